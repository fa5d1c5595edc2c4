package es.braratra.sdosproject.domainlayer.usecase

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.UseCase
import es.braratra.sdosproject.domainlayer.model.IncidentBo
import es.braratra.sdosproject.domainlayer.repository.MonitoringRepository
import org.koin.standalone.inject

/**
 * Loads monitoring incidents; the request value is the campaign.
 */
class MonitoringIncidentsUseCase : UseCase<List<IncidentBo>, String>() {

    private val monitoringRepo: MonitoringRepository by inject()

    /**
     * The campaign goes to the repository unchanged.
     */
    override suspend fun invoke(requestValues: String): Response<Error, List<IncidentBo>> =
            monitoringRepo.getIncidents(requestValues)

}
