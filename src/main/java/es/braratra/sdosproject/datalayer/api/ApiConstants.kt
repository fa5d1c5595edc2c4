/*
 * Defines the REST paths, query and header keys, error codes and messages, and news feed settings
 * used by the data layer. Most paths are built at compile time by prefixing PATH, and the Retrofit
 * interfaces read them in their annotations.
 */
package es.braratra.sdosproject.datalayer.api

object ApiConstants {
    /**
     * The trailing slash lets each path append directly, so PATH_PIN becomes "rest/1/pin".
     */
    const val PATH = "rest/1/"
    /**
     * Unlike the other paths, this one has no PATH prefix.
     */
    const val PATH_OAUTH = "oauth/token"
    const val PATH_PIN = "${PATH}pin"
    const val PATH_PIN_MODIFY = "${PATH}cambiarPin"
    const val PATH_PIN_BY_ACCOUNT = "${PATH}pin2"
    const val PATH_ASSIGNMENT_DATE = "${PATH}resumenDerechos"
    const val PATH_ASSIGNMENT_RANGE = "${PATH}rangoDerechosDisponible"
    const val PATH_RETIRED_RESUME = "${PATH}resumenDerechosRetirados"
    const val PATH_RETIRED = "${PATH}rangoDerechosRetirados"
    const val PATH_RETIRED_CESSION = "${PATH}rangoCesiones"
    const val PATH_TRANSFER = "${PATH}pagos"
    const val PATH_LEGAL_TEXT ="${PATH}textoLegal"
    const val PATH_EXPEDIENT_LIST = "${PATH}expedientes"
    const val PATH_EXPEDIENT = "expedient"
    const val PATH_EXPEDIENT_DETAIL = "$PATH_EXPEDIENT_LIST/{$PATH_EXPEDIENT}"
    const val PATH_DETAIL_CESSION = "${PATH}rangoDetalleCesiones"
    const val PATH_EXPEDIENT_DETAIL_NOTIFY = "${PATH}notificaciones"
    const val PATH_EXPEDIENT_DETAIL_INFO_PAYMENT = "${PATH}pagosSolicitudUnica"
    const val PATH_EXPEDIENT_DETAIL_IMPORT = "${PATH}totalPagosSolicitudUnica"
    const val PATH_EXPEDIENT_DETAIL_INCIDENT = "${PATH}incidencias"
    const val PATH_COMPATIBLE_VERSION = "${PATH}versionCompatible"
    const val PATH_MAINTENANCE_STATE = "${PATH}mantenimientoBackend"
    const val PATH_MONITORING_DIAGNOSTICS = "${PATH}regimenesDiagnostico"
    const val PATH_MONITORING_INCIDENTS = "${PATH}incidenciasMonitoring"

    const val HEADER_CACHE_CONTROL = "Cache-Control"
    const val HEADER_PRAGMA = "Pragma"
    const val CACHE_MAX_STALE = 24

    const val QUERY_DIGITS_KEY = "digitos"
    const val QUERY_OLD_PIN_KEY = "pinAntiguo"
    const val QUERY_NEW_PIN_KEY = "pinNuevo"
    const val QUERY_ID_REQUEST = "idSolicitud"
    const val QUERY_CLIENT_ID_KEY = "client_id"
    const val QUERY_CLIENT_SECRET_KEY = "client_secret"
    /**
     * Sent together with QUERY_GRANT_TYPE_VALUE, so the grant_type entry carries "implicit".
     */
    const val QUERY_GRANT_TYPE_KEY = "grant_type"
    const val QUERY_GRANT_TYPE_VALUE = "implicit"
    const val QUERY_CIF_KEY = "cif"
    /**
     * Despite the QUERY prefix, this value is the standard Authorization header name, and
     * TOKEN_HEADER supplies its Bearer scheme word.
     */
    const val QUERY_TOKEN = "Authorization"
    const val QUERY_CAMPAIGN = "campanya"
    const val QUERY_EXPEDIENT = "expediente"
    const val QUERY_MOBILE_VERSION = "versionMovil"
    const val QUERY_VERSION = "version"

    /**
     * Error codes are strings compared as text, so "006" and "6" would not match.
     */
    const val ERROR_CODE_SESSION = "-2"
    const val ERROR_MESSAGE_SESSION = "No tiene sesión activa"
    const val ERROR_CODE_NETWORK = "-8080"
    const val ERROR_MESSAGE_NETWORK = "Verifique la conexión de su dispositivo"
    const val ERROR_CODE_VERSION_INCOMPATIBLE = "006"
    const val ERROR_MESSAGE_VERSION = "Versión incompatible"
    const val ERROR_CODE_MAINTENANCE = "007"
    const val ERROR_MESSAGE_MAINTENANCE = "En estos momentos el servicios se encuentra en mantenimiento"
    const val ERROR_MESSAGE_UNKNOWN = "Error desconocido"
    const val ERROR_MESSAGE_UNKNOWN_DESCRIPTION = "Lo sentimos, no hemos podido obtener respuesta. \nInténtelo en unos minutos"
    const val ERROR_CODE_UNKNOWN = "-1"
    /**
     * The one Int code here; BaseFragment calls toString() on it before comparing it with an API
     * error code.
     */
    const val ERROR_CODE_INVALID_TOKEN = 401
    const val ERROR_CODE_INVALID_TOKEN_DESC = "invalid_token"
    const val ERROR_CODE_UNAUTHORIZED_DESC = "unauthorized"

    const val ERROR_CODE_RSS = "014"
    const val ERROR_MESSAGE_RSS = "No se han podido obtener las noticias"

    const val ERROR_MESSAGE_INVALID_TOKEN = "Tu sesión ha caducado"
    const val TOKEN_HEADER = "Bearer"

    const val RSS_FEED = "https://www.juntadeandalucia.es/organismos/agriculturapescaydesarrollorural/actualidad/noticias.xml"
    /**
     * In CSS selector syntax, this matches any element that carries a src attribute.
     */
    const val RSS_SRC_QUERY = "[src]"
    const val RSS_SRC_ATTR_KEY = "abs:src"
}
