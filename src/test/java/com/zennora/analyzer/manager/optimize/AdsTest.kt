/*
 * Checks ad placement handling driven by the JSON given to AppPrefs.saveAds. It covers placements
 * that are on but have no ids, a native ad already held before its screen opens, and a name the
 * list lacks. NativeAdManager.ad, PageFlow.get and AdDeployRepo.deploy all look placements up by
 * name. HeadlineAd is a UnifiedNativeAd subclass that answers only a headline, so rendering can be
 * checked without the network.
 */
package com.zennora.analyzer.manager.optimize

import ads.AdDeployRepo
import ads.NativeAdManager
import ads.PageFlow
import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.settings.AppPrefs.INSTANCE as AppPrefs
import com.google.android.gms.ads.MuteThisAdListener
import com.google.android.gms.ads.MuteThisAdReason
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.dynamic.ObjectWrapper
import com.zennora.analyzer.manager.optimize.module.vpn.ResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    @Test
    fun placementsOnWithoutIdsLoadNothingAndTheFlowGoesOnAtOnce() {
        // Both placements are on. NA_EMPTY has an empty ids array and PAGE_EMPTY has no ids key at
        // all, so both paths for "nothing to load" are covered.
        AppPrefs.saveAds("""[{"name": "NA_EMPTY", "on": true, "ids": []}, {"name": "PAGE_EMPTY", "on": true}]""")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val placeholder = TextView(activity)
        val container = FrameLayout(activity).apply { addView(placeholder) }

        NativeAdManager.ad("NA_EMPTY").load().show(container, true) { true }
        // The container's children are exactly the placeholder: show neither added an ad view nor
        // removed what was there.
        assertEquals(listOf(placeholder), (0 until container.childCount).map { container.getChildAt(it) })

        val page = PageFlow.get("PAGE_EMPTY")
        page.show()
        // With no id there is nothing to load, so show leaves the page ad not ready.
        assertFalse(page.isReady())
        var wentOn = false
        page.navigate(activity) { wentOn = true }
        // navigate ran its continuation synchronously instead of waiting for an ad.
        assertTrue(wentOn)
    }

    @Test
    fun aNativeAdLoadedBeforeItsScreenOpensIsShownThere() {
        // A single id makes NA_RESULT a placement with something to show, unlike NA_EMPTY above.
        AppPrefs.saveAds("""[{"name": "NA_RESULT", "on": true, "ids": ["ca-app-pub-3940256099942544/2247696110"]}]""")
        // Where a finished load leaves it.
        NativeAdManager::class.java.getDeclaredField("ad").apply { isAccessible = true }
            .set(NativeAdManager.ad("NA_RESULT"), HeadlineAd("Faster servers"))

        // Opening ResultActivity must render the already-held ad into its layout_ad slot. Finding
        // the headline there proves it, with no load in between.
        val slot = open(ResultActivity::class.java).findViewById<ViewGroup>(R.id.layout_ad)!!
        assertEquals("Faster servers", slot.findViewById<TextView>(R.id.ad_headline)?.text?.toString())
    }

    @Test
    fun anUnknownPlacementIsOffWithNoIds() {
        val deploy = AdDeployRepo.deploy("NO_SUCH_PLACEMENT")
        // A name missing from the saved list still yields a deploy object, one that is off and has
        // no ids, rather than null or an exception.
        assertFalse(deploy.on())
        assertTrue(deploy.emptyIds())
    }
}

/**
 * A native ad as the ad network delivers it, with only a headline.
 */
private class HeadlineAd(private val headline: String) : UnifiedNativeAd() {
    override fun getHeadline() = headline
    /**
     * Returns this ad itself wrapped with ObjectWrapper rather than null.
     */
    override fun zzjo(): Any = ObjectWrapper.wrap(this)
    /**
     * Every other asset is empty, null or false, and every action does nothing, so a view bound to
     * this ad fills in only its headline.
     */
    override fun getImages() = emptyList<NativeAd.Image>()
    override fun getBody(): String? = null
    override fun getIcon(): NativeAd.Image? = null
    override fun getCallToAction(): String? = null
    override fun getAdvertiser(): String? = null
    override fun getStarRating(): Double? = null
    override fun getStore(): String? = null
    override fun getPrice(): String? = null
    override fun getVideoController() = null
    override fun getAdChoicesInfo() = null
    override fun getMediationAdapterClassName(): String? = null
    override fun isCustomMuteThisAdEnabled() = false
    override fun getMuteThisAdReasons() = emptyList<MuteThisAdReason>()
    override fun muteThisAd(reason: MuteThisAdReason?) {}
    override fun setMuteThisAdListener(listener: MuteThisAdListener?) {}
    override fun getExtras() = Bundle()
    override fun destroy() {}
    override fun setUnconfirmedClickListener(listener: UnconfirmedClickListener?) {}
    override fun cancelUnconfirmedClick() {}
    override fun enableCustomClickGesture() {}
    override fun isCustomClickGestureEnabled() = false
    override fun recordCustomClickGesture() {}
    override fun performClick(extras: Bundle?) {}
    override fun recordImpression(extras: Bundle?) = false
    override fun reportTouchEvent(extras: Bundle?) {}
    override fun getMediaContent() = null
    override fun zzjt(): Any? = null
    override fun getResponseInfo() = null
    override fun setOnPaidEventListener(listener: OnPaidEventListener?) {}
}
