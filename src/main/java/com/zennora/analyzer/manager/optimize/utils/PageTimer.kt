/*
 * Drives a progress percentage by posting one Runnable to the main looper every 20 ms. Each tick
 * reports elapsed time over the total to a ProgressListener, and onComplete fires once elapsed
 * passes the total. After the warm-up, each tick adds 100 ms instead of 20 while event returns
 * true, so a page can finish early once its work is done. pause drops the queued tick but keeps
 * elapsed, and reset clears both flags and restarts from zero.
 */
package com.zennora.analyzer.manager.optimize.utils

import android.os.Handler
import android.os.Looper
import app.settings.ProgressListener

class PageTimer(
    warmupSeconds: Int,
    totalSeconds: Int,
    private var event: () -> Boolean = { true },
    private var callback: ProgressListener? = null
) {
    private var elapsed = 0L
    private var paused = false
    private var finished = false

    private val interval = 20L
    // Seconds become milliseconds so they compare directly with elapsed.
    private val warmup = warmupSeconds * 1000L
    private val total = totalSeconds * 1000L

    // The main looper lets onProgress and onComplete update views directly.
    private val handler = Handler(Looper.getMainLooper())
    private val ticker = object : Runnable {
        override fun run() {
            // After the warm-up, progress runs five times faster once event returns true
            if (elapsed > warmup) {
                if (elapsed > total) {
                    finish()
                    return
                } else {
                    if (!event.invoke()) {
                        elapsed += interval
                        callback?.onProgress(elapsed.toFloat() / total * 100)
                    } else {
                        // With a 10 s total, a tick at 9950 ms jumps to 10050 and finishes here
                        // without reporting a percentage above 100.
                        elapsed += interval * 5
                        if (elapsed >= total) {
                            finish()
                            return
                        }
                        callback?.onProgress(elapsed.toFloat() / total * 100)
                    }
                }
            } else {
                // Warm-up ticks ignore event, so the fast pace cannot start before warmupSeconds
                // have passed.
                elapsed += interval
                callback?.onProgress(elapsed.toFloat() / total * 100)
            }

            handler.postDelayed(this, interval)
        }
    }

    fun start() {
        if (finished) return
        // A paused timer keeps its elapsed time and resumes from there; otherwise start begins
        // again at zero.
        if (paused.not()) {
            elapsed = 0L
        }
        // At most one tick is queued, so a start while running does not double the pace.
        handler.removeCallbacks(ticker)
        handler.post(ticker)
        finished = false
    }

    fun pause() {
        paused = true
        handler.removeCallbacks(ticker)
    }

    fun reset() {
        finished = false
        paused = false
        start()
    }

    private fun finish() {
        // Once finished is set, start returns immediately until reset clears it.
        finished = true
        callback?.onComplete()
    }

    fun setListeners(event: () -> Boolean, callback: ProgressListener) {
        this.event = event
        this.callback = callback
    }

}
