/*
 * Builds a new CloseSessionUseCase for each invocation, ignoring the Koin parameter list it is
 * given.
 */
package es.braratra.sdosproject.di

import es.braratra.sdosproject.domainlayer.usecase.CloseSessionUseCase
import org.koin.core.parameter.ParameterList

internal object CloseSessionUseCaseFactory : (ParameterList) -> CloseSessionUseCase {
    override fun invoke(parameters: ParameterList): CloseSessionUseCase {
        return CloseSessionUseCase()
    }
}
