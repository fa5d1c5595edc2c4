package es.braratra.sdosproject

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import es.braratra.framework.core.data.SessionData
import es.braratra.sdosproject.navigation.NavigationActivity
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.standalone.KoinComponent
import org.koin.standalone.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.time.Duration

/**
 * Starts the app as the launcher does (the manifest's launch intent), with stubs/server up, and
 * gives the tests ways to wait for its asynchronous work and to read what it shows.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase : KoinComponent {

    protected val server: StubServer = StubServer.shared()
    protected lateinit var controller: ActivityController<NavigationActivity>
    protected val activity: NavigationActivity get() = controller.get()
    protected val navController: NavController get() = Navigation.findNavController(activity, R.id.navFragmentHost)
    protected val destination: Int get() = navController.currentDestination!!.id

    @Before
    fun startServer() {
        server.start()
        // Clears state an earlier test set, e.g. maintenance mode or expired tokens.
        server.reset()
    }

    @After
    fun closeApp() {
        // Tests that never launched the app have no controller; reading it would throw.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        idle()
    }

    /** Launches the app from its launch intent and runs the main thread until it is idle. */
    fun startApp(): NavigationActivity {
        val app = RuntimeEnvironment.getApplication()
        // Null if the manifest has no launcher activity; the !! fails the test then.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        controller = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup()
        idle()
        return activity
    }

    /** Starts the app with the legal text already accepted and waits for News. */
    fun startAtNews(): NavigationActivity {
        // Stored before startApp, so the start already sees the text accepted.
        get<SessionData>().setDataPersist("usage_key", true)
        startApp()
        waitForDestination(R.id.newsDestination)
        return activity
    }

    /** Signs in through the Login screen and waits until the app is back on News. */
    fun signIn(cif: String, pin: String) {
        // Reuses a running app; otherwise it launches it at News first.
        if (!::controller.isInitialized) startAtNews()
        activity.runOnUiThread { navController.navigate(R.id.loginDestination) }
        waitForDestination(R.id.loginDestination)
        input(R.id.inputCifNif, cif)
        input(R.id.inputPin, pin)
        click(R.id.buttonEnter)
        waitForDestination(R.id.newsDestination)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the main thread's clock run on, e.g. past the splash's 2 s delay. */
    fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main thread, with the clock moving, until [condition] holds (network work runs on other threads). */
    fun waitUntil(timeoutMillis: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            // Idle first, so a condition already met returns without sleeping.
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMillis ms")
            // The real sleep lets background network threads post results; advance then runs
            // delayed main-thread tasks, 100 ms per round.
            Thread.sleep(20)
            advance(100)
        }
    }

    fun waitForDestination(id: Int) = waitUntil { navController.currentDestination?.id == id }

    /** Opens Transfers (or, if its tab is the selected one, the single request menu) from the tab bar, runs [away] there
     *  and comes back with Back: the screen's view is made anew. */
    fun toAnotherTabAndBack(away: () -> Unit = {}) {
        val here = destination
        val tabs = activity.findViewById<TabLayout>(R.id.container__opcions)
        // Tab 2 is Transfers; when it is already selected, tab 1 (single request) is used, so a
        // navigation always happens.
        val (tab, there) = if (tabs.selectedTabPosition == 2) 1 to R.id.singleRequest else 2 to R.id.transferenceDestination
        tabs.getTabAt(tab)!!.select()
        waitForDestination(there)
        away()
        activity.onBackPressed()
        waitForDestination(here)
    }

    /** The views of the activity and of the dialog on top, if any. */
    fun roots(): List<View> = listOfNotNull(activity.window.decorView, shownDialog()?.window?.decorView)

    /**
     * getLatestDialog still returns a dismissed dialog; only a showing one counts.
     */
    fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    fun <T : View> view(id: Int): T = roots().firstNotNullOfOrNull { it.findViewById<T>(id) }
        ?: throw AssertionError("no view ${activity.resources.getResourceEntryName(id)}")

    fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    fun input(id: Int, text: String) {
        val field = view<View>(id)
        (if (field is TextInputLayout) field.editText!! else field as TextView).setText(text)
    }

    /** The row at [position] of [list], scrolled into view. */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        // A row scrolled to is bound only after a layout pass, so wait for its holder.
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Every text shown on screen, dialogs and snackbars included. */
    fun texts(): List<String> = roots().flatMap { textsOf(it) }

    fun shows(text: String): Boolean = texts().any { it.contains(text) }

    private fun textsOf(view: View): List<String> = when {
        // Hidden subtrees are skipped, so text inside a GONE or INVISIBLE parent is not counted.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }
}
