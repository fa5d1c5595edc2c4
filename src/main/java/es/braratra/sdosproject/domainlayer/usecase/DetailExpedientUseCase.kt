/*
 * Loads expedient details for a pair of strings through the expedient repository, adding no
 * mapping or error handling of its own.
 */
package es.braratra.sdosproject.domainlayer.usecase

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.UseCase
import es.braratra.sdosproject.domainlayer.model.DetailExpedienteBo
import es.braratra.sdosproject.domainlayer.repository.ExpedientRepository
import org.koin.standalone.inject

internal class DetailExpedientUseCase: UseCase<DetailExpedienteBo,Pair<String,String>>() {

    /**
     * Koin injects this lazily, so it is resolved on the first invoke call.
     */
    private val detailExpedientRepository: ExpedientRepository by inject()

    /**
     * Because this is a suspend function, callers need a coroutine, and the result type fixes any
     * error to Error.Api.
     */
    override suspend fun invoke(requestValues: Pair<String,String>): Response<Error.Api, DetailExpedienteBo> {
        // The pair is passed swapped: second goes as the first repository argument, first as the
        // second.
        return detailExpedientRepository.getExpedientDetails(requestValues.second,requestValues.first)
    }
}
