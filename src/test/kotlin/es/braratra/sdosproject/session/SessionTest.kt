/*
 * Drives the session screens of the running app under Robolectric: each test reaches a screen
 * through the private helpers, then types, clicks and waits for a destination, a shown text or a
 * dialog. Results are checked on screen, in the request log of the test server from AppTestBase,
 * and in the SessionData entry under "token_key", which storedUser reads back as a UserBo. The
 * helpers build on each other (openGetPin goes through openLogin, openModifyPin signs in first),
 * so changing one path changes every test built on it.
 */
package es.braratra.sdosproject.session

import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import es.braratra.framework.core.data.SessionData
import es.braratra.sdosproject.AppTestBase
import es.braratra.sdosproject.R
import es.braratra.sdosproject.domainlayer.model.UserBo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.standalone.get
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Tab bar, login, get PIN, my info, modify PIN and the expired session, through the running app and stubs/server. */
class SessionTest : AppTestBase() {

    /**
     * NIF/CIF used for sign-in and interpolated into the expected URLs; the tests need the test
     * server to accept it with PIN 1234, which openModifyPin signs in with.
     */
    private val cif = "12345678Z"

    private fun tab(position: Int) {
        // The !! fails the test at once if the bar has no tab at that position; idling afterwards
        // lets the selection be handled before the caller waits for a destination.
        activity.findViewById<TabLayout>(R.id.container__opcions).getTabAt(position)!!.select()
        idle()
    }

    private fun openLogin() {
        startAtNews()
        // Without a session the second tab leads to login, as
        // tabsOpenNewsAlwaysAndTheRestOnlyWithASession checks.
        tab(1)
        waitForDestination(R.id.loginDestination)
    }

    private fun openGetPin() {
        openLogin()
        click(R.id.buttonGetPin)
        waitForDestination(R.id.getPinDestination)
    }

    private fun openModifyPin() {
        // My info is reached through the profile icon, which needs a session, so signing in comes
        // first.
        signIn(cif, "1234")
        click(R.id.imageLogin)
        waitForDestination(R.id.informationDestination)
        click(R.id.buttonModifyPin)
        waitForDestination(R.id.modifyPinDestination)
    }

    /**
     * [repeat] defaults to [new], so a call with two PINs fills a matching repeat field;
     * modifyPinChecksTheForm passes all three to make them differ.
     */
    private fun changePin(old: String, new: String, repeat: String = new) {
        input(R.id.inputOldPin, old)
        input(R.id.inputNewPin, new)
        input(R.id.inputRepeatNewPin, repeat)
        click(R.id.buttonModifyPin)
    }

    private fun text(id: Int) = activity.getString(id)

    /** The keyboard's Next key on [field], which comes without a key event. */
    private fun next(field: Int) {
        view<TextInputLayout>(field).editText!!.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        idle()
    }

    /**
     * Null when nothing is stored under "token_key"; wrongPinShowsTheServersMessage expects that
     * after a failed login.
     */
    private fun storedUser() = get<SessionData>().getData("token_key", UserBo::class.java)

    @Test
    fun tabsOpenNewsAlwaysAndTheRestOnlyWithASession() {
        openLogin()
        tab(0)
        waitForDestination(R.id.newsDestination)
        // Without a session the third tab also leads to login instead of its own screen.
        tab(2)
        waitForDestination(R.id.loginDestination)

        signIn(cif, "1234")
        tab(1)
        waitForDestination(R.id.singleRequest)
        tab(2)
        waitForDestination(R.id.transferenceDestination)
        tab(0)
        waitForDestination(R.id.newsDestination)
    }

    @Test
    fun loginChecksNifCifAndPin() {
        openLogin()
        // One digit fewer than [cif], so the NIF/CIF check rejects it; the single space given as
        // PIN below then fails the PIN check.
        input(R.id.inputCifNif, "1234567Z")
        input(R.id.inputPin, "1234")
        click(R.id.buttonEnter)
        waitUntil { shows(text(R.string.login__error_required_nif_cif)) }
        input(R.id.inputCifNif, cif)
        input(R.id.inputPin, " ")
        click(R.id.buttonEnter)
        waitUntil { shows(text(R.string.login__error_required_pin)) }
        // Both rejections happen in the form: no token request reaches the server.
        assertTrue(server.requests().none { it.contains("oauth/token") })
    }

    @Test
    fun loginStoresTheSessionAndOpensTheDashboard() {
        signIn("B12345678", "5678")
        // The NIF/CIF and the PIN travel as client_id and client_secret of an implicit-grant GET.
        assertTrue(server.requests().contains("GET /oauth/token?client_id=B12345678&client_secret=5678&grant_type=implicit"))
        val tabs = activity.findViewById<TabLayout>(R.id.container__opcions)
        // The signed-in state also shows in the default tint of the tab icons.
        assertEquals(ContextCompat.getColor(activity, R.color.grass_green), tabs.tabIconTint!!.defaultColor)

        // a new launch still has the session: the profile icon opens My info
        controller.pause().stop().destroy()
        startApp()
        waitForDestination(R.id.newsDestination)
        click(R.id.imageLogin)
        waitForDestination(R.id.informationDestination)
        assertEquals("5678", storedUser()!!.pin)
    }

    @Test
    fun wrongPinShowsTheServersMessage() {
        openLogin()
        input(R.id.inputCifNif, cif)
        input(R.id.inputPin, "9999")
        click(R.id.buttonEnter)
        // The server's own message is shown as it comes; the screen stays on login and nothing is
        // stored.
        waitUntil { shows("El NIF/CIF o el PIN no son correctos") }
        assertEquals(R.id.loginDestination, destination)
        assertNull(storedUser())
    }

    /** Native graphics, so that the dialog's Accept label is measured as drawn and must fit on one line. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun getPinChecksTheFormAndShowsThePin() {
        openGetPin()
        // "X" gets the NIF/CIF message, then a valid [cif] with the digits still empty gets the
        // digits message.
        input(R.id.inputCifNif, "X")
        click(R.id.buttonGetPin)
        waitUntil { shows(text(R.string.login__error_required_nif_cif)) }
        input(R.id.inputCifNif, cif)
        click(R.id.buttonGetPin)
        waitUntil { shows(text(R.string.get_pin__error_required_digits)) }

        input(R.id.inputPin, "7891")
        click(R.id.buttonGetPin)
        // The dialog shows the PIN the server returns for this holder and these digits, which the
        // request carries as cif and digitos.
        waitUntil { shownDialog()?.findViewById<TextView>(R.id.labelPin)?.text == "1234" }
        assertTrue(server.requests().contains("GET /rest/1/pin2?cif=$cif&digitos=7891"))
        assertEquals(1, shownDialog()!!.findViewById<TextView>(R.id.buttonAccept).lineCount)
        click(R.id.buttonAccept)
        waitForDestination(R.id.loginDestination)
    }

    @Test
    fun getPinForAnUnknownFarmerShowsTheError() {
        openGetPin()
        input(R.id.inputCifNif, "87654321X")
        input(R.id.inputPin, "1234")
        click(R.id.buttonGetPin)
        // The server has no holder for this NIF/CIF and these digits, and its message is shown as
        // is.
        waitUntil { shows("No existe ningún titular con ese NIF/CIF y esos dígitos de cuenta") }
    }

    @Test
    fun keyboardActionsOtherThanDoneSendNoForm() {
        openGetPin()
        // Next on the Get PIN screen's PIN field must not submit; back then returns to login,
        // whose PIN field has the same id, and Modify PIN's last field follows.
        next(R.id.inputPin)
        activity.onBackPressed()
        waitForDestination(R.id.loginDestination)
        next(R.id.inputPin)
        openModifyPin()
        next(R.id.inputRepeatNewPin)
        assertEquals(R.id.modifyPinDestination, destination)
        // Token requests are left out of this check because openModifyPin signs in through
        // oauth/token.
        assertTrue(server.requests().none { "pin2" in it || "cambiarPin" in it })
    }

    @Test
    fun myInfoOpensModifyPinAndExitClosesTheSession() {
        openModifyPin()
        // The back arrow of Modify PIN returns to My info, whose exit button ends the session: a
        // toast, News, and no "token_key" left.
        click(R.id.imageBack)
        waitForDestination(R.id.informationDestination)
        click(R.id.info__btn__exit)
        waitForDestination(R.id.newsDestination)
        assertEquals("Sesión Cerrada", ShadowToast.getTextOfLatestToast())
        assertFalse(get<SessionData>().containsData("token_key"))
    }

    @Test
    fun modifyPinChecksTheForm() {
        openModifyPin()
        // Each Triple is (old, new, repeat); each case fills in what the one before lacked, so one
        // rule breaks at a time: empty old, empty new, empty repeat, new equal to old, repeat
        // differing from new.
        listOf(
            Triple("", "", "") to R.string.modify_pin__error_empty_old,
            Triple("1234", "", "") to R.string.modify_pin__error_empty_new,
            Triple("1234", "4321", "") to R.string.modify_pin__error_empty_repeat_new,
            Triple("1234", "1234", "1234") to R.string.modify_pin__error_same_as_old,
            Triple("1234", "4321", "4322") to R.string.modify_pin__error_not_same_new,
        ).forEach { (pins, message) ->
            changePin(pins.first, pins.second, pins.third)
            waitUntil { shows(text(message)) }
        }
        assertTrue(server.requests().none { it.contains("cambiarPin") })
    }

    @Test
    fun modifyPinLogsInAgainAndShowsTheNewPin() {
        openModifyPin()
        // The log is cleared after sign-in so it holds only the change: the PUT, then a new login
        // with the new PIN.
        server.clearRequests()
        changePin("1234", "4321")
        waitUntil { shownDialog()?.findViewById<TextView>(R.id.labelPin)?.text == "4321" }
        assertEquals(listOf(
            "PUT /rest/1/cambiarPin?cif=$cif&pinAntiguo=1234&pinNuevo=4321",
            "GET /oauth/token?client_id=$cif&client_secret=4321&grant_type=implicit",
        ), server.requests())
        // The change reaches both the server's stored PIN and the locally stored user.
        assertEquals("4321", server.pinOf(cif))
        assertEquals("4321", storedUser()!!.pin)
        click(R.id.buttonAccept)
        waitForDestination(R.id.informationDestination)
    }

    @Test
    fun modifyPinWithWrongOldPinShowsTheServersMessage() {
        openModifyPin()
        changePin("9999", "4321")
        waitUntil { shows("El PIN actual no es correcto") }
        assertEquals("1234", server.pinOf(cif))
    }

    @Test
    fun expiredTokenIsRefreshedOnce() {
        openModifyPin()
        // With every token expired, the expected log traces one refresh: the first PUT is refused,
        // a token is fetched with the stored PIN 1234, the PUT is sent once more, then the usual
        // login with 4321 follows. A second refresh would add a third token GET.
        server.expireTokens()
        server.clearRequests()
        changePin("1234", "4321")
        waitUntil { shownDialog()?.findViewById<TextView>(R.id.labelPin)?.text == "4321" }
        assertEquals(listOf(
            "PUT /rest/1/cambiarPin?cif=$cif&pinAntiguo=1234&pinNuevo=4321",
            "GET /oauth/token?client_id=$cif&client_secret=1234&grant_type=implicit",
            "PUT /rest/1/cambiarPin?cif=$cif&pinAntiguo=1234&pinNuevo=4321",
            "GET /oauth/token?client_id=$cif&client_secret=4321&grant_type=implicit",
        ), server.requests())
    }

    @Test
    fun failedRefreshEndsTheSessionAndOpensNews() {
        openModifyPin()
        server.expireTokens()
        // The token request now fails, so the refresh after the refused PUT cannot succeed and the
        // expired-session message follows.
        server.set("fail", "oauth/token")
        changePin("1234", "4321")
        waitUntil { shows("Tu sesión ha caducado") }
        click(R.id.buttonAccept)
        waitForDestination(R.id.newsDestination)
        // the screens above News are gone from the back stack
        for (id in listOf(R.id.informationDestination, R.id.modifyPinDestination))
            // NavController.getBackStackEntry throws IllegalArgumentException for a destination
            // that is not on the back stack.
            assertThrows(IllegalArgumentException::class.java) { navController.getBackStackEntry(id) }
        assertFalse(get<SessionData>().containsData("token_key"))
    }
}
