/*
 * Fetches the legal text through the injected LegalApi and returns it as a Response holding a
 * String.
 */
package es.braratra.sdosproject.datalayer.datasource

import es.braratra.sdosproject.datalayer.api.LegalApi
import es.braratra.sdosproject.datalayer.error.ApiError
import es.braratra.sdosproject.datalayer.handler.ApiHandler
import es.braratra.sdosproject.domainlayer.core.Response

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class LegalDataSource : KoinComponent {

    private val legalApi: LegalApi by inject()

    fun getTextLegal(): Response<ApiError, String> {
        // Uses executeCallString rather than executeCall, because the result is a String and not a
        // DTO.
        return ApiHandler.executeCallString(legalApi.getTextLegal())
    }

}
