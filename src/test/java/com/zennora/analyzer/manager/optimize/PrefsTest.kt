/*
 * Exercises AppPrefs rules through its public calls: the first-launch flag, rejection of blank or
 * malformed ad and server lists, whether ads are on given vin, the referral flag and
 * SplashActivity.isAllowed, and the daily dismiss-delay limit.
 */
package com.zennora.analyzer.manager.optimize

import ads.AdDeployRepo
import app.settings.AppPrefs.INSTANCE as AppPrefs
import com.github.shadowsocks.database.ProfileManager
import com.zennora.analyzer.manager.optimize.module.common.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** AppPrefs keeps its preferences between methods (a static): each method uses keys of its own. */
@RunWith(RobolectricTestRunner::class)
class PrefsTest {

    @Test
    fun firstLaunchUntilMarked() {
        assertTrue(AppPrefs.isFirstLaunch())
        AppPrefs.setNotFirstLaunch()
        assertFalse(AppPrefs.isFirstLaunch())
    }

    @Test
    fun blankOrBrokenListsKeepTheStoredAndLoadedOnes() {
        val ads = AppPrefs.getAds("")
        val vpns = AppPrefs.getVpns("")
        val names = ProfileManager.f()!!.map { it.name }
        // Three bad inputs: blank text, JSON cut off midway, and an object where an array is
        // expected. Each must leave both the stored text and the loaded data untouched.
        for (bad in listOf(" ", "[{\"name\": ", "{\"name\": \"X\"}")) {
            AppPrefs.saveAds(bad)
            AppPrefs.saveVpns(bad)
        }
        assertEquals(ads, AppPrefs.getAds(""))
        // The loaded deploys survive as well, not only the stored text.
        assertTrue(AdDeployRepo.deploy("PAGE_LOADING").on())
        assertEquals(vpns, AppPrefs.getVpns(""))
        assertEquals(names, ProfileManager.f()!!.map { it.name })
    }

    @Test
    fun adsFollowVinOnOrOffElseAValidReferral() {
        SplashActivity.isAllowed = true
        // The default vin is refer. With no referral recorded the referral is invalid, so ads are
        // off.
        assertEquals("refer", AppPrefs.getVin(""))
        assertFalse(AppPrefs.isReferralValid())
        assertFalse(AppPrefs.isAdEnabled())
        AppPrefs.setVin("on")
        assertTrue(AppPrefs.isAdEnabled())

        AppPrefs.setReferred(true)
        assertTrue(AppPrefs.isReferralValid())
        AppPrefs.setVin("off")
        // Even with a valid referral, off forces ads off.
        assertFalse(AppPrefs.isAdEnabled())
        AppPrefs.setVin("other")
        // A value other than on or off falls back to the referral.
        assertTrue(AppPrefs.isAdEnabled())
        SplashActivity.isAllowed = false
        // isAllowed must also be true for the referral to count, so turning it off makes ads off.
        assertFalse(AppPrefs.isReferralValid())
        assertFalse(AppPrefs.isAdEnabled())
        SplashActivity.isAllowed = true
        AppPrefs.setReferred(false)
        // isAllowed is restored to true and the referral cleared, so ads are off again under the
        // fallback value.
        assertFalse(AppPrefs.isAdEnabled())
    }

    @Test
    fun dismissDelayInMsUntilTodaysMaximum() {
        // A 30-second delay, returned in milliseconds as 30000, with a limit of one. After one
        // counted dismissal the limit is reached and the delay is null.
        AppPrefs.setDismissConfig(30, 1)
        assertEquals(30_000L, AppPrefs.getDismissDelay())
        AppPrefs.incrementDismissCount()
        assertNull(AppPrefs.getDismissDelay())

        AppPrefs.setDismissConfig(0, -1)
        // Zero seconds and a negative limit give the 60-second default, and the delay is available
        // again here.
        assertEquals(60_000L, AppPrefs.getDismissDelay())
        AppPrefs.incrementDismissCount()
        // One more counted dismissal reaches the day's limit again.
        assertNull(AppPrefs.getDismissDelay())
    }
}
