/*
 * Shows the result of a VPN connect or disconnect attempt. On view setup it clears the connecting
 * and stopping flags, then uses VpnState.isConnected to pick the success or failure image, title
 * image and hint. It also loads the NA_RESULT native ad into layoutAd. Back navigation goes
 * through the PAGE_OUT page flow first, and the speed button opens ProcessActivity on the speed
 * scan step.
 */
package com.zennora.analyzer.manager.optimize.module.vpn

import com.zennora.analyzer.manager.optimize.R
import com.zennora.analyzer.manager.optimize.base.BasicActivity
import com.zennora.analyzer.manager.optimize.databinding.ActivityResultBinding
import com.zennora.analyzer.manager.optimize.utils.selectByFlag
import settings.setDebouncedClickListener
import app.vpn.ui.VpnState.INSTANCE as VpnState
import ads.AdDeployRepo
import ads.NativeAdManager
import ads.PageFlow

class ResultActivity : BasicActivity<ActivityResultBinding>() {

    override fun initListener() {
        super.initListener()

        binding.toolbar.setNavigationOnClickListener {
            handleBack()
        }

        binding.btnSpeed.setDebouncedClickListener {
            ProcessActivity.startProcess(activityContext, Steps.StepSpeedScan)
            // Finishing here takes this page off the back stack, so leaving the speed scan does
            // not return to it.
            finish()
        }
    }

    override fun onInitView() {
        super.onInitView()
        // The connect/disconnect attempt is over once the result page shows
        VpnState.isConnecting = false
        VpnState.isStopping = false

        // The state is read once at view setup, so the page keeps showing the outcome it opened
        // with even if the connection changes later.
        var isSucceed = VpnState.isConnected
        binding.cbResult.isChecked = isSucceed
        binding.ivResult.setImageResource(
            selectByFlag(
                isSucceed,
                R.mipmap.ic_result_s,
                R.mipmap.ic_result_f,
            )
        )
        binding.tvResult.setImageResource(
            selectByFlag(
                isSucceed,
                R.mipmap.ic_result_tv_s,
                R.mipmap.ic_result_tv_f,
            )
        )
        binding.tvHint.text = getString(
            selectByFlag(
                isSucceed,
                R.string.connection_succeed_hint,
                R.string.connection_failed_hint,
            )
        )

        // The lambda gives show the activity's current resumed flag each time it is asked.
        NativeAdManager
            .ad("NA_RESULT")
            .load()
            .show(binding.layoutAd, false) { resumed }
    }

    override fun handleBack() {
        // The default back handling runs only inside the navigate callback, so the page closes
        // only when the PAGE_OUT flow calls it back.
        PageFlow.get("PAGE_OUT")
            .navigate(activityContext) {
                super.handleBack()
            }
    }

    override fun onResume() {
        super.onResume()

        val config = AdDeployRepo.deploy("NA_RESULT")
        // A placeholder appears only when the placement is on and has ids; otherwise the
        // background is cleared.
        if (config.on() && !config.emptyIds()) {
            binding.layoutAd.setBackgroundResource(R.mipmap.ic_placeholder_big)
        } else {
            binding.layoutAd.background = null
        }
    }

}
