/*
 * Describes one incident entry as six read-only strings; instances fill the listIncident list of
 * ExpedientDetailIncidentBo.
 */
package es.braratra.sdosproject.domainlayer.model

class ExpedientDetailIncidentListBo(
        val expedient: String,
        val campayna: String,
        val codigoIncidencia: String,
        val drescripcionIncident: String,
        val paymentEffect: String,
        val descriptionPaymentEffect: String)
