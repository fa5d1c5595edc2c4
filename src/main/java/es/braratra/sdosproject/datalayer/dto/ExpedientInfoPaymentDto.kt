/*
 * Carries one expedient's payment details as read-only values, every field a non-null String,
 * amounts and dates included.
 */
package es.braratra.sdosproject.datalayer.dto

/**
 * A plain class, not a data class, so instances compare by reference.
 */
class ExpedientInfoPaymentDto(
    val expediente: String,
    val campanya: String,
    val descripcion: String,
    val lineaFeoga: String,
    val importeAutorizado: String,
    val importeCompensado: String,
    val importeCompensadoJupiter: String,
    val importeTransferido: String,
    val retrocesionBancaria: String,
    val retrocesionCorregida: String,
    val transferenciaDevuelta: String,
    val mensajePuntoInformativo: String,
    val mensajeAviso: String,
    val cuentaCorriente: String,
    val fechaPago: String,
    val nombre: String
)
