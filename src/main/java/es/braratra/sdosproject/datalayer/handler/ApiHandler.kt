/*
 * Runs a Retrofit call synchronously on the calling thread and turns the outcome into a Response
 * holding either the body or an ApiError. A successful status with a non-null body becomes
 * Success. Any other HTTP reply is handed to parseError along with the injected publicRetrofit
 * instance. An IOException becomes NetworkConnection when it is a ConnectException, and otherwise
 * becomes Unknown carrying the exception message.
 */
package es.braratra.sdosproject.datalayer.handler

import es.braratra.sdosproject.datalayer.error.ApiError
import es.braratra.sdosproject.datalayer.error.parseError
import es.braratra.sdosproject.domainlayer.core.Response
import okhttp3.ResponseBody
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import retrofit2.Call
import retrofit2.Retrofit
import java.io.IOException
import java.net.ConnectException

/**
 * Class helper que lanza la llamada al api
 * y obtiene sus respuestas
 */
object ApiHandler : KoinComponent {

    /**
     * Resolved by Koin on first use and passed to parseError for every non-successful reply.
     */
    private val retrofit: Retrofit by inject(name = "publicRetrofit")

    fun <T : Any> executeCall(call: Call<T>, isUserError : Boolean = false): Response<ApiError, T> {
        return try {
            val response = call.execute()
            val body: T? = response.body()
            if (response.isSuccessful && body != null) {
                Response.Success(body)
            } else {
                Response.Failure(response.parseError(retrofit, isUserError))
            }
        } catch (exception: IOException) {
            if (exception is ConnectException) {
                Response.Failure(ApiError.NetworkConnection)
            } else {
                Response.Failure(ApiError.Unknown(exception.message ?: "Error desconocido"))
            }
        }
    }

    /**
     * Follows the same flow as executeCall, but returns the body read as text and always parses
     * errors with isUserError set to true.
     */
    fun executeCallString(call: Call<ResponseBody>): Response<ApiError, String> {
        return try {
            val response = call.execute()
            val body = response.body()?.string()
            if (response.isSuccessful && body != null) {
                Response.Success(body)
            } else {
                Response.Failure(response.parseError(retrofit, true))
            }
        } catch (exception: IOException) {
            if (exception is ConnectException) {
                Response.Failure(ApiError.NetworkConnection)
            } else {
                Response.Failure(ApiError.Unknown(exception.message ?: "Error desconocido"))
            }
        }
    }
}
