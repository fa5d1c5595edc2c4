/*
 * Wraps the payment API's assignment, retired and cession requests so that each one returns a
 * Response instead of a raw call. Every method passes its query map unchanged to the matching
 * BasicPaymentApi method. It hands the call that method builds to ApiHandler.executeCall and
 * returns that result as is. No state is kept besides the injected API.
 */
package es.braratra.sdosproject.datalayer.datasource

import es.braratra.sdosproject.datalayer.api.BasicPaymentApi
import es.braratra.sdosproject.datalayer.dto.AssignmentDto
import es.braratra.sdosproject.datalayer.dto.BasicPaymentDto
import es.braratra.sdosproject.datalayer.dto.CessionDto
import es.braratra.sdosproject.datalayer.dto.DetailCessionDto
import es.braratra.sdosproject.datalayer.dto.RetiredDto
import es.braratra.sdosproject.datalayer.error.ApiError
import es.braratra.sdosproject.datalayer.handler.ApiHandler
import es.braratra.sdosproject.domainlayer.core.Response

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class AssignmentDataSource : KoinComponent {

    /**
     * Koin resolves this lazily on first use, so a BasicPaymentApi definition must be registered
     * before any method here runs.
     */
    private val assignmentApi: BasicPaymentApi by inject()

    fun getAssignment(parameters: Map<String, String>): Response<ApiError, AssignmentDto> {
        return ApiHandler.executeCall(assignmentApi.getAssignment(parameters))
    }

    /**
     * Yields a list of BasicPaymentDto rather than a single AssignmentDto, and calls the API's
     * getRangeAssignment.
     */
    fun getAssignmentRange(parameters: Map<String, String>): Response<ApiError, List<BasicPaymentDto>> {
        return ApiHandler.executeCall(assignmentApi.getRangeAssignment(parameters))
    }

    fun getRetiredResume(parameters: Map<String, String>): Response<ApiError, AssignmentDto> {
        return ApiHandler.executeCall(assignmentApi.getRetiredResume(parameters))
    }

    fun getRetired(parameters: Map<String, String>): Response<ApiError, List<RetiredDto>> {
        return ApiHandler.executeCall(assignmentApi.getRetired(parameters))
    }

    fun getCession(parameters: Map<String, String>): Response<ApiError, List<CessionDto>> {
        return ApiHandler.executeCall(assignmentApi.getCession(parameters))
    }

    fun getDetailCession(parameters: Map<String, String>): Response<ApiError, DetailCessionDto> {
        return ApiHandler.executeCall(assignmentApi.getDetailCession(parameters))
    }

}
