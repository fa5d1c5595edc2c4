/*
 * Creates a new MaintenanceUseCase whenever invoked; the supplied Koin parameter list is never
 * read or used.
 */
package es.braratra.sdosproject.di

import es.braratra.sdosproject.domainlayer.usecase.MaintenanceUseCase
import org.koin.core.parameter.ParameterList

internal object MaintenanceUseCaseFactory : (ParameterList) -> MaintenanceUseCase {
    override fun invoke(parameters: ParameterList): MaintenanceUseCase {
        return MaintenanceUseCase()
    }
}
