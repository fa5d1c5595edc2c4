/*
 * Answers questions about the legal text and about first usage. The legal text comes straight from
 * the injected LegalDataSource, and its errors are mapped by ErrorApiMapper. The usage flag is
 * kept in SessionData under "usage_key".
 */
package es.braratra.sdosproject.datalayer.repository

import es.braratra.framework.core.data.SessionData
import es.braratra.sdosproject.datalayer.datasource.LegalDataSource
import es.braratra.sdosproject.datalayer.mapper.ErrorApiMapper
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.mapError
import es.braratra.sdosproject.domainlayer.repository.LegalRepository
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class LegalRepositoryImpl: LegalRepository, KoinComponent {


    private val legalDataSource: LegalDataSource by inject()

    private val sessionData: SessionData by inject()

    override fun getTextLegal(): Response<Error, String> {
        // No session is needed here. mapError converts only the failure side and passes the text
        // through unchanged.
        return legalDataSource.getTextLegal().mapError(ErrorApiMapper)
    }

    /**
     * This reports whether "usage_key" exists, not its stored value, so it becomes true after
     * setFirstUsage. It always returns a Success.
     */
    override fun isFirstUsage(): Response<Error, Boolean> {
        return Response.Success(sessionData.containsData("usage_key"))
    }

    override fun setFirstUsage(): Response<Error, Boolean> {
        // The value is persisted as true and then read back. The result falls back to false only
        // if getData returns null.
        sessionData.setDataPersist("usage_key", true)

        return Response.Success(sessionData.getData("usage_key", Boolean::class.java) ?: false)
    }

}
