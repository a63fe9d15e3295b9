/*
 * Shared helpers for the Robolectric tests. They drive the main looper on the fake clock or until
 * a condition holds, run a MockWebServer on the app's configured port, read which activity was
 * started next, open activities, and tap views past the app's debounce. Started activities come
 * from the application shadow's queue, so nextStarted consumes every intent it reads, including
 * the ones it skips.
 */
package com.zennora.analyzer.manager.optimize

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.settings.ViewUtilsKt
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper for the given time of the fake clock.
 */
fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

/**
 * Runs the main looper until condition holds, while background threads (HTTP) work; fails after
 * timeoutSeconds of real time.
 */
fun idleUntil(timeoutSeconds: Long = 10, condition: () -> Boolean) {
    // Counts sleeps: the fake clock does not move while the looper only idles.
    var waits = timeoutSeconds * 50
    // At 20 ms per sleep, the default 10 s allows 10 × 50 = 500 sleeps; with the post-decrement,
    // the check after the 500th sleep fails.
    while (!condition()) {
        check(waits-- > 0) { "condition not met in $timeoutSeconds s" }
        Thread.sleep(20)
        // idle() runs only tasks that are already due and leaves the fake clock where it is, so
        // delayed posts need idle(seconds).
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/**
 * A server on this machine at the port the app's settings (res/values/settings.xml) point at.
 */
fun localServer() = MockWebServer().apply { start(18080) }

/**
 * The local server: the events posted to the upload path are added to posted, the given path
 * answers the given body, others 404. Each answer closes its connection, since the app's HTTP
 * client outlives a test's server.
 */
fun eventServer(posted: MutableList<JSONObject>, answer: Pair<String, String>) = localServer().apply {
    // A dispatcher replaces the server's queue, so enqueued responses are not used on this server.
    dispatcher = object : Dispatcher() {
        // Paths match exactly, query included, and the answered path is tried before the event
        // upload path.
        override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
            answer.first -> MockResponse().setBody(answer.second)
            "/api/events" -> MockResponse().also {
                // The upload body must be a JSON array of event objects.
                val events = JSONArray(request.body.readUtf8())
                for (i in 0 until events.length()) posted += events.getJSONObject(i)
            }
            else -> MockResponse().setResponseCode(404)
        }.setHeader("Connection", "close")
    }
}

/**
 * The intent of the next activity of that class started, skipping others; runs the main looper a
 * second at a time, up to two minutes, until it is started.
 */
fun nextStarted(screen: Class<out Activity>): Intent {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    // Each round first drains every queued intent, dropping other classes for good, and only then
    // moves the fake clock by one second, for at most 120 seconds.
    repeat(120) {
        while (true) {
            val intent = app.nextStartedActivity ?: break
            if (intent.component?.className == screen.name) return intent
        }
        idle(1)
    }
    throw AssertionError("${screen.simpleName} was not started")
}

/**
 * Opens the activity the intent names, as the system would, through onResume.
 */
fun <T : Activity> open(screen: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(screen, intent).setup().get()

/**
 * A user's tap, far enough from the last one that the shared 500 ms debounce lets it through.
 */
fun tap(view: View) {
    // lastClickTime is shared by all views, so resetting it lets this tap through however recent
    // the last one was.
    ViewUtilsKt.lastClickTime = 0L
    view.performClick()
}
