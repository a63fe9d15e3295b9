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
    val end = System.nanoTime() + timeoutSeconds * 1_000_000_000
    while (!condition()) {
        check(System.nanoTime() < end) { "condition not met in $timeoutSeconds s" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/**
 * A server on this machine at the port the app's settings (res/values/settings.xml) point at.
 */
fun localServer() = MockWebServer().apply { start(18080) }
