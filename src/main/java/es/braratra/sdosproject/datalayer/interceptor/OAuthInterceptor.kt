package es.braratra.sdosproject.datalayer.interceptor

import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.model.UserBo
import es.braratra.sdosproject.domainlayer.repository.SessionRepository
import okhttp3.Interceptor
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import java.util.concurrent.TimeUnit

/**
 * Class que configura desde el principio la cabecera
 * de todas las peticiones al api añadiendo la autentificacion
 *
 * Si la autentificacion ha caducado, intenta refrescarla y repetir la petición
 * Si no lo consigue, devuelve la respuesta original.
 */
class OAuthInterceptor : Interceptor, KoinComponent {

    /**
     * Shared across threads, so volatile; set while a token refresh is in progress so other
     * requests wait.
     */
    @Volatile
    private var isRefreshing = false

    private companion object {
        /**
         * Wait step in milliseconds while another request refreshes the token.
         */
        const val delay = 150L
        /**
         * After about 30 seconds of waiting (200 steps of 150 ms) the flag is cleared and the
         * request goes ahead.
         */
        const val maxSeconds = 30
    }

    private val sessionRepository: SessionRepository by inject()

    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val request = chain.request()

        var waiting: Long = 0

        // An interrupt is swallowed and the wait continues; waiting is not increased in that case.
        while (isRefreshing) {
            try {
                if (TimeUnit.MILLISECONDS.toSeconds(waiting) >= maxSeconds) {
                    isRefreshing = false
                } else {
                    Thread.sleep(delay)
                    waiting += delay
                }
            } catch (e: InterruptedException) {

            }
        }

        // Without a stored session the request is sent as is, with no Authorization header.
        return when (val userResponse = sessionRepository.getSession()) {
            is Response.Success -> {
                val user = userResponse.value

                val requestWithHeaders = request.newBuilder()
                    .header("Authorization", user.header)
                    .build()
                val response = chain.proceed(requestWithHeaders)
                // Only a 401 triggers a refresh, using the stored cif and pin; the retry happens
                // once, so a second 401 is returned to the caller.
                if (response.code() == 401) {
                    isRefreshing = true
                    val newUserResponse = sessionRepository.getToken(user.cif, user.pin)
                    when(newUserResponse){
                        is Response.Success -> {
                            // The token response carries no pin: the stored one is kept for the
                            // next refresh. The new session is saved before the flag is cleared so
                            // waiting requests read the new header.
                            val newUser = with(newUserResponse.value) { UserBo(cif, type, token, expires, name, user.pin) }
                            sessionRepository.saveSession(newUser)
                            isRefreshing = false
                            // OkHttp 3.14 refuses a second proceed while the 401 is still open.
                            response.close()
                            val retryRequest = request.newBuilder()
                                .header("Authorization", newUser.header)
                                .build()
                            chain.proceed(retryRequest)
                        }
                        is Response.Failure -> {
                            isRefreshing = false
                            // If the refresh fails, the original 401 response is returned.
                            response
                        }
                    }
                } else {
                    response
                }
            }
            else -> {
                chain.proceed(request)
            }
        }

    }

}
