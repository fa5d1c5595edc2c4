package es.braratra.sdosproject.datalayer.error

import java.io.Serializable

/**
 * Both fields are nullable because the body may omit them; only desError is read when building
 * ErrorApiDto.
 */
data class ErrorDto(val codError: String?, val desError: String?): Serializable
