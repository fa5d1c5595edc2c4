package es.braratra.sdosproject.domainlayer.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

// Runs the use case on the IO dispatcher and delivers its result on the main dispatcher.
fun <Type, Params> CoroutineScope.execute(
    useCase: UseCase<Type, Params>,
    params: Params,
    onResult: (Response<Error, Type>) -> Unit
) {
    // Starts the use case immediately on IO; a thrown exception surfaces at await.
    val deferred = async(Dispatchers.IO) {
        useCase.invoke(params)
    }

    // Suspends on Main until the result arrives, so onResult always runs on the main thread.
    launch(Dispatchers.Main) {
        onResult(deferred.await())
    }
}

