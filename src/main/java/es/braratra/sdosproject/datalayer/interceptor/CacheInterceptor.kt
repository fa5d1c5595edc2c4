/*
 * Sends each request unchanged first. Only if that throws an IOException does it proceed once more
 * with a copy whose Cache-Control header accepts a stale cached response.
 */
package es.braratra.sdosproject.datalayer.interceptor

import es.braratra.sdosproject.datalayer.api.ApiConstants
import okhttp3.CacheControl
import okhttp3.Interceptor
import java.io.IOException
import java.util.concurrent.TimeUnit

class CacheInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        // Lets a cached response up to 24 hours old be served when the network call fails.
        val cacheControl = CacheControl.Builder()
            .maxStale(ApiConstants.CACHE_MAX_STALE, TimeUnit.HOURS)
            .build()
        val request = chain.request()
            .newBuilder()
            .removeHeader("Cache-Control")
            .removeHeader("Pragma")
            .header("Cache-Control", cacheControl.toString())
            .build()
        return try {
            // The stale-tolerant request is built on every call but used only on the retry; a
            // second IOException propagates to the caller.
            chain.proceed(chain.request())
        } catch (e: IOException) {
            chain.proceed(request)
        }
    }
}
