package es.braratra.sdosproject.data

import es.braratra.framework.core.data.SessionData
import es.braratra.sdosproject.AppTestBase
import es.braratra.sdosproject.datalayer.api.UsageApi
import es.braratra.sdosproject.datalayer.datasource.MonitoringDataSource
import es.braratra.sdosproject.datalayer.datasource.SessionDataSource
import es.braratra.sdosproject.datalayer.error.ApiError
import es.braratra.sdosproject.datalayer.handler.ApiHandler
import es.braratra.sdosproject.datalayer.module.PUBLIC_CLIENT
import es.braratra.sdosproject.datalayer.module.SECURE_CLIENT
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.model.DiagnosticColor
import es.braratra.sdosproject.domainlayer.model.UserBo
import es.braratra.sdosproject.domainlayer.repository.MonitoringRepository
import es.braratra.sdosproject.domainlayer.repository.SessionRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import okhttp3.OkHttpClient
import org.koin.standalone.get
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Calendar

/** The data layer through the app's own Koin graph against stubs/server: error mapping, PIN change, token refresh, cache. */
class DataLayerTest : AppTestBase() {

    private val cif = "12345678Z"
    private val year = Calendar.getInstance()[Calendar.YEAR].toString()

    /** Logs in the way LoginViewModel does: the stored user carries the typed PIN. */
    private fun storeSession(pin: String) {
        // The cast fails the test if the stub rejects the login.
        val user = (get<SessionRepository>().getToken(cif, pin) as Response.Success).value
        // The token answer carries no PIN; the typed one is stored so a later refresh can send it
        // again.
        get<SessionRepository>().saveSession(UserBo(cif, user.type, user.token, user.expires, user.name, pin))
    }

    /**
     * Reads the stored session straight from SessionData, as JSON under "token_key".
     */
    private fun storedPin() = get<SessionData>().getData("token_key", UserBo::class.java)!!.pin

    @Test
    fun apiErrorsMapToServerMessagesAndNoConnection() {
        val user = (SessionDataSource().getToken(mapOf("client_id" to cif, "client_secret" to "0000", "grant_type" to "implicit")) as Response.Failure).error
        assertEquals("401" to "El NIF/CIF o el PIN no son correctos", user.code to user.message)
        val notFound = (SessionDataSource().getPinByAccount(mapOf("cif" to cif, "digitos" to "0000")) as Response.Failure).error
        assertEquals("404" to "No existe ningún titular con ese NIF/CIF y esos dígitos de cuenta", notFound.code to notFound.message)
        // a secure call without a session gets the server's 401, which the app turns into a logout
        assertSame(ApiError.InvalidToken, (MonitoringDataSource().getDiagnostics(mapOf("cif" to cif, "campanya" to year)) as Response.Failure).error)
        // the body's own code counts: a server in maintenance answers 503 with code 007
        server.set("maintenance", "true")
        assertSame(ApiError.ServerMaintenance, (MonitoringDataSource().getDiagnostics(mapOf("cif" to cif, "campanya" to year)) as Response.Failure).error)

        // Port 1 on localhost refuses connections, so the failure is a connection error, not an
        // HTTP one.
        val refused = Retrofit.Builder().baseUrl("http://127.0.0.1:1/").addConverterFactory(GsonConverterFactory.create()).build()
        assertEquals("-8080", (ApiHandler.executeCall(refused.create(UsageApi::class.java).getMaintenanceStatus()) as Response.Failure).error.code)
    }

    @Test
    fun modifyPinWithWrongOldPinGivesServerMessage() {
        storeSession("1234")
        assertEquals(Response.Failure(Error.Api("400", "El PIN actual no es correcto")), get<SessionRepository>().modifyPin("9999", "5678"))
    }

    /** After a PIN change and after each token refresh the stored session keeps the PIN, so the next refresh works. */
    @Test
    fun pinKeptAfterPinChangeAndTokenRefresh() {
        storeSession("1234")
        // Changing the PIN must also update the stored session.
        assertTrue(get<SessionRepository>().modifyPin("1234", "5678").isSuccess)
        assertEquals("5678", storedPin())
        // Cleared so only the refresh requests below are counted.
        server.clearRequests()

        repeat(2) {
            // Expired tokens force a refresh, which sends the stored PIN again as client_secret.
            server.expireTokens()
            val diagnostics = get<MonitoringRepository>().getDiagnostics(year) as Response.Success
            assertEquals(listOf(DiagnosticColor.V, DiagnosticColor.A, DiagnosticColor.EE, DiagnosticColor.R), diagnostics.value.map { it.diagnostic })
            // A refresh that dropped the PIN would make the second round fail.
            assertEquals("5678", storedPin())
        }
        // One refresh per round: 2.
        assertEquals(2, server.requests().count { it.startsWith("GET /oauth/token") && it.contains("client_secret=5678") })
    }

    /** Secure GETs reach the server every time; the cached answer (one cache for both clients) is used only offline. */
    @Test
    fun secureCallsAskTheServerAndUseTheCacheOnlyOffline() {
        assertSame(get<OkHttpClient>(PUBLIC_CLIENT).cache(), get<OkHttpClient>(SECURE_CLIENT).cache())
        storeSession("1234")
        repeat(2) { assertTrue(get<MonitoringRepository>().getDiagnostics(year).isSuccess) }
        // Two calls, two requests: the second was not served from the cache.
        assertEquals(2, server.requests().count { it.startsWith("GET /rest/1/regimenesDiagnostico") })

        // With the server down, the answer stored by the earlier calls is used.
        server.stop()
        assertTrue(get<MonitoringRepository>().getDiagnostics(year).isSuccess)
    }
}
