// Stand-in for Koin 1.0.2's API, written from this app's calls (no registry serves Koin 1.x).
package org.koin.dsl.context

import org.koin.core.KoinContext
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Definition
import org.koin.dsl.definition.Kind

/** Receiver of module { }: collects [definitions]; [get] resolves from the container at call time. */
class ModuleDefinition(val koinContext: KoinContext) {
    val definitions = ArrayList<BeanDefinition<*>>()

    /** A lazy singleton, keyed by the declared type [T] and [name]. */
    inline fun <reified T : Any> single(name: String = "", noinline definition: Definition<T>): BeanDefinition<T> =
        BeanDefinition(name, T::class, Kind.Single, definition = definition).also { definitions.add(it) }

    inline fun <reified T : Any> get(name: String = ""): T = koinContext.get(name)
}
