/*
 * Preloads and plays an interstitial ad for one named page, with one flow per name kept across
 * screens. show() and reset() start a load that tries the placement's ids in order. isReady()
 * reports whether the ad has loaded. navigate() plays the ad and runs the given continuation once
 * it closes, or runs it at once when no ad is ready. A played ad is dropped from the flow, so
 * show() or reset() must run again before the next navigate() can play one.
 */
package ads

import android.app.Activity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.zennora.analyzer.manager.optimize.ads.onImpression
import com.zennora.analyzer.manager.optimize.base.SmartApp

class PageFlow private constructor(private val name: String) {
    companion object {
        private val flows = HashMap<String, PageFlow>()

        fun get(name: String): PageFlow = flows.getOrPut(name) { PageFlow(name) }
    }

    // The ad loading or loaded. Callbacks of an ad no longer held here are ignored.
    private var interstitial: InterstitialAd? = null

    /**
     * Preloads only; nothing is shown here.
     */
    fun show() {
        // Starts a load only when none is held, so an ad that is loading or already loaded is
        // kept.
        if (interstitial == null) reset()
    }

    fun reset() {
        // Unlike show(), this always discards the current ad, even a loaded one, before loading
        // again. If the placement is off or has no ids, the flow stays empty.
        interstitial = null
        val deploy = AdDeployRepo.deploy(name)
        if (deploy.on() && !deploy.emptyIds()) load(deploy.ids, 0, SmartApp.ip)
    }

    fun isReady(): Boolean = interstitial?.isLoaded == true

    /**
     * The ad shows from the app context it was loaded with, not from activity. 19.0.1 reports no
     * failure to show, so only a show() that throws counts as one.
     */
    fun navigate(activity: Activity, next: () -> Unit) {
        val ready = interstitial
        // An ad that is missing or still loading makes next run straight away, so the user never
        // waits on a load.
        if (ready == null || !ready.isLoaded) {
            next()
            return
        }
        // Cleared before playing, so the same ad cannot play twice and isReady() turns false.
        interstitial = null
        // done makes next run exactly once, whichever comes first: the close callback or a show()
        // that throws.
        var done = false
        val finish: () -> Unit = {
            if (!done) {
                done = true
                next()
            }
        }
        // Replaces the load listener, so failure retries no longer apply to this ad.
        ready.adListener = object : AdListener() {
            override fun onAdClosed() = finish()
        }
        try {
            ready.show()
        } catch (_: Exception) {
            finish()
        }
    }

    // Tries ids[index]; on failure the next id, until none is left.
    private fun load(ids: List<String>, index: Int, startIp: String) {
        val attempt = InterstitialAd(SmartApp.instance)
        // Stored before loading starts, so isReady() and navigate() see this attempt and the
        // identity check in its failure callback can match it.
        interstitial = attempt
        attempt.adUnitId = ids[index]
        attempt.adListener = object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                // Once reset() or a newer attempt has replaced this one, its failure neither
                // retries nor clears the field.
                if (interstitial !== attempt) return
                if (index + 1 < ids.size) {
                    load(ids, index + 1, startIp)
                } else {
                    interstitial = null
                }
            }
        }
        attempt.setOnPaidEventListener { onImpression(it, "interstitial", startIp, ids[index], name) }
        attempt.loadAd(AdRequest.Builder().build())
    }
}
