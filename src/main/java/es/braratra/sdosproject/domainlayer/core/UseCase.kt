/*
 * Base for suspending use cases called like functions, returning an Error or a Type value.
 */
package es.braratra.sdosproject.domainlayer.core

import org.koin.standalone.KoinComponent

abstract class UseCase<out Type, in Params> : KoinComponent {

    abstract suspend operator fun invoke(requestValues: Params): Response<Error, Type>


}
