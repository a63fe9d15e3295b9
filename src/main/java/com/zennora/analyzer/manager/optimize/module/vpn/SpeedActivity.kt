/*
 * Shows the download and upload speeds held by MainActivity, and a button that restarts the speed
 * scan in ProcessActivity and closes this page. Like the result page, it shows the NA_RESULT ad in
 * layoutAd. On each resume it sets or clears a placeholder behind the ad from that placement's
 * deployment. Back goes through the PAGE_OUT flow first.
 */
package com.zennora.analyzer.manager.optimize.module.vpn

import com.zennora.analyzer.manager.optimize.R
import com.zennora.analyzer.manager.optimize.base.BasicActivity
import com.zennora.analyzer.manager.optimize.databinding.ActivitySpeedBinding
import com.zennora.analyzer.manager.optimize.module.common.MainActivity
import settings.setDebouncedClickListener
import ads.AdDeployRepo
import ads.NativeAdManager
import ads.PageFlow

class SpeedActivity : BasicActivity<ActivitySpeedBinding>() {

    override fun initListener() {
        super.initListener()

        binding.toolbar.setNavigationOnClickListener {
            handleBack()
        }

        // Each new value replaces the text, so both fields follow later speed updates while the
        // page is observed.
        MainActivity.downloadSpeed.observe(this) { binding.tvDownload.text = it }
        MainActivity.uploadSpeed.observe(this) { binding.tvUpload.text = it }

        binding.btnTest.setDebouncedClickListener {
            ProcessActivity.startProcess(activityContext, Steps.StepSpeedScan)
            finish()
        }
    }

    override fun onInitView() {
        super.onInitView()
        // Unlike the result page, no load is called here, so only an ad the manager already holds
        // can be shown.
        NativeAdManager
            .ad("NA_RESULT")
            .show(binding.layoutAd, false) { resumed }
    }

    override fun handleBack() {
        PageFlow.get("PAGE_OUT")
            .navigate(activityContext) {
                super.handleBack()
            }
    }

    override fun onResume() {
        super.onResume()

        val config = AdDeployRepo.deploy("NA_RESULT")
        if (config.on() && !config.emptyIds()) {
            binding.layoutAd.setBackgroundResource(R.mipmap.ic_placeholder_big)
        } else {
            binding.layoutAd.background = null
        }
    }

}
