/*
 * Drives the main switch both ways and follows the screens it opens. Connecting needs the system
 * VPN consent first, then ProcessActivity and ResultActivity report success and the main timer
 * counts. Disconnecting a live connection goes through the same two screens and resets the timer
 * to zero.
 */
package com.zennora.analyzer.manager.optimize

import android.app.Activity
import android.content.Intent
import app.vpn.ui.VpnState.INSTANCE as VpnState
import com.github.shadowsocks.Core
import com.github.shadowsocks.database.ProfileManager
import com.zennora.analyzer.manager.optimize.module.common.MainActivity
import com.zennora.analyzer.manager.optimize.module.vpn.ProcessActivity
import com.zennora.analyzer.manager.optimize.module.vpn.ResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class ConnectionTest {

    @Test
    fun connectFromTheMainSwitch() {
        // A non-null prepare result makes VpnService.prepare return this intent, so the app must
        // launch it for result before connecting.
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.consent"))
        val main = open(MainActivity::class.java)
        tap(main.binding.layoutMain.btnSwitch)
        // The system's VPN consent, granted.
        val consent = shadowOf(main).nextStartedActivityForResult
        assertEquals("android.net.vpn.consent", consent.intent.action)
        // RESULT_OK reaches the activity's result handler as if the user had accepted.
        shadowOf(main).receiveResult(consent.intent, Activity.RESULT_OK, null)
        idle(1)
        assertTrue(VpnState.isConnected)

        // The process screen is built from the intent the main screen started, so any extras it
        // passed are present.
        val process = open(ProcessActivity::class.java, nextStarted(ProcessActivity::class.java))
        idle(3)
        // The toolbar reads Scan while connecting and Disconnect when disconnecting.
        assertEquals("Scan", process.binding.toolbar.title)
        val result = open(ResultActivity::class.java, nextStarted(ResultActivity::class.java))
        assertTrue(result.binding.cbResult.isChecked)
        assertEquals("Connection succeeded", result.binding.tvHint.text)
        idle(3)
        // The timer is formatted as hours, minutes and seconds.
        assertEquals("00:00:03", main.binding.layoutMain.tvTimer.text)
    }

    @Test
    fun disconnectFromTheMainSwitchWhileConnected() {
        val main = open(MainActivity::class.java)
        Core.z(ProfileManager.f()!!.first().id)
        Core.x()
        idle(1)
        assertTrue(VpnState.isConnected)
        // The test starts the timer itself and lets five seconds run, so the later 00:00:00 is a
        // real reset rather than an untouched display.
        MainActivity.startTimer()
        idle(5)

        tap(main.binding.layoutMain.btnSwitch)
        val process = open(ProcessActivity::class.java, nextStarted(ProcessActivity::class.java))
        val result = open(ResultActivity::class.java, nextStarted(ResultActivity::class.java))
        assertEquals("Disconnect", process.binding.toolbar.title)
        // The VPN is already stopped by the time the result screen is open.
        assertFalse(VpnState.isRunning)
        assertEquals("00:00:00", main.binding.layoutMain.tvTimer.text)
        assertFalse(result.binding.cbResult.isChecked)
    }
}
