package es.braratra.framework.core.data.api.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * First interceptor of both clients; requests go on unchanged.
 */
class CoreRequestInterceptor : Interceptor {

    /**
     * A header added to this request would go out from both clients.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
