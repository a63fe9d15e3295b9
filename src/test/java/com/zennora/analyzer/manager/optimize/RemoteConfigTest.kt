/*
 * Checks the config the app fetches while it is created. A fetched config replaces the ad
 * placements, the VPN servers, the vin value and the dismiss delay, and a failed fetch leaves the
 * bundled values in place. The local server is loaded once for the class with two queued answers,
 * which the two test methods' app creations use in order.
 */
package com.zennora.analyzer.manager.optimize

import ads.AdDeployRepo
import app.settings.AppPrefs.INSTANCE as AppPrefs
import com.github.shadowsocks.database.ProfileManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner

/** The app fetches its config while it is created: the first creation gets HTTP 500, the second the values. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class RemoteConfigTest {

    companion object {
        private lateinit var server: MockWebServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = localServer()
            // MockWebServer serves queued responses in order, so this 500 goes to the first fetch.
            server.enqueue(MockResponse().setResponseCode(500))
            val config = JSONObject()
                .put("ads_302", JSONArray("""[{"name": "NA_HOME", "on": false, "ids": ["a"]}]""").toString())
                .put("vpns", JSONArray("""[{"name": "France", "host": "fr.vpn.example.net"}]""").toString())
                .put("vin", "on").put("vcolor", 30).put("vvcolor", 3)
            // Lists travel as JSON text inside string values, while vcolor and vvcolor are plain
            // numbers.
            server.enqueue(MockResponse().setBody(config.toString()))
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.shutdown()
    }

    @Test
    fun a_aFailedFetchKeepsTheBundledValues() {
        // The fetch runs on a thread of that name. Once that thread is gone, idle(0) runs whatever
        // the fetch posted to the main looper.
        idleUntil { Thread.getAllStackTraces().keys.none { it.name == "remote-config-fetch" } }
        idle(0)
        assertEquals("/config", server.takeRequest().path)
        assertTrue(AdDeployRepo.deploy("PAGE_LOADING").on())
        assertEquals(4, ProfileManager.f()!!.size)
        assertEquals("refer", AppPrefs.getVin(""))
        assertEquals(60_000L, AppPrefs.getDismissDelay())
    }

    @Test
    fun b_fetchedValuesReplaceAdsServersVinAndDismissConfig() {
        idleUntil { AppPrefs.getVin("") == "on" }
        assertFalse(AdDeployRepo.deploy("NA_HOME").on())
        // PAGE_LOADING is not in the fetched list yet now reads off, so the fetched ads list
        // replaces the bundled one instead of merging with it.
        assertFalse(AdDeployRepo.deploy("PAGE_LOADING").on())
        assertEquals(listOf("France"), ProfileManager.f()!!.map { it.name })
        // The fetched config moves the delay from the bundled 60,000 ms to 30,000 ms.
        assertEquals(30_000L, AppPrefs.getDismissDelay())
    }
}
