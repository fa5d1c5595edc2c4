/*
 * Drives the splash screen through a chain of use case calls, each started only from the success
 * handler of the step before: maintenance, then compatibility, then the first-usage check, then
 * optionally the legal text and recording first usage. Because init starts the chain, creating the
 * view model already sends the first request. Every outcome goes to the single state LiveData, and
 * every failure from any step goes to handleFailure.
 */
package es.braratra.sdosproject.features.splash.viewmodel

import androidx.lifecycle.MutableLiveData
import es.braratra.framework.core.base.BaseViewModel
import es.braratra.framework.core.extensions.getString
import es.braratra.sdosproject.BuildConfig
import es.braratra.sdosproject.R
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.None
import es.braratra.sdosproject.domainlayer.core.execute
import es.braratra.sdosproject.domainlayer.requests.CompatibilityRequest
import es.braratra.sdosproject.domainlayer.usecase.CompatibilityUseCase
import es.braratra.sdosproject.domainlayer.usecase.IsFirstUsageUseCase
import es.braratra.sdosproject.domainlayer.usecase.LegalUseCase
import es.braratra.sdosproject.domainlayer.usecase.MaintenanceUseCase
import es.braratra.sdosproject.domainlayer.usecase.SetFirtsUsageUseCase
import es.braratra.sdosproject.features.splash.state.SplashState
import org.koin.standalone.inject

class SplashViewModel : BaseViewModel() {

    private val maintenanceUseCase: MaintenanceUseCase by inject()
    private val compatibilityUseCase: CompatibilityUseCase by inject()
    private val legalUseCase: LegalUseCase by inject()
    private val isFirstUsageUseCase: IsFirstUsageUseCase by inject()
    private val setFirstUsageUseCase: SetFirtsUsageUseCase by inject()


    val state: MutableLiveData<SplashState> = MutableLiveData()


    /**
     * LiveData keeps its latest value, so an observer that attaches after this call still receives
     * Loading or any later state.
     */
    init {
        checkMaintenance()
    }

    private fun getLegal() {
        execute(legalUseCase, None) {
            it.response(::handleFailure, ::handleLegal)
        }
    }

    internal fun handleLegal(text: String) {
        // The view calls this lambda once the legal text is accepted, and only then is first usage
        // recorded.
        state.value = SplashState.ShowLegal(text) {
            setFirstUsage()
        }

    }

    private fun setFirstUsage() {

        execute(setFirstUsageUseCase, None) {
            it.response(::handleFailure, ::handleSetFirstUsage)
        }
    }

    private fun checkMaintenance() {
        state.value = SplashState.Loading

        execute(maintenanceUseCase, None) {
            it.response(::handleFailure, ::handleMaintenanceSuccess)
        }
    }


    internal fun handleFailure(error: Error) {
        // Api error -8080 is shown as a connection problem with a retry action
        if(error is Error.Api && error.code == "-8080") {
            // The retry restarts at checkMaintenance, which sets Loading again and reruns the
            // whole chain, not just the step that failed.
            state.value = SplashState.WithoutConnection("Verifique la conexión de su dispositivo"){
                checkMaintenance()
            }
        }else {
            state.value = SplashState.ShowError(error)
        }
    }

    internal fun handleMaintenanceSuccess(value: Boolean) {
        if (value) {
            state.value = SplashState.ShowMaintenance
        } else {
            checkCompatibility()
        }
    }

    internal fun handleSetFirstUsage(value:Boolean){
        if(value)
            state.value = SplashState.GoToNews
        else
            state.value=SplashState.ShowError(Error.Api(code="-1", message = getString(R.string.detail__error_legal)))

    }

    private fun checkCompatibility() {
        execute(
            compatibilityUseCase,
            CompatibilityRequest(BuildConfig.VERSION_CODE.toString())
        ) {
            it.response(::handleFailure, ::handleCompatibilitySuccess)
        }
    }

    internal fun handleCompatibilitySuccess(value: Boolean) {

        if (value) {
            checkFirstUsage()
        } else {
            state.value = SplashState.ShowCompatibility
        }

    }

    private fun checkFirstUsage() {
        execute(isFirstUsageUseCase, None) {
            it.response(::handleFailure, ::handleFirstUsageSuccess)
        }

    }

    internal fun handleFirstUsageSuccess(value: Boolean) {
        // True goes straight to news. False shows the legal text first, and news is reached later
        // through handleSetFirstUsage.
        if (value) {
            state.value = SplashState.GoToNews
        } else {


            getLegal()
        }

    }
}
