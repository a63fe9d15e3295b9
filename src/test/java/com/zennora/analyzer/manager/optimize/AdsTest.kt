package com.zennora.analyzer.manager.optimize

import ads.AdDeployRepo
import ads.NativeAdManager
import ads.PageFlow
import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import app.settings.AppPrefs.INSTANCE as AppPrefs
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
        AppPrefs.saveAds("""[{"name": "NA_EMPTY", "on": true, "ids": []}, {"name": "PAGE_EMPTY", "on": true}]""")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val placeholder = TextView(activity)
        val container = FrameLayout(activity).apply { addView(placeholder) }

        NativeAdManager.ad("NA_EMPTY").load().show(container, true) { true }
        assertEquals(listOf(placeholder), (0 until container.childCount).map { container.getChildAt(it) })

        val page = PageFlow.get("PAGE_EMPTY")
        page.show()
        assertFalse(page.isReady())
        var wentOn = false
        page.navigate(activity) { wentOn = true }
        assertTrue(wentOn)
    }

    @Test
    fun anUnknownPlacementIsOffWithNoIds() {
        val deploy = AdDeployRepo.deploy("NO_SUCH_PLACEMENT")
        assertFalse(deploy.on())
        assertTrue(deploy.emptyIds())
    }
}
