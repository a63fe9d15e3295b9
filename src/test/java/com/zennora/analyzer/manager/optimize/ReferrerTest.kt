/*
 * Drives ReferrerListener with a fake Play install-referrer client and checks two things: whether
 * the install is marked as referred in the refer preference, and whether it is reported to the
 * local event server. setupFinished plays the Play Store's setup callback with a chosen referrer
 * and response code. The posting test then opens SplashActivity and reads the single event the
 * server collected.
 */
package com.zennora.analyzer.manager.optimize

import android.os.Bundle
import app.settings.AppPrefs.INSTANCE as AppPrefs
import app.settings.AppPrefs.prefs
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.zennora.analyzer.manager.optimize.module.common.SplashActivity
import com.zennora.analyzer.manager.optimize.utils.ReferrerListener
import gid.GidManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/** AppPrefs and GidManager keep their preferences between methods: the posting test runs first. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class ReferrerTest {

    /**
     * The server's threads fill this list as events arrive, hence a list that is safe to write
     * from several threads.
     */
    private val posted = CopyOnWriteArrayList<JSONObject>()
    /**
     * It also answers /check with the body sir; every path other than that and the event upload
     * gets 404.
     */
    private val server = eventServer(posted, "/check" to "sir")

    @After
    fun stopServer() = server.shutdown()

    private fun setupFinished(referrer: String, response: Int = InstallReferrerResponse.OK) {
        // These are the keys ReferrerDetails reads from its bundle, so these timestamps and this
        // version come back through its getters and into the posted event.
        val details = Bundle().apply {
            putString("install_referrer", referrer)
            putLong("referrer_click_timestamp_seconds", 1_700_000_000L)
            putLong("install_begin_timestamp_seconds", 1_700_000_100L)
            putString("install_version", "1.0")
        }
        // It reports itself ready and hands out the prepared details without any Play Store
        // connection.
        val client = object : InstallReferrerClient() {
            override fun isReady() = true
            override fun startConnection(listener: InstallReferrerStateListener) {}
            override fun endConnection() {}
            override fun getInstallReferrer() = ReferrerDetails(details)
        }
        ReferrerListener(client).onInstallReferrerSetupFinished(response)
    }

    @Test
    fun a_anAdReferrerMakesTheInstallReferredAndItsEventIsPostedOnce() {
        setupFinished("utm_source=google&gclid=x")
        assertTrue(prefs.getBoolean("refer", false))
        // The test waits for the install report before the second, identical callback, so a
        // repeated setup must not post the install event again.
        idleUntil { GidManager.isInstallReported() }
        setupFinished("utm_source=google&gclid=x")

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idleUntil { SplashActivity.isAllowed }
        assertTrue(AppPrefs.isReferralValid())
        // single fails on zero events or on several, proving the install was posted exactly once
        // across both callbacks.
        val install = posted.single()
        assertEquals("install", install.getString("event_name"))
        assertEquals("utm_source=google&gclid=x", install.getString("referrer"))
        assertEquals("1.0", install.getString("install_version"))
        assertEquals(1_700_000_000L, install.getLong("referrer_click_ts"))
        assertEquals(1_700_000_100L, install.getLong("install_begin_ts"))
    }

    @Test
    fun b_onlyAnAnsweredSetupWithAnAdSourceInAnyCaseCountsAsReferred() {
        setupFinished("utm_source=google-play&utm_medium=organic")
        // With a default of true, this passes only if false was written, overwriting the true left
        // behind by the earlier test.
        assertFalse(prefs.getBoolean("refer", true))
        // Even an ad referrer does not count when the response code is not OK.
        setupFinished("utm_source=google&gclid=x", InstallReferrerResponse.FEATURE_NOT_SUPPORTED)
        assertFalse(prefs.getBoolean("refer", true))
        setupFinished("utm_source=FB4A")
        assertTrue(prefs.getBoolean("refer", false))
    }
}
