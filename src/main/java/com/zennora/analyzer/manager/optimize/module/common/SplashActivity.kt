/*
 * Runs the launch wait. It starts a URL check, preloads the PAGE_LOADING interstitial and the
 * NA_HOME native ad, then lets a PageTimer fill the seek bar. When the timer completes, the
 * interstitial plays if it is ready, and the screen then either finishes or routes to
 * MainActivity.
 */
package com.zennora.analyzer.manager.optimize.module.common

import app.settings.ProgressListener
import com.smart.tba.net.NetManager
import com.zennora.analyzer.manager.optimize.R
import com.zennora.analyzer.manager.optimize.base.BasicActivity
import com.zennora.analyzer.manager.optimize.databinding.ActivitySplashBinding
import com.zennora.analyzer.manager.optimize.utils.PageTimer
import ads.NativeAdManager
import ads.PageFlow

/**
 * The launcher. SmartApp starts it again with "background" = true when the app returns from the
 * background; then it only finishes, leaving the user where they were.
 */
class SplashActivity : BasicActivity<ActivitySplashBinding>() {

    companion object {
        /**
         * Read by AppPrefs.isReferred. Stays false until the check URL answers.
         */
        @Volatile
        var isAllowed = false
    }

    private val pageLoading = PageFlow.get("PAGE_LOADING")
    private val timer by lazy { PageTimer(2, 10) }

    override fun onInitView() {
        super.onInitView()
        // The check runs alongside the timer and navigation does not wait for it, so isAllowed may
        // still be false when the next screen opens.
        NetManager.checkUrl(getString(R.string.check_url)) { isAllowed = it }
        pageLoading.show()
        // Loaded here so that NA_HOME may already be held when a later screen calls show(), which
        // then displays it at once.
        NativeAdManager.ad("NA_HOME").load()
        // The loading page being ready speeds the timer up.
        timer.setListeners({ pageLoading.isReady() }, object : ProgressListener {
            override fun onProgress(progress: Float) {
                binding.seekbar.progress = progress.toInt()
            }

            override fun onComplete() {
                // Set to 100 directly so the bar ends full even if the last progress reported was
                // lower.
                binding.seekbar.progress = 100
                pageLoading.navigate(activityContext) {
                    if (intent.getBooleanExtra("background", false)) finish()
                    else routePage(MainActivity::class.java)
                }
            }
        })
        timer.reset()
    }
}
