/*
 * Holds either an error or a value through the generic Failure and Success branches. Callers test
 * isFailure or isSuccess, or pass two callbacks to response. The extensions below rebuild the same
 * branch after converting its content with DataToDomainMapper instances.
 */
package es.braratra.sdosproject.domainlayer.core

sealed class Response<out Error, out Value> {
    data class Failure<out Error>(val error: Error) : Response<Error, Nothing>() {
        fun <MapError> map(mapper: (Error) -> MapError) = Failure(mapper(error))
    }

    data class Success<out Value>(val value: Value) : Response<Nothing, Value>() {
        fun <MapValue> map(mapper: (Value) -> MapValue) = Success(mapper(value))
    }

    val isFailure get() = this is Failure<Error>
    val isSuccess get() = this is Success<Value>

    fun <Error> failure(error: Error) = Failure(error)
    fun <Value> success(value: Value) = Success(value)

    /**
     * Runs exactly one callback, chosen by the branch, and drops its return value.
     */
    fun response(errorFunction: (Error) -> Any, successFunction: (Value) -> Any) {
        when (this) {
            is Failure -> errorFunction(this.error)
            is Success -> successFunction(this.value)
        }
    }
}

fun <Error, Value, MapError, MapValue, MapErrorMapper: DataToDomainMapper<Error, MapError>, MapValueMapper: DataToDomainMapper<Value, MapValue>> Response<Error, Value>.map(
    errorMapper: MapErrorMapper,
    valueMapper: MapValueMapper
): Response<MapError, MapValue> =
    if (this.isSuccess) {
        // The cast holds because isSuccess was just checked; a Failure goes to the else branch.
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
        // A Success keeps its value unchanged; only the error type parameter is reinterpreted,
        // with no new object built.
        this as Response<MapError, Value>
    }
