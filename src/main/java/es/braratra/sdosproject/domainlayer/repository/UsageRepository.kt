/*
 * Declares maintenance and version-compatibility checks, each yielding a Boolean or a general
 * Error.
 */
package es.braratra.sdosproject.domainlayer.repository

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response

interface UsageRepository {
    fun isInMaintenance(): Response<Error, Boolean>
    fun isVersionCompatible(version: String): Response<Error, Boolean>
}
