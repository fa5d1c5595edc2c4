package es.braratra.sdosproject.datalayer.error

import java.io.Serializable

/**
 * Both fields are nullable because the body may omit them; an absent codError gives way to the HTTP
 * status in ErrorApiDto.
 */
data class ErrorDto(val codError: String?, val desError: String?): Serializable
