/*
 * Builds the parameter map for one paid ad-impression event, stamped with the current wall-clock
 * time and SmartTba's gaid. AdImpressionTest reads these exact keys back from the uploaded JSON,
 * so renaming one changes what the server receives.
 */
package event

import com.smart.tba.SmartTba

object EventData {
    /**
     * Parameters of one paid ad impression; ecpm is in micros of the currency.
     */
    fun createAdImpressionEvent(
        ecpm: Long,
        adId: String,
        adTag: String,
        adFormat: String,
        precisionType: String,
        startIp: String,
        ip: String
    ): Map<String, Any> = mapOf(
        "event_name" to "ad_impression",
        "event_time" to System.currentTimeMillis(),
        "gaid" to SmartTba.gaid,
        "ecpm" to ecpm,
        "ad_id" to adId,
        "ad_tag" to adTag,
        "ad_format" to adFormat,
        "precision_type" to precisionType,
        "start_ip" to startIp,
        "ip" to ip
    )
}
