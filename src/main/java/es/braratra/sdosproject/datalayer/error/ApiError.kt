/*
 * Models each API failure as a code plus a user-facing message; fixed objects cover known cases,
 * while ServerError and Unknown carry a code or message supplied at run time.
 */
package es.braratra.sdosproject.datalayer.error

import es.braratra.sdosproject.datalayer.api.ApiConstants

sealed class ApiError(val code: String, val message: String) {

    object NetworkConnection : ApiError("-8080", "Verifique la conexión de su dispositivo")

    class ServerError(code: String, message: String) : ApiError(code, message)

    object IncompatibleVersion : ApiError("006", "Versión incompatible")

    object ServerMaintenance : ApiError("007", "En estos momentos el servicios se encuentra en mantenimiento")

    object InvalidToken : ApiError(ApiConstants.ERROR_CODE_INVALID_TOKEN.toString(), "Tu sesión ha caducado")

    class Unknown(message: String) : ApiError("-1", message)
}
