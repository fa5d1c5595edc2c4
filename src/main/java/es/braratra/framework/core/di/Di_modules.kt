/*
 * Koin module that supplies one shared CorePreferences, backed by a private SharedPreferences
 * file, and one SessionData built on it; coreComponent gathers the modules to load.
 */
package es.braratra.framework.core.di

import android.app.Application
import android.content.Context
import es.braratra.framework.core.data.SessionData
import es.braratra.framework.core.data.preference.CorePreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module.module

const val API_DISK_CACHE_NAME = "http_cache"
const val API_DISK_CACHE_SIZE: Long = 25958400
const val API_CONNECTION_TIMEOUT: Long = 20

val dataModule = module {
    val ctx: Application by lazy { androidApplication() }

    single { CorePreferences(ctx.getSharedPreferences("es.braratra.framework.core", Context.MODE_PRIVATE)) }
    // get() resolves the CorePreferences single defined above.
    single { SessionData(get()) }
}

val coreComponent = mutableListOf(dataModule)
