/*
 * Declares session handling: getting a user from a cif and pin, requesting or changing a pin, and
 * saving, reading, checking and closing the stored session. Token and pin calls fail with an API
 * error, while the stored-session calls fail with a session-data error.
 */
package es.braratra.sdosproject.domainlayer.repository

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.model.CredentialsBo
import es.braratra.sdosproject.domainlayer.model.UserBo

interface SessionRepository {

    fun saveSession(user: UserBo):Response<Error.SessionData, Boolean>
    fun getToken(cif: String, pin: String): Response<Error.Api, UserBo>
    fun getPinByCif(): Response<Error.Api, CredentialsBo>
    fun getPinByAccount(cif: String,digits: String): Response<Error.Api, CredentialsBo>
    fun modifyPin(oldPin:String,newPin:String): Response<Error.Api, CredentialsBo>
    fun getSession(): Response<Error.SessionData, UserBo>
    fun hasSession(): Response<Error.SessionData, Boolean>
    fun closeSession():Response<Error.SessionData, Boolean>
}
