/*
 * Exercises the speed-test flow from the main screen. ProcessActivity runs first, then
 * SpeedActivity shows the download and upload rates from the device traffic counters, and its test
 * button starts another round. The second case checks that a paused ProcessActivity still moves on
 * to SpeedActivity after it resumes.
 */
package com.zennora.analyzer.manager.optimize

import android.text.format.Formatter
import com.github.shadowsocks.Core
import com.github.shadowsocks.database.ProfileManager
import com.zennora.analyzer.manager.optimize.module.common.MainActivity
import com.zennora.analyzer.manager.optimize.module.vpn.ProcessActivity
import com.zennora.analyzer.manager.optimize.module.vpn.SpeedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowTrafficStats

@RunWith(RobolectricTestRunner::class)
class SpeedTest {

    @Test
    fun speedTestShowsEachRateOnItsOwnLabelAndRunsAgain() {
        val main = open(MainActivity::class.java)
        // Selects the first bundled profile and starts the VPN core; idle(1) lets the posted start
        // reach Connected.
        Core.z(ProfileManager.f()!!.first().id)
        Core.x()
        idle(1)

        tap(main.binding.layoutMain.btnSpeed)
        val process = open(ProcessActivity::class.java, nextStarted(ProcessActivity::class.java))
        assertEquals("Initialize", process.binding.toolbar.title)
        val speed = open(SpeedActivity::class.java, nextStarted(SpeedActivity::class.java))
        // Over one 3 s traffic interval: 3 MB down, 300 kB up.
        ShadowTrafficStats.setTotalRxBytes(3_000_000)
        ShadowTrafficStats.setTotalTxBytes(300_000)
        idle(3)
        // 3,000,000 bytes over 3,000 ms gives 1,000,000 B/s, and 300,000 bytes gives 100,000 B/s,
        // so the counters must have read 0 when traffic counting began.
        assertEquals(Formatter.formatFileSize(speed, 1_000_000) + "/s", speed.binding.tvDownload.text)
        assertEquals(Formatter.formatFileSize(speed, 100_000) + "/s", speed.binding.tvUpload.text)

        tap(speed.binding.btnTest)
        nextStarted(ProcessActivity::class.java)
        assertTrue(speed.isFinishing)
    }

    @Test
    fun aScanPausedWhileTheUserIsAwayGoesOnWhenTheScreenIsBack() {
        val main = open(MainActivity::class.java)
        tap(main.binding.layoutMain.btnSpeed)
        val process = Robolectric.buildActivity(ProcessActivity::class.java, nextStarted(ProcessActivity::class.java)).setup()
        process.pause()
        // Thirty fake seconds pass while the screen is paused; SpeedActivity may start only after
        // the resume.
        idle(30)
        process.resume()
        nextStarted(SpeedActivity::class.java)
    }
}
