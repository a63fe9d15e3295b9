/*
 * Walks through the server picker: it goes from the main screen to the server list, chooses a row,
 * and connects once the main screen resumes.
 */
package com.zennora.analyzer.manager.optimize

import app.vpn.ui.VpnState.INSTANCE as VpnState
import com.zennora.analyzer.manager.optimize.databinding.ItemServerBinding
import com.zennora.analyzer.manager.optimize.module.common.MainActivity
import com.zennora.analyzer.manager.optimize.module.vpn.ProcessActivity
import com.zennora.analyzer.manager.optimize.module.vpn.ProfilesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class ServersTest {

    @Test
    fun chosenServerIsConnectedOnReturnToTheMainScreen() {
        // VPN consent was given before.
        ShadowVpnService.setPrepareResult(null)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        tap(controller.get().binding.layoutMain.btnServers)
        val servers = open(ProfilesActivity::class.java, nextStarted(ProfilesActivity::class.java))
        // Rows are read from the RecyclerView's laid-out children, so only rows that are already
        // bound are listed.
        val rows = (0 until servers.binding.rv.childCount).map { ItemServerBinding.bind(servers.binding.rv.getChildAt(it)).tvServer }
        val names = rows.map { it.text }
        assertEquals(listOf("United States", "United Kingdom", "Germany", "Japan"), names)

        // Index 2 is Germany in the order asserted above.
        rows[2].performClick()
        assertTrue(servers.isFinishing)
        assertTrue(VpnState.isConnecting)

        // Pausing and resuming MainActivity is what starts ProcessActivity and brings the chosen
        // profile to Connected.
        controller.pause().resume()
        nextStarted(ProcessActivity::class.java)
        assertTrue(VpnState.isConnected)
        assertEquals("Germany", VpnState.activeProfile!!.name)
    }
}
