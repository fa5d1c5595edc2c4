/*
 * Identifies one expedient by its number, campaign and request type, all non-null strings.
 */
package es.braratra.sdosproject.datalayer.dto

class ExpedientDto(
    val expediente: String,
    val campanya: String,
    val tipoSolicitud: String
)
