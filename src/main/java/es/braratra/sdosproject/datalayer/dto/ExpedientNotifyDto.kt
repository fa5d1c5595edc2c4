/*
 * Holds one notification record for an expedient as seven non-null, read-only strings.
 */
package es.braratra.sdosproject.datalayer.dto

class ExpedientNotifyDto(
    val expediente: String,
    val campanya: String,
    val codigo: String,
    val tipo: String,
    val descripcion: String,
    val fecha: String,
    val urlCsv: String
)
