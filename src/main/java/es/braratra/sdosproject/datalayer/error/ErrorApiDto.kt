/*
 * Holds a normalized error code and description; the defaults stand for unreadable responses.
 */
package es.braratra.sdosproject.datalayer.error

data class ErrorApiDto(
    val code: String = "-1",
    val description: String = "Lo sentimos, no hemos podido obtener respuesta. \nInténtelo en unos minutos"
)
