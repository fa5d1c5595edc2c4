// Stand-in for Koin 1.0.2's API, written from this app's calls (no registry serves Koin 1.x).
package org.koin.standalone

import org.koin.core.KoinContext
import org.koin.dsl.module.Module

/** Marks a class that looks its dependencies up in the started container. */
interface KoinComponent

inline fun <reified T : Any> KoinComponent.inject(name: String = ""): Lazy<T> = KoinLazy { it.get<T>(name) }

inline fun <reified T : Any> KoinComponent.get(name: String = ""): T = StandAloneContext.koinContext.get(name)

/**
 * A lazy look-up, cached for the started container: after a new start (each new Application starts
 * one) it looks up again instead of handing out an instance of the old container.
 */
class KoinLazy<T : Any>(private val lookup: (KoinContext) -> T) : Lazy<T> {
    @Volatile
    private var cache: Pair<KoinContext, T>? = null

    override val value: T
        get() {
            val context = StandAloneContext.koinContext
            cache?.let { if (it.first === context) return it.second }
            return lookup(context).also { cache = context to it }
        }

    override fun isInitialized() = cache != null
}

object StandAloneContext {
    @Volatile
    private var context: KoinContext? = null

    val koinContext: KoinContext
        get() = context ?: throw IllegalStateException("Koin is not started: call startKoin first")

    /** Each start makes a fresh container (a new Application starts it again) and loads [modules]. */
    @Synchronized
    fun startKoin(modules: List<Module>): KoinContext {
        val started = KoinContext()
        context = started
        started.loadModules(modules)
        return started
    }
}
