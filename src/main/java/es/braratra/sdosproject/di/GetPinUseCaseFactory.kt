/*
 * Returns a fresh GetPinUseCase on every call, discarding the Koin parameter list passed in
 * entirely.
 */
package es.braratra.sdosproject.di

import es.braratra.sdosproject.domainlayer.usecase.GetPinUseCase
import org.koin.core.parameter.ParameterList

internal object GetPinUseCaseFactory : (ParameterList) -> GetPinUseCase {
    override fun invoke(parameters: ParameterList): GetPinUseCase {
        return GetPinUseCase()
    }
}
