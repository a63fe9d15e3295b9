/*
 * Loads and shows native ads for one named placement, with one manager per name. load() starts a
 * fetch that tries the placement's ids from AdDeployRepo in order until one fills. show() either
 * places a held ad into a screen's container at once or, while a fetch runs, leaves a pending show
 * for the success callback to run. The held ad, the loading flag and the pending show are shared
 * by these paths. A held ad serves one show() only, so a later screen needs another load() first.
 */
package ads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.zennora.analyzer.manager.optimize.R
import com.zennora.analyzer.manager.optimize.ads.onImpression
import com.zennora.analyzer.manager.optimize.base.SmartApp

class NativeAdManager private constructor(private val name: String) {
    companion object {
        private val managers = HashMap<String, NativeAdManager>()

        /**
         * Returns the same manager for a name on every call and creates it on first use, so its ad
         * and loading state carry across screens.
         */
        fun ad(name: String): NativeAdManager = managers.getOrPut(name) { NativeAdManager(name) }
    }

    private var ad: UnifiedNativeAd? = null
    private var loading = false
    // The latest show() made while loading, run once the load succeeds if its screen is active.
    private var pendingShow: (() -> Unit)? = null

    fun load(): NativeAdManager {
        // Starts nothing while a fetch runs or an ad is held, so repeated load() calls cost one
        // request. A placement that is off or has no ids never loads.
        if (enabled() && ad == null && !loading) {
            loading = true
            // Starts at index 0; enabled() has just ensured the id list is not empty, so that
            // index exists.
            load(AdDeployRepo.deploy(name).ids, 0, SmartApp.ip)
        }
        return this
    }

    /**
     * An ad already loaded when a screen asks is shown at once, and is used up. One that finishes
     * loading afterwards is shown only if isActive() is then true; else it stays for a later show.
     */
    fun show(container: ViewGroup, small: Boolean, isActive: () -> Boolean) {
        // Cleared first, so even a call that returns early, such as when the placement has since
        // been turned off, cancels what an earlier screen left pending.
        pendingShow = null
        if (!enabled()) return
        val loaded = ad
        if (loaded == null) {
            // With no fetch running there is nothing to wait for, so the call does nothing. The
            // stored lambda re-enters show(), which then finds the ad just stored and displays it.
            if (loading) pendingShow = { if (isActive()) show(container, small, isActive) }
        } else {
            // Cleared before display so that a second show() cannot place the same ad object
            // again.
            ad = null
            display(loaded, container, small)
        }
    }

    private fun enabled(): Boolean {
        val deploy = AdDeployRepo.deploy(name)
        return deploy.on() && !deploy.emptyIds()
    }

    // Tries ids[index]; on failure the next id, until none is left.
    private fun load(ids: List<String>, index: Int, startIp: String) {
        // index always stays below ids.size: the first call passes 0, and a retry is made only
        // when index + 1 < ids.size.
        val id = ids[index]
        AdLoader.Builder(SmartApp.instance, id)
            .forUnifiedNativeAd { loaded ->
                loaded.setOnPaidEventListener { onImpression(it, "native", startIp, id, name) }
                ad = loaded
                loading = false
                // Runs after ad is stored, so the re-entered show() finds the ad and uses it up.
                pendingShow?.invoke()
                pendingShow = null
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    // With ids [a, b, c], a failure at index 0 tries b and a failure at 1 tries c.
                    // A failure at 2 gives up, clears any pending show and leaves ad null, so a
                    // later load() starts over from a.
                    if (index + 1 < ids.size) {
                        load(ids, index + 1, startIp)
                    } else {
                        loading = false
                        pendingShow = null
                    }
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    private fun display(loaded: UnifiedNativeAd, container: ViewGroup, small: Boolean) {
        val layout = if (small) R.layout.ad_native_small else R.layout.ad_native_big
        val adView = LayoutInflater.from(container.context)
            .inflate(layout, container, false) as UnifiedNativeAdView
        // Each asset view is registered with the ad view and filled. The !! means both layouts
        // must contain these four ids, or display throws.
        adView.headlineView = adView.findViewById<TextView>(R.id.ad_headline)!!.also { fill(it, loaded.headline) }
        adView.bodyView = adView.findViewById<TextView>(R.id.ad_body)!!.also { fill(it, loaded.body) }
        adView.callToActionView = adView.findViewById<Button>(R.id.ad_call_to_action)!!
            .also { fill(it, loaded.callToAction) }
        adView.iconView = adView.findViewById<ImageView>(R.id.ad_icon)!!.also {
            it.setImageDrawable(loaded.icon?.drawable)
            // The icon is hidden when the ad supplies none, the same way fill() treats a null
            // text.
            it.visibility = if (loaded.icon == null) View.GONE else View.VISIBLE
        }
        // Only ad_native_big has a media view.
        adView.findViewById<MediaView>(R.id.ad_media)?.let { adView.mediaView = it }
        adView.setNativeAd(loaded)
        // Replaces whatever the container held, such as an ad shown earlier, so the container ends
        // up with only this ad view.
        container.removeAllViews()
        container.addView(adView)
    }

    /**
     * A null text hides the view, while an empty string still leaves it visible.
     */
    private fun fill(view: TextView, text: String?) {
        view.text = text
        view.visibility = if (text == null) View.GONE else View.VISIBLE
    }
}
