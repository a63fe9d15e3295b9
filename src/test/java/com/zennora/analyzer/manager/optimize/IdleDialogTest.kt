/*
 * Checks the connect dialog, tagged vpn, that MainActivity shows after about thirty idle seconds.
 * It must come back on a recreated screen, and its close button must dismiss it without
 * connecting. A dialog left open counts down into a connection. secondsUntilTheDialog idles one
 * second at a time, up to 40, until the fragment exists.
 */
package com.zennora.analyzer.manager.optimize

import app.settings.AppPrefs.INSTANCE as AppPrefs
import app.vpn.ui.VpnConnectDialog
import app.vpn.ui.VpnState.INSTANCE as VpnState
import com.zennora.analyzer.manager.optimize.module.common.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class IdleDialogTest {

    @Test
    fun connectDialogAfterThirtyIdleSecondsCountsDownToConnectUnlessClosed() {
        // A null prepare result means no consent screen is needed, so the countdown can connect
        // directly.
        ShadowVpnService.setPrepareResult(null)
        AppPrefs.setVin("on")
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The window allows a couple of seconds' slack either side of thirty.
        assertTrue(secondsUntilTheDialog(screen.get()) in 28..32)
        // A configuration change re-creates the screen: the dialog shown closes, and the new
        // screen counts again.
        screen.recreate()
        val main = screen.get()
        idle(1)
        assertNull(main.supportFragmentManager.findFragmentByTag("vpn"))
        // The second idled after recreate is not counted, so the lower bound drops to 26.
        assertTrue(secondsUntilTheDialog(main) in 26..32)
        tap((main.supportFragmentManager.findFragmentByTag("vpn") as VpnConnectDialog).mBinding.btnClose)
        idle(1)
        assertNull(main.supportFragmentManager.findFragmentByTag("vpn"))

        // Closed while disconnected, the idle count starts again, without connecting; the next
        // dialog's countdown connects.
        assertTrue(secondsUntilTheDialog(main) in 26..32)
        assertFalse(VpnState.isConnected)
        // Five more seconds let this second dialog's countdown finish and connect.
        idle(5)
        assertTrue(VpnState.isConnected)
    }

    private fun secondsUntilTheDialog(main: MainActivity): Int {
        for (second in 0..40) {
            if (main.supportFragmentManager.findFragmentByTag("vpn") != null) return second
            idle(1)
        }
        // After 40 one-second steps with no fragment, the dialog is taken as never shown.
        throw AssertionError("no connect dialog")
    }
}
