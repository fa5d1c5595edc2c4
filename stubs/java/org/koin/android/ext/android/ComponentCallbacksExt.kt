// Stand-in for Koin 1.0.2's API, written from this app's calls (no registry serves Koin 1.x).
package org.koin.android.ext.android

import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import org.koin.dsl.module.Module
import org.koin.dsl.module.module
import org.koin.standalone.KoinLazy
import org.koin.standalone.StandAloneContext

/** Starts the container with [modules]; the Application given is what androidApplication() returns. */
fun ComponentCallbacks.startKoin(androidContext: Context, modules: List<Module>) {
    val androidModule = module { (androidContext as? Application)?.let { app -> single { app } } }
    StandAloneContext.startKoin(listOf(androidModule) + modules)
}

inline fun <reified T : Any> ComponentCallbacks.inject(name: String = ""): Lazy<T> = KoinLazy { it.get<T>(name) }
