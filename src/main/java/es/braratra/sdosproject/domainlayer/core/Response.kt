package es.braratra.sdosproject.domainlayer.core

/**
 * Covariant in both parameters, so Failure and Success fit any Response through Nothing.
 */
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
     * Results of both callbacks are discarded; exactly one runs.
     */
    fun response(errorFunction: (Error) -> Any, successFunction: (Value) -> Any) {
        when (this) {
            is Failure -> errorFunction(this.error)
            is Success -> successFunction(this.value)
        }
    }
}
