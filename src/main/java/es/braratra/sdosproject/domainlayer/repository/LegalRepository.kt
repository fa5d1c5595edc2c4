/*
 * Declares legal-text retrieval and a first-usage flag that can be read and set; failures use the
 * general Error type.
 */
package es.braratra.sdosproject.domainlayer.repository

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response

interface LegalRepository {

    fun getTextLegal(): Response<Error, String>
    fun isFirstUsage(): Response<Error, Boolean>
    fun setFirstUsage(): Response<Error, Boolean>
}
