// Stands in for the VPN core library's traffic statistics record.
package com.github.shadowsocks.aidl

/**
 * No byte totals, unlike the library's record.
 */
class TrafficStats(private val downloadRate: Long, private val uploadRate: Long) {
    /**
     * Download (received) rate in bytes per second.
     */
    fun e(): Long = downloadRate

    /**
     * Upload (sent) rate in bytes per second.
     */
    fun c(): Long = uploadRate
}
