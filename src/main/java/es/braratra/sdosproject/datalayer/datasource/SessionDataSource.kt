/*
 * Exposes three session requests through ApiHandler.executeCall, which turns each call into a
 * Response typed with ApiError: a token fetch, a PIN lookup by account and a PIN change. The calls
 * come from two Koin-injected API interfaces, and each parameter map is passed through unchanged.
 */
package es.braratra.sdosproject.datalayer.datasource

import es.braratra.sdosproject.datalayer.api.CredentialsDto
import es.braratra.sdosproject.datalayer.api.ModifyPinApi
import es.braratra.sdosproject.datalayer.api.SessionApi
import es.braratra.sdosproject.datalayer.api.TokenDto
import es.braratra.sdosproject.datalayer.error.ApiError
import es.braratra.sdosproject.datalayer.handler.ApiHandler
import es.braratra.sdosproject.domainlayer.core.Response
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class SessionDataSource : KoinComponent {

    /**
     * Resolved lazily from Koin on first access, so the Koin modules must be loaded before any
     * method here runs.
     */
    private val sessionApi: SessionApi by inject()
    private val modifyPinApi: ModifyPinApi by inject()

    /**
     * Only this call passes true as executeCall's second argument; the other two use its default.
     */
    fun getToken(parameters: Map<String, String>): Response<ApiError, TokenDto> =
        ApiHandler.executeCall(sessionApi.getToken(parameters), true)

    fun getPinByAccount(parameters: Map<String, String>): Response<ApiError, CredentialsDto> =
        ApiHandler.executeCall(sessionApi.getPinByAccount(parameters))

    fun modifyPin(parameters: Map<String, String>): Response<ApiError, CredentialsDto> =
        ApiHandler.executeCall(modifyPinApi.modifyPin(parameters))
}
