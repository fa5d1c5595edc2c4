@file:JvmName("ResponseKt")

package es.braratra.sdosproject.domainlayer.core

/**
 * Exactly one mapper runs: the value mapper on Success, the error mapper on Failure.
 */
fun <Error, Value, MapError, MapValue, MapErrorMapper: DataToDomainMapper<Error, MapError>, MapValueMapper: DataToDomainMapper<Value, MapValue>> Response<Error, Value>.map(
    errorMapper: MapErrorMapper,
    valueMapper: MapValueMapper
): Response<MapError, MapValue> =
    if (this.isSuccess) {
        Response.Success(valueMapper.map((this as Response.Success).value))
    } else {
        Response.Failure(errorMapper.map((this as Response.Failure).error))
    }

fun <Error, Value, MapError, MapErrorMapper: DataToDomainMapper<Error, MapError>> Response<Error, Value>.mapError(
    errorMapper: MapErrorMapper
): Response<MapError, Value> =
    if (!this.isSuccess) {
        Response.Failure(errorMapper.map((this as Response.Failure).error))
    } else {
        // Unchecked cast: a Success carries no error, so its error type can be reinterpreted
        // freely.
        this as Response<MapError, Value>
    }
