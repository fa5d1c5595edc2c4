/*
 * Holds one expedient's identifying data and its aid lines. Only the holder's name and the legal
 * representative's identifier and name may be null.
 */
package es.braratra.sdosproject.datalayer.dto

class DetailExpedientDto(
    val expediente: String,
    val solicitud: String,
    val campanya: String,
    val cifNif: String,
    val fechaRegistro: String,
    val nifRepresentanteLegal: String?,
    val nombre: String?,
    val nombreRepresentanteLegal: String?,
    val lineasAyuda: List<LineaAyudaDto>
)
