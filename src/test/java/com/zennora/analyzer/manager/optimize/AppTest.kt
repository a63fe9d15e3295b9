/*
 * Checks what SmartApp's startup leaves behind: the bundled servers in ProfileManager, the
 * vpns.json and ads.json assets stored verbatim in AppPrefs, and a PAGE_LOADING deploy that is on.
 * It then checks the splash's two exits: on to MainActivity, or back when returning from the
 * background.
 */
package com.zennora.analyzer.manager.optimize

import android.os.Looper
import app.settings.AppPrefs.INSTANCE as AppPrefs
import ads.AdDeployRepo
import com.github.shadowsocks.database.ProfileManager
import com.zennora.analyzer.manager.optimize.base.SmartApp
import com.zennora.analyzer.manager.optimize.module.common.MainActivity
import com.zennora.analyzer.manager.optimize.module.common.SplashActivity
import com.zennora.analyzer.manager.optimize.utils.assetValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun startStoresAndLoadsTheBundledServersAndAdDeploys() {
        assertTrue(RuntimeEnvironment.getApplication() is SmartApp)
        // The names and their order come from the bundled server list.
        assertEquals(listOf("United States", "United Kingdom", "Germany", "Japan"), ProfileManager.f()!!.map { it.name })
        // A blank default means the equality holds only if the asset text was actually stored.
        assertEquals("vpns.json".assetValue(), AppPrefs.getVpns(""))
        assertEquals("ads.json".assetValue(), AppPrefs.getAds(""))
        assertTrue(AdDeployRepo.deploy("PAGE_LOADING").on())
    }

    @Test
    fun splashLeadsToTheMainScreenOrBackToWhereTheUserWas() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Idling 11 seconds lets any splash wait shorter than that finish before the next screen
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)

        // The background extra tells the splash the user is returning. It then finishes without
        // starting MainActivity, so the screen below is shown again.
        val intent = splash.intent.putExtra("background", true)
        val again = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertTrue(again.isFinishing)
        assertNull(shadowOf(again).nextStartedActivity)
    }
}
