/*
 * Pairs a codigoLineaAyuda with its description, both non-null, read-only strings.
 */
package es.braratra.sdosproject.datalayer.dto

class LineaAyudaDto(
    val codigoLineaAyuda: String,
    val descripcionLineaAyuda: String
)
