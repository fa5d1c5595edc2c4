/*
 * Immutable incident record that pairs text fields with an IncidentColor and a java.util.Date.
 */
package es.braratra.sdosproject.domainlayer.model

import java.util.Date

class IncidentBo(val sigpac: String, val product: String, val surface: String, val color: IncidentColor,
                 val txtIncident: String, val date: Date, val agriculturalPlot: String)
