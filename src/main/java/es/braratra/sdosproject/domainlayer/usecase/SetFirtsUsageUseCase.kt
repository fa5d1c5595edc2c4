/*
 * Records first usage through LegalRepository.setFirstUsage, taking no real input.
 */
package es.braratra.sdosproject.domainlayer.usecase

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.None
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.UseCase
import es.braratra.sdosproject.domainlayer.repository.LegalRepository
import org.koin.standalone.inject

class SetFirtsUsageUseCase : UseCase<Boolean, None>() {

    private val isFirstRepo: LegalRepository by inject()

    /**
     * The out Error return type lets any Error subtype through; the None argument is never read.
     */
    suspend override fun invoke(requestValues: None): Response<out Error, Boolean> = isFirstRepo.setFirstUsage()
}
