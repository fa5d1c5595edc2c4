/*
 * Checks how the app starts. A launch from the launcher intent must land on the splash, which asks
 * the stub server for the maintenance status. Keys written to the module's old preferences file
 * must be moved into CorePreferences by PreferenceHelper's migration, after which no migration is
 * needed.
 */
package es.braratra.sdosproject

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import es.braratra.framework.core.CoreApplication
import es.braratra.framework.core.data.preference.CorePreferences
import es.braratra.framework.core.data.preference.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.standalone.get
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * In native graphics mode, drawing the decor view into a Bitmap gives real pixels for the saved
 * picture.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest : AppTestBase() {

    /** The start: the launcher intent opens the splash, which asks stubs/server for maintenance. Saves target/start.png. */
    @Test
    fun launcherStartShowsSplashAndAsksForMaintenance() {
        startApp()
        assertEquals(R.id.splashDestination, destination)
        // The splash's request runs off the main thread, so the test polls the stub server's
        // request log rather than asserting at once.
        waitUntil { server.requests().contains("GET /rest/1/mantenimientoBackend") }

        val root = activity.window.decorView
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        File("target/start.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Preferences left in the module's old file move into CorePreferences at start. */
    @Test
    fun oldPreferencesMoveIntoCorePreferences() {
        val app = CoreApplication.instance
        val old = app.getSharedPreferences(app.getString(es.braratra.framework.core.R.string.module_name), Context.MODE_PRIVATE)
        // commit writes synchronously, so the old file holds both keys before the migration runs.
        old.edit().putString("token_key", "{}").putBoolean("usage_key", true).commit()

        PreferenceHelper.migrateSharePreferenceIfNeeded()

        val core = get<CorePreferences>().sharedPreferences
        assertEquals("{}", core.getString("token_key", null))
        assertTrue(core.getBoolean("usage_key", false))
        assertFalse(PreferenceHelper.isMigrationNeeded())
    }
}
