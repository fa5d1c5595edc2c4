/*
 * Turns a failed Retrofit response into an ApiError in two steps. A private helper first decodes
 * the error body with Retrofit's own converter into an ErrorApiDto. parseError then maps that
 * DTO's code to an ApiError case. The isUserError flag picks both the body shape and whether the
 * code mapping applies.
 */
package es.braratra.sdosproject.datalayer.error

import android.util.Log

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

fun <T> Response<T>.parseError(retrofit: Retrofit, isUserError: Boolean): ApiError {
    val errorDto = if (isUserError) errorApiFromUserError(retrofit) else errorApiFromError(retrofit)
    // User errors skip the mapping, so even the default code -1 yields ServerError rather than
    // Unknown.
    return if (isUserError) ApiError.ServerError(errorDto.code, errorDto.description)
    else when (errorDto.code) {
        "-1" -> ApiError.Unknown(errorDto.description)
        "006" -> ApiError.IncompatibleVersion
        "007" -> ApiError.ServerMaintenance
        "invalid_token", "401", "unauthorized" -> ApiError.InvalidToken
        else -> ApiError.ServerError(errorDto.code, errorDto.description)
    }
}

private fun <T> Response<T>.errorApiFromError(retrofit: Retrofit): ErrorApiDto {
    val converter: Converter<ResponseBody, ErrorDto> = retrofit.responseBodyConverter(ErrorDto::class.java, arrayOf())
    // A missing body or a converter exception both fall back to ErrorApiDto() with code -1, which
    // parseError maps to Unknown.
    return this.errorBody()?.let {
        try {
            val dto = converter.convert(it) as ErrorDto
            with(dto) {
                // The body's codError, or the HTTP status when the body has none.
                ErrorApiDto(codError ?: this@errorApiFromError.code().toString(), desError ?: "Tu sesión ha caducado")
            }
        } catch (e: Exception) {
            Log.e("InfoPac", e.message ?: "Error desconocido")
            ErrorApiDto()
        }
    } ?: ErrorApiDto()
}

private fun <T> Response<T>.errorApiFromUserError(retrofit: Retrofit): ErrorApiDto {
    val converter: Converter<ResponseBody, ErrorUserDto> = retrofit.responseBodyConverter(
        ErrorUserDto::class.java, arrayOf())
    return this.errorBody()?.let {
        try {
            val dto = converter.convert(it) as ErrorUserDto
            with(dto) {
                // The HTTP status, not any code in the body, becomes the error code here.
                ErrorApiDto(this@errorApiFromUserError.code().toString(), desError ?: "Tu sesión ha caducado")
            }
        } catch (e: Exception) {
            Log.e("InfoPac", e.message ?: "Error desconocido")
            ErrorApiDto()
        }
    } ?: ErrorApiDto()
}
