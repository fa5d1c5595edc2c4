/*
 * Closed set of failures with a description; Api passes its message as description.
 */
package es.braratra.sdosproject.domainlayer.core

sealed class Error(val description: String) {
    data class Api(val code: String, val message: String ): Error(message)

    object SessionData: Error("No tiene sesi\u00f3n disponible")
}
