/*
 * Copies an ApiError's code and message into a domain Error.Api; nothing else from the error is
 * carried over.
 */
package es.braratra.sdosproject.datalayer.mapper

import es.braratra.sdosproject.datalayer.error.ApiError
import es.braratra.sdosproject.domainlayer.core.DataToDomainMapper
import es.braratra.sdosproject.domainlayer.core.Error

object ErrorApiMapper : DataToDomainMapper<ApiError, Error.Api> {
    override fun map(dto: ApiError): Error.Api {
        return Error.Api(dto.code, dto.message)
    }
}
