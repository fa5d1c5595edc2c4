package es.braratra.sdosproject.domainlayer.usecase

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.UseCase
import es.braratra.sdosproject.domainlayer.model.DiagnosticsBo
import es.braratra.sdosproject.domainlayer.repository.MonitoringRepository
import org.koin.standalone.inject

/**
 * Loads monitoring diagnostics; the request value is the campaign.
 */
class MonitoringDiagnosticsUseCase : UseCase<List<DiagnosticsBo>, String>() {

    private val monitoringRepo: MonitoringRepository by inject()

    /**
     * The campaign is passed on as is.
     */
    override suspend fun invoke(requestValues: String): Response<Error, List<DiagnosticsBo>> =
            monitoringRepo.getDiagnostics(requestValues)

}
