/*
 * Wraps a list of incident entries with a dateReferences value that may be null.
 */
package es.braratra.sdosproject.domainlayer.model

class ExpedientDetailIncidentBo (val dateReferences: String?, val listIncident: List<ExpedientDetailIncidentListBo>)
