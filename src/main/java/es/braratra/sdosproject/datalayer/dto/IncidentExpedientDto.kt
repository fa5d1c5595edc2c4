/*
 * Holds one expedient incidence and its payment effect, all six fields non-null strings.
 */
package es.braratra.sdosproject.datalayer.dto

class IncidentExpedientDto(
    val expediente: String,
    val campanya: String,
    val codigoIncidencia: String,
    val descripcionIncidencia: String,
    val efectoPago: String,
    val descripcionEfectoPago: String
)
