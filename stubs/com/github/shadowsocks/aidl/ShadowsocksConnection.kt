// Stands in for the VPN core library's service connection: it relays Core's state changes and
// measures traffic from the device's byte counters.
package com.github.shadowsocks.aidl

import android.content.Context
import android.net.TrafficStats as DeviceTrafficStats
import android.os.Handler
import android.os.Looper
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService

/**
 * There is no binder here, so a service death (Callback.b) is never reported, whatever
 * listenForDeath says. All callbacks run on the main looper.
 */
class ShadowsocksConnection(private val listenForDeath: Boolean) {
    interface Callback {
        fun stateChanged(state: BaseService.State, profileName: String?, msg: String?)
        fun onServiceConnected(service: IShadowsocksService)

        /**
         * The service's binder died.
         */
        fun b()
        fun trafficUpdated(interval: Long, stats: TrafficStats)
    }

    /**
     * Interval in ms between traffic updates while Connected; 0 or less turns them off.
     */
    var bandwidthTimeout = 0L

    private val mainHandler = Handler(Looper.getMainLooper())
    private val service = object : IShadowsocksService {}
    private var callback: Callback? = null
    private var tickInterval = 0L
    private var lastTxBytes = 0L
    private var lastRxBytes = 0L

    private val stateListener: (BaseService.State, String?, String?) -> Unit = { state, profileName, msg ->
        callback?.stateChanged(state, profileName, msg)
        restartTraffic()
    }

    private val bindTask = Runnable {
        val callback = callback ?: return@Runnable
        Core.addStateListener(stateListener)
        callback.onServiceConnected(service)
        callback.stateChanged(Core.state, Core.profileName, null)
        restartTraffic()
    }

    private val trafficTick = object : Runnable {
        override fun run() {
            val callback = callback ?: return
            val interval = tickInterval
            val txBytes = deviceBytes(DeviceTrafficStats.getTotalTxBytes())
            val rxBytes = deviceBytes(DeviceTrafficStats.getTotalRxBytes())
            val stats = TrafficStats(
                downloadRate = (rxBytes - lastRxBytes).coerceAtLeast(0) * 1000 / interval,
                uploadRate = (txBytes - lastTxBytes).coerceAtLeast(0) * 1000 / interval
            )
            lastTxBytes = txBytes
            lastRxBytes = rxBytes
            // Scheduled before the callback runs, so a disconnect inside it also cancels this.
            scheduleTraffic()
            callback.trafficUpdated(interval, stats)
        }
    }

    /**
     * Replaces any earlier callback. The callback gets onServiceConnected and the current state,
     * then every later state change until disconnect.
     */
    fun connect(context: Context, callback: Callback) {
        // A live connection is replaced here, whereas the library's connect returns at once while
        // already connected.
        disconnect(context)
        this.callback = callback
        mainHandler.post(bindTask)
    }

    fun disconnect(context: Context) {
        mainHandler.removeCallbacks(bindTask)
        mainHandler.removeCallbacks(trafficTick)
        Core.removeStateListener(stateListener)
        callback = null
    }

    private fun restartTraffic() {
        mainHandler.removeCallbacks(trafficTick)
        lastTxBytes = deviceBytes(DeviceTrafficStats.getTotalTxBytes())
        lastRxBytes = deviceBytes(DeviceTrafficStats.getTotalRxBytes())
        scheduleTraffic()
    }

    private fun scheduleTraffic() {
        // bandwidthTimeout is read only here, so a new value takes effect at the next tick or
        // state change; the library's setter starts or stops bandwidth updates at once.
        tickInterval = bandwidthTimeout
        if (callback != null && tickInterval > 0 && Core.state == BaseService.State.Connected) {
            mainHandler.postDelayed(trafficTick, tickInterval)
        }
    }

    /**
     * The device answers UNSUPPORTED (-1) when it keeps no counters; that counts as 0.
     */
    private fun deviceBytes(count: Long): Long = count.coerceAtLeast(0)
}
