/*
 * Holds one incident record from the monitoring incidents call; every field arrives as a string,
 * including surface and update date.
 */
package es.braratra.sdosproject.datalayer.api

data class IncidentDto (
    val provincia: String,
    val municipio: String,
    val poligono: String,
    val parcela: String,
    val recinto: String,
    val producto: String,
    val superficie: String,
    val color: String,
    val textoIncidencia: String,
    val fechaActualizacion: String,
    val parcelaAgricola: String
)
