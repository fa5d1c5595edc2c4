/*
 * Holds one cession detail row: idTitular, idTipo and dni are required, and the other four may be
 * null.
 */
package es.braratra.sdosproject.datalayer.dto

class ListDetailCessionDto(
    val idTitular: String,
    val idTipo: String,
    val dni: String,
    val nombre: String?,
    val txCodRegion: String?,
    val numDer: String?,
    val total: String?
)
