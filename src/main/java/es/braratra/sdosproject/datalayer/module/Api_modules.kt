/*
 * Koin wiring for the app's HTTP stack: one Gson instance, one disk cache, two OkHttp clients and
 * two Retrofit instances. Each Retrofit looks up its client by a string qualifier, so every
 * declaration below depends on the named clients resolving. The secure client differs from the
 * public one only by its OAuth and cache interceptors. Both clients share the single Cache and the
 * same timeout.
 */
package es.braratra.sdosproject.datalayer.module

import android.content.Context
import android.content.pm.ApplicationInfo
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import es.braratra.framework.core.CoreApplication
import es.braratra.framework.core.R
import es.braratra.framework.core.data.api.interceptor.CoreRequestInterceptor
import es.braratra.framework.core.di.API_CONNECTION_TIMEOUT
import es.braratra.framework.core.di.API_DISK_CACHE_NAME
import es.braratra.framework.core.di.API_DISK_CACHE_SIZE
import es.braratra.framework.core.di.coreComponent
import es.braratra.sdosproject.datalayer.interceptor.CacheInterceptor
import es.braratra.sdosproject.datalayer.interceptor.OAuthInterceptor
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Koin qualifier names; the Retrofit definitions fetch their clients by these exact strings, so
 * renaming one must be matched at every lookup.
 */
const val PUBLIC_RETROFIT = "publicRetrofit"
const val SECURE_RETROFIT = "secureRetrofit"
const val PUBLIC_CLIENT  = "publicClient"
const val SECURE_CLIENT = "secureClient"

/**
 * Tests the FLAG_DEBUGGABLE bit of the app's flags: debuggable builds log full request and
 * response bodies, all other builds log nothing.
 */
private fun httpLogLevel(context: Context): HttpLoggingInterceptor.Level =
    if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
        HttpLoggingInterceptor.Level.BODY
    } else {
        HttpLoggingInterceptor.Level.NONE
    }

val webClientModule = module {

    // IDENTITY keeps JSON keys equal to the Kotlin field names; this one instance is injected into
    // both Gson converters.
    single { GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create() }

    // One cache for both clients: OkHttp allows a single Cache per directory.
    single { Cache(File(CoreApplication.instance.cacheDir, API_DISK_CACHE_NAME), API_DISK_CACHE_SIZE) }

    single<OkHttpClient>(name = PUBLIC_CLIENT) {
        //Add core network interceptors
        OkHttpClient
            .Builder()
            .addInterceptor(CoreRequestInterceptor())
            .addInterceptor(HttpLoggingInterceptor().setLevel(httpLogLevel(androidApplication())))
            .connectTimeout(API_CONNECTION_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(API_CONNECTION_TIMEOUT, TimeUnit.SECONDS)
            .cache(get())
            .build()
    }

    // Interceptors run in the order added, so logging comes last and records the request after the
    // OAuth and cache interceptors have changed it.
    single<OkHttpClient>(name = SECURE_CLIENT) {
        //Add core network interceptors
        OkHttpClient
            .Builder()
            .addInterceptor(CoreRequestInterceptor())
            .addInterceptor(OAuthInterceptor())
            .addInterceptor(CacheInterceptor())
            .addInterceptor(HttpLoggingInterceptor().setLevel(httpLogLevel(androidApplication())))
            .connectTimeout(API_CONNECTION_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(API_CONNECTION_TIMEOUT, TimeUnit.SECONDS)
            .cache(get())
            .build()
    }

    // Both Retrofit instances read the same base URL from the endpoint string resource and differ
    // only in the client they wrap.
    single<Retrofit>(name = PUBLIC_RETROFIT) {
        Retrofit.Builder()
            .client(get(PUBLIC_CLIENT))
            .baseUrl(androidApplication().getString(R.string.endpoint))
            .addConverterFactory(GsonConverterFactory.create(get()))
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
    }

    single<Retrofit>(name = SECURE_RETROFIT) {
        Retrofit.Builder()
            .client(get(SECURE_CLIENT))
            .baseUrl(androidApplication().getString(R.string.endpoint))
            .addConverterFactory(GsonConverterFactory.create(get()))
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
    }
}

/**
 * Combines the core modules with this one into the list that is loaded into Koin together.
 */
val apiComponent = coreComponent + webClientModule
