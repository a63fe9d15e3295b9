/*
 * Exercises SmartTba's upload queue against a local server at /api/events. Saved events go up in
 * batches, and the answer status decides whether they are deleted. The fake clock, which the
 * instrumented package reads, controls event ages and check timing. The dispatcher records each
 * batch's event names; nextBatch waits for one beyond those already taken.
 */
package com.zennora.analyzer.manager.optimize

import com.smart.tba.SmartTba
import gid.GidManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** Instrumented, the queue's System.currentTimeMillis() follows the fake clock (by default it is real time). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.smart.tba"])
class EventQueueTest {

    /** The event names of each uploaded batch, in the order received. */
    private val batches = CopyOnWriteArrayList<List<String>>()
    /**
     * Volatile because the dispatcher reads it on the server's thread while the test thread
     * changes it.
     */
    @Volatile private var status = 200
    private val server = localServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // It closes each connection: the app's HTTP client outlives this server (kept per method).
                val answer = MockResponse().setHeader("Connection", "close")
                // Other paths get 404 and are not recorded, so only event uploads count as
                // batches.
                if (request.path != "/api/events") return answer.setResponseCode(404)
                val events = JSONArray(request.body.readUtf8())
                answer.setResponseCode(status)
                // A batch is recorded whatever the status, so a rejected one still shows, and its
                // retry shows as a second, identical batch.
                batches += (0 until events.length()).map { events.getJSONObject(it).getString("event_name") }
                return answer
            }
        }
    }

    @After
    fun stopServer() = server.shutdown()

    private fun save(name: String) {
        SmartTba.saveEvent(mapOf("event_name" to name))
        // One second apart gives each event a distinct timestamp, so oldest-first order is well
        // defined.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
    }

    private var taken = 0

    /** The next batch received, letting the app's 15-s checks run while none is there. */
    private fun nextBatch(): List<String> {
        idleUntil {
            // The clock moves only when nothing new has arrived, so a batch already there is
            // returned without advancing time.
            if (batches.size == taken) idle(15)
            batches.size > taken
        }
        // taken advances by one per call, so successive calls return successive batches in arrival
        // order.
        return batches[taken++]
    }

    @Test
    fun savedEventsGoUpOldestFirstTwentyAtATimeAndAcceptedOnesAreDeleted() {
        val names = (1..21).map { "event$it" }
        names.forEach { save(it) }
        SmartTba.restartCheck()
        // With 21 saved, the first batch holds event1 to event20, the limit.
        assertEquals(names.take(20), nextBatch())
        // event21 follows alone once the first twenty are accepted and deleted.
        assertEquals(listOf("event21"), nextBatch())
    }

    @Test
    fun eventsOlderThanTwoDaysOrFailedTwiceAreLeftOut() {
        status = 500
        save("old")
        // Three days puts old past the two-day cutoff before any upload, while failing is saved
        // after the jump and is fresh.
        ShadowSystemClock.advanceBy(Duration.ofDays(3))
        save("failing")
        SmartTba.restartCheck()
        assertEquals(listOf("failing"), nextBatch())
        // With status 500, failing is sent and rejected twice. Old never goes up.
        assertEquals(listOf("failing"), nextBatch())
        save("new")
        // new goes up alone: neither the stale event nor the twice-failed one comes with it.
        assertEquals(listOf("new"), nextBatch())
    }

    @Test
    fun anInstallKeptFromAFailedReportDoesNotHoldUpTheQueueOnceTheInstallIsReported() {
        // Waits without moving the clock, so no background pass runs in between.
        status = 500
        // With status 500 the install upload fails. The single batch awaited next is that attempt,
        // and the install stays queued.
        SmartTba.trackEvent(mapOf("event_name" to "install"), isInstall = true)
        idleUntil { batches.size == 1 }
        // The install is reported at a later start; the failed one stays queued.
        status = 200
        // Accepted this time, so GidManager's flag is set, which the next wait checks.
        SmartTba.trackEvent(mapOf("event_name" to "install"), isInstall = true)
        idleUntil { GidManager.isInstallReported() }
        save("later")
        SmartTba.restartCheck()
        // The third batch is later alone: the install kept from the failed report does not go up
        // with it or ahead of it.
        idleUntil { batches.size == 3 }
        assertEquals(listOf("later"), batches[2])
    }
}
