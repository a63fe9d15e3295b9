/*
 * Checks MainActivity's own behaviour: the first-launch overlay, the drawer's rate, share and
 * privacy actions, back handling on each screen, and release of the old instance after a
 * configuration change. External actions are checked through the intents recorded as started, not
 * by running other apps.
 */
package com.zennora.analyzer.manager.optimize

import android.content.Intent
import android.view.View
import android.webkit.WebView
import app.settings.AppPrefs.INSTANCE as AppPrefs
import com.zennora.analyzer.manager.optimize.module.common.MainActivity
import com.zennora.analyzer.manager.optimize.module.menu.WebActivity
import com.zennora.analyzer.manager.optimize.module.vpn.ProcessActivity
import com.zennora.analyzer.manager.optimize.module.vpn.ProfilesActivity
import com.zennora.analyzer.manager.optimize.module.vpn.ResultActivity
import com.zennora.analyzer.manager.optimize.module.vpn.SpeedActivity
import dialog.RateDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @Test
    fun firstLaunchOverlayShowsOnceAndItsCloseHidesIt() {
        val first = open(MainActivity::class.java).binding.layoutMain
        // layer1 shows only while AppPrefs still reports a first launch. Closing it clears that,
        // so a second MainActivity opens without it.
        assertEquals(View.VISIBLE, first.layer1.visibility)
        tap(first.btnClose)
        assertEquals(View.GONE, first.layer1.visibility)
        assertFalse(AppPrefs.isFirstLaunch())
        assertEquals(View.GONE, open(MainActivity::class.java).binding.layoutMain.layer1.visibility)
    }

    @Test
    fun drawerRatesSharesAndOpensThePrivacyPage() {
        val main = open(MainActivity::class.java)
        val nav = main.binding.layoutNav
        tap(nav.btnRate)
        // A second of idling lets the fragment transaction commit before the dialog is looked up
        // by its rate tag.
        idle(1)
        val rate = main.supportFragmentManager.findFragmentByTag("rate") as RateDialog
        // This clicks the dialog's own rate button, not the drawer's, and expects the market
        // intent built from the package name.
        rate.requireView().findViewById<View>(R.id.btn_rate)!!.performClick()
        val store = shadowOf(main.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${main.packageName}", store.dataString)

        tap(nav.btnShare)
        val chooser = shadowOf(main.application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the share intent in EXTRA_INTENT. Its text must end with this
        // package's id, so the shared link points at this app.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=${main.packageName}"))

        tap(nav.btnPrivacy)
        val web = open(WebActivity::class.java, nextStarted(WebActivity::class.java))
        val page = web.findViewById<WebView>(R.id.webview)
        // The web screen loads the privacy_url string into its WebView.
        assertEquals(main.getString(R.string.privacy_url), shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun backKeys() {
        val main = open(MainActivity::class.java)
        main.onBackPressedDispatcher.onBackPressed()
        // Back on the main screen sends the user home instead of finishing, so the activity stays
        // alive.
        assertTrue(shadowOf(main.application).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
        assertFalse(main.isFinishing)

        val process = open(ProcessActivity::class.java)
        process.onBackPressedDispatcher.onBackPressed()
        // Back on the process screen does not finish it.
        assertFalse(process.isFinishing)

        // Servers, result and speed leave through PAGE_OUT, which has no ad ready here.
        for (screen in listOf(ProfilesActivity::class.java, ResultActivity::class.java, SpeedActivity::class.java)) {
            val activity = open(screen)
            activity.onBackPressedDispatcher.onBackPressed()
            // The screen's simple name labels any failure.
            assertTrue(screen.simpleName, activity.isFinishing)
        }
    }

    @Test
    fun aConfigurationChangeRecreatesTheMainScreenAndTheOldOneIsLetGo() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val old = WeakReference(screen.get())
        screen.recreate()
        idle(1)
        assertEquals(screen.get().getString(R.string.connect), screen.get().binding.layoutMain.tvStatus.text)
        // The app did not go to the background, so no splash is shown.
        assertNull(shadowOf(screen.get().application).nextStartedActivity)
        // System.gc only requests a collection. The null check then fails if anything still holds
        // the first instance after recreate.
        System.gc()
        assertNull(old.get())
    }
}
