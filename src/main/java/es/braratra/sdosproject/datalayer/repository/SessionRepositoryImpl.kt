/*
 * Keeps the signed-in user's session and runs the credential calls that feed it. Remote calls go
 * through SessionDataSource, and their DTO results and API errors are turned into domain values by
 * the mappers. The session itself is one UserBo kept in SessionData under the key "token_key",
 * which saveSession writes, hasSession and getSession read, and closeSession clears. modifyPin
 * chains these steps in order: read the session, change the pin remotely, fetch a new token with
 * the returned pin, then store the new user.
 */
package es.braratra.sdosproject.datalayer.repository

import es.braratra.framework.core.data.SessionData
import es.braratra.sdosproject.datalayer.api.CredentialsDto
import es.braratra.sdosproject.datalayer.datasource.SessionDataSource
import es.braratra.sdosproject.datalayer.error.ApiError
import es.braratra.sdosproject.datalayer.mapper.CredentialsMapper
import es.braratra.sdosproject.datalayer.mapper.ErrorApiMapper
import es.braratra.sdosproject.datalayer.mapper.UserMapper
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.map
import es.braratra.sdosproject.domainlayer.model.CredentialsBo
import es.braratra.sdosproject.domainlayer.model.UserBo
import es.braratra.sdosproject.domainlayer.repository.SessionRepository
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class SessionRepositoryImpl : SessionRepository, KoinComponent {

    private val sessionDataSource: SessionDataSource by inject()
    private val sessionData: SessionData by inject()

    override fun getToken(cif: String, pin: String): Response<Error.Api, UserBo> {

        // The cif is sent as client_id and the pin as client_secret, with the grant type fixed to
        // "implicit".
        val params = mapOf(
            "client_id" to cif,
            "client_secret" to pin,
            "grant_type" to "implicit"
        )

        // The cif is handed to UserMapper so the mapping can use it alongside the token response.
        return sessionDataSource.getToken(params).map(ErrorApiMapper, UserMapper(cif))
    }

    override fun saveSession(user: UserBo): Response<Error.SessionData, Boolean> {

        sessionData.setDataPersist("token_key", user)

        // The result does not echo the write; it checks the key afterwards, so a write that did
        // not persist gives Success(false) rather than a Failure.
        return Response.Success(sessionData.containsData("token_key"))
    }

    override fun hasSession(): Response.Success<Boolean> {
        return Response.Success(sessionData.containsData("token_key"))
    }

    override fun getSession(): Response<Error.SessionData, UserBo> {

        return if (sessionData.containsData("token_key")) {
            // The non-null assertion depends on the containsData check above; it throws if getData
            // still yields null for a present key.
            Response.Success(sessionData.getData("token_key", UserBo::class.java)!!)
        } else {
            Response.Failure(Error.SessionData)
        }
    }

    override fun closeSession(): Response<Error.SessionData, Boolean> {
        sessionData.clearData("token_key")
        // Success(true) means the key is gone after clearing, and Success(false) means it is still
        // stored.
        return Response.Success(sessionData.containsData("token_key").not())
    }

    override fun getPinByCif(): Response<Error.Api, CredentialsBo> {
        TODO("not implemented")
    }

    override fun getPinByAccount(cif: String, digits: String): Response<Error.Api, CredentialsBo> {

        val params = mapOf(
            "cif" to cif,
            "digitos" to digits
        )

        return sessionDataSource.getPinByAccount(params).map(ErrorApiMapper, CredentialsMapper())
    }

    override fun modifyPin(oldPin: String, newPin: String): Response<Error.Api, CredentialsBo> {

        // This default is returned when there is no session, and it also stays in place if the
        // token request or the save that follows a successful pin change does not succeed.
        var response: Response<Error.Api, CredentialsBo> = Response.Failure(Error.Api("-2", "No tiene sesión activa"))

        val session = getSession()
        if (session.isSuccess) {

            // The cast depends on isSuccess being true only for Response.Success.
            val user = (session as Response.Success<UserBo>).value

            val params = mapOf(
                "cif" to user.cif,
                "pinAntiguo" to oldPin,
                "pinNuevo" to newPin
            )

            val pinResponse: Response<ApiError, CredentialsDto> = sessionDataSource.modifyPin(params)

            if (pinResponse.isSuccess) {

                // The new token is requested with the pin the server returned, not with the newPin
                // argument.
                val pin = (pinResponse as Response.Success<CredentialsDto>).value.pin

                // Request and store a new token with the changed pin
                val token = getToken(user.cif, pin)
                if (token.isSuccess) {
                    // The changed pin is reported only once the new session has been stored; the
                    // stored user keeps the new pin so a later token refresh can use it.
                    val newUser = (token as Response.Success<UserBo>).value
                    if (saveSession(UserBo(newUser.cif, newUser.type, newUser.token, newUser.expires, newUser.name, pin)).isSuccess) {
                        response = pinResponse.map(ErrorApiMapper, CredentialsMapper())
                    }
                }
            } else {
                // A rejected pin change passes the server's mapped error straight through.
                response = pinResponse.map(ErrorApiMapper, CredentialsMapper())
            }

        }

        return response
    }
}
