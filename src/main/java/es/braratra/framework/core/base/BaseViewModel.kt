package es.braratra.framework.core.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.koin.standalone.KoinComponent
import kotlin.coroutines.CoroutineContext

/**
 * ViewModel whose coroutines run on the main thread and are cancelled when it is cleared.
 */
open class BaseViewModel : ViewModel(), CoroutineScope, KoinComponent {

    /**
     * Plain Job: one failing child cancels it and every other coroutine; once cancelled, later
     * launches never run.
     */
    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
