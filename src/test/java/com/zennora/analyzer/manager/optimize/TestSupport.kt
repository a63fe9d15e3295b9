package com.zennora.analyzer.manager.optimize

import android.os.Looper
import okhttp3.mockwebserver.MockWebServer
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
    while (!condition()) {
        check(waits-- > 0) { "condition not met in $timeoutSeconds s" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/**
 * A server on this machine at the port the app's settings (res/values/settings.xml) point at.
 */
fun localServer() = MockWebServer().apply { start(18080) }
