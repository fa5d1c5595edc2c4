/*
 * Bundles a list of incident entries with a reference date string that may be null.
 */
package es.braratra.sdosproject.datalayer.dto

class ExpedientDetailIncidentDto(
    val fechaReferencia: String?,
    val lIncidencias: List<IncidentExpedientDto>
)
