/*
 * Builds the parameter map for the install event. Unlike the ad-impression map, its values may be
 * null: the four referrer fields are nullable, while the two install times are always required
 * Longs. Key names are what the server receives.
 */
package tracking

import com.smart.tba.SmartTba

object EventFactory {
    /**
     * Parameters of the install event; the referrer values are null when the store gave none.
     */
    fun installEvent(
        referrer: String?,
        installVersion: String?,
        clickTs: Long?,
        beginTs: Long?,
        clickServerTs: Long?,
        beginServerTs: Long?,
        firstInstallTime: Long,
        lastUpdateTime: Long
    ): Map<String, Any?> = mapOf(
        "event_name" to "install",
        "event_time" to System.currentTimeMillis(),
        "gaid" to SmartTba.gaid,
        "referrer" to referrer,
        "install_version" to installVersion,
        "referrer_click_ts" to clickTs,
        "install_begin_ts" to beginTs,
        "referrer_click_server_ts" to clickServerTs,
        "install_begin_server_ts" to beginServerTs,
        "first_install_time" to firstInstallTime,
        "last_update_time" to lastUpdateTime
    )
}
