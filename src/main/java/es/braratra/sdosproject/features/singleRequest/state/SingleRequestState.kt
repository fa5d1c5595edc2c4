/*
 * This is the closed set of outcomes for the menu screen: four argument-free navigation targets as
 * singletons, plus an error that carries its Error.
 */
package es.braratra.sdosproject.features.singleRequest.state

import es.braratra.sdosproject.domainlayer.core.Error

sealed class SingleRequestState {
    object GoToSingleRequest : SingleRequestState()
    object GoToBasicPayment : SingleRequestState()
    object GoToAllegations : SingleRequestState()
    object GoToMonitoring : SingleRequestState()
    class ShowError(val error : Error): SingleRequestState()
}
