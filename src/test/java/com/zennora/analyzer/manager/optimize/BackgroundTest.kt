/*
 * Follows one VPN session while the app goes to the background and back. The main screen is
 * stopped and restarted, the splash must appear with the background flag, and the VPN must survive
 * because the pending release was cancelled. A second stay in the background longer than the
 * dismiss delay must stop it.
 */
package com.zennora.analyzer.manager.optimize

import app.vpn.ui.VpnState.INSTANCE as VpnState
import com.github.shadowsocks.Core
import com.github.shadowsocks.database.ProfileManager
import com.zennora.analyzer.manager.optimize.base.SmartApp
import com.zennora.analyzer.manager.optimize.module.common.MainActivity
import com.zennora.analyzer.manager.optimize.module.common.SplashActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackgroundTest {

    @Test
    fun backgroundReleasesTheVpnAfterTheDelayAndComingBackCancelsItAndShowsTheSplash() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The first bundled profile's id is passed to Core before the main screen is stopped.
        Core.z(ProfileManager.f()!!.first().id)
        Core.x()
        idle(1)

        main.pause().stop()
        assertTrue(SmartApp.inBackground)
        // 50 seconds is under the 60-second default, so the VPN is still up when the screen
        // returns.
        idle(50)
        main.restart().resume()
        assertTrue(nextStarted(SplashActivity::class.java).getBooleanExtra("background", false))
        // By now 110 seconds have passed since the first stop. The VPN still being connected shows
        // the return cancelled the release.
        idle(60)
        assertTrue(VpnState.isConnected)

        // Left for the whole dismiss delay (60 s by default), the VPN is released.
        main.pause().stop()
        // 61 seconds is one past the 60-second default delay.
        idle(61)
        assertFalse(VpnState.isRunning)
    }
}
