/*
 * Yields a separate ModifyPinUseCase per invocation and takes nothing from the Koin parameters it
 * receives.
 */
package es.braratra.sdosproject.di

import es.braratra.sdosproject.domainlayer.usecase.ModifyPinUseCase
import org.koin.core.parameter.ParameterList

internal object ModifyPinUseCaseFactory : (ParameterList) -> ModifyPinUseCase {
    override fun invoke(parameters: ParameterList): ModifyPinUseCase {
        return ModifyPinUseCase()
    }
}
