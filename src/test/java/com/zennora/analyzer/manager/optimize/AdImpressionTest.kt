/*
 * Feeds onImpression a synthetic AdValue and checks both places it reports to. One is the Firebase
 * event caught by the logEvent shadow. The other is the JSON posted to a local event server, which
 * also answers /ip with a fixed address. Methods run in name order, so b_ sees the total a_ left.
 */
package com.zennora.analyzer.manager.optimize

import android.os.Bundle
import com.facebook.internal.FacebookInitProvider
import com.google.android.gms.ads.AdValue
import com.google.firebase.analytics.FirebaseAnalytics
import com.smart.tba.SmartTba
import com.zennora.analyzer.manager.optimize.ads.getAdRevenue
import com.zennora.analyzer.manager.optimize.ads.onImpression
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.CopyOnWriteArrayList

/** Keeps the events the app logs to Firebase Analytics, whose measurement service doesn't run here. */
@Implements(FirebaseAnalytics::class)
class ShadowFirebaseAnalytics {
    companion object {
        /**
         * Static and thread-safe, so events logged from any thread during any method stay visible.
         * Nothing here clears it, which is why the first test selects its event by name with
         * single.
         */
        val events = CopyOnWriteArrayList<Pair<String, Bundle?>>()
    }

    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        events += name to params
    }
}

/** The revenue total is kept between methods: the first starts from 0, the second ends at 0. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(shadows = [ShadowFirebaseAnalytics::class])
class AdImpressionTest {

    private val posted = CopyOnWriteArrayList<JSONObject>()
    /**
     * Created per test instance, so each method has its own server and posted list. The /ip body
     * ends in a newline, which the uploaded ip field must not contain.
     */
    private val server = eventServer(posted, "/ip" to "203.0.113.9\n")

    @After
    fun stopServer() = server.shutdown()

    /** The host's part: on a device Facebook's init provider (manifest merging) starts its SDK. */
    @Before
    fun startFacebookSdk() {
        val authority = "${RuntimeEnvironment.getApplication().packageName}.FacebookInitProvider"
        // Registering under <package>.FacebookInitProvider makes the provider's onCreate run as it
        // would from the merged manifest.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, authority)
    }

    /**
     * The value is in micros and the currency is USD. For example, 4000 micros is 0.004 USD.
     */
    private fun impression(micros: Long, adId: String = "unit-1") =
        onImpression(AdValue.zza(1, "USD", micros), "native", "198.51.100.7", adId, "NA_HOME")

    @Test
    fun a_anImpressionAddsToTheRevenueAndItsEventIsUploaded() {
        impression(4000, adId = "unit-4000")
        // Running first, the total starts at 0 and holds exactly this impression: 4000 micros
        // gives 0.004.
        assertEquals(0.004f, getAdRevenue(), 1e-7f)
        val revenue = ShadowFirebaseAnalytics.events.single { it.first == "Ad_Impression_Revenue" }.second!!
        assertEquals("USD", revenue.getString("currency"))
        assertEquals(0.004, revenue.getDouble("value"), 1e-9)
        // restartCheck is called only while nothing has arrived. It nudges the upload pass until
        // this impression's event, matched by its unique ad id, shows up.
        idleUntil {
            if (posted.isEmpty()) SmartTba.restartCheck()
            posted.any { it.getString("ad_id") == "unit-4000" }
        }
        val event = posted.first { it.getString("ad_id") == "unit-4000" }
        assertEquals("ad_impression", event.getString("event_name"))
        assertEquals(4000L, event.getLong("ecpm"))
        assertEquals("NA_HOME", event.getString("ad_tag"))
        assertEquals("native", event.getString("ad_format"))
        assertEquals("ESTIMATED", event.getString("precision_type"))
        assertEquals("198.51.100.7", event.getString("start_ip"))
        // The ip field carries the /ip answer with its newline removed, while start_ip is the
        // value passed into onImpression.
        assertEquals("203.0.113.9", event.getString("ip"))
    }

    @Test
    fun b_aTotalReachingACentIsReportedAndStartsAgain() {
        impression(4000)
        impression(6000)
        // Continuing from a_'s 0.004, the total becomes 0.008, still under a cent. It then becomes
        // 0.014, which reaches a cent, so the total is reported and starts again at 0.
        assertEquals(0f, getAdRevenue())
    }
}
