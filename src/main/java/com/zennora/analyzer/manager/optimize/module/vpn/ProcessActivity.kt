package com.zennora.analyzer.manager.optimize.module.vpn

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.animation.LinearInterpolator
import com.github.shadowsocks.Core
import com.zennora.analyzer.manager.optimize.R
import com.zennora.analyzer.manager.optimize.base.BasicActivity
import com.zennora.analyzer.manager.optimize.bean.AdDeploy
import com.zennora.analyzer.manager.optimize.databinding.ActivityProcessBinding
import com.zennora.analyzer.manager.optimize.module.common.MainActivity
import com.zennora.analyzer.manager.optimize.utils.PageTimer
import app.settings.ProgressListener
import app.vpn.ui.VpnState.INSTANCE as VpnState
import ads.AdDeployRepo
import ads.NativeAdManager
import ads.PageFlow

class ProcessActivity : BasicActivity<ActivityProcessBinding>() {

    companion object {
        /**
         * Held in the companion so it outlives any one instance; startProcess sets it before
         * launching, and onInitView reads it at once through stepScan.
         */
        var currentStep = Steps.StepNone

        /**
         * Both native ads are loaded and both pages reset before navigating, so each run starts
         * from a fresh page state whatever a previous run left behind.
         */
        fun startProcess(activity: Activity, step: Steps) {
            NativeAdManager.ad("NA_SCAN").load()
            NativeAdManager.ad("NA_CONNECT").load()
            PageFlow.get("PAGE_SCAN").reset()
            PageFlow.get("PAGE_CONNECT").reset()
            currentStep = step
            PageFlow.get("PAGE_ENTER").navigate(activity) {
                val intent = Intent(activity, ProcessActivity::class.java)
                activity.startActivity(intent)
            }
        }
    }

    private val pageScan = PageFlow.get("PAGE_SCAN")
    private val pageConnect = PageFlow.get("PAGE_CONNECT")
    private val timer by lazy { PageTimer(5, 20) }

    override fun onInitView() {
        super.onInitView()
        val anim = ObjectAnimator.ofFloat(binding.pic, "rotation", 360f, 0f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
        anim.start()
        stepScan()
    }

    /**
     * Back is ignored, so the timed steps cannot be left partway.
     */
    override fun handleBack() {}

    override fun onPause() {
        super.onPause()
        timer.pause()
        // Reacts only while a step is active; currentStep is set to StepNone around every
        // navigation so that leaving the screen there skips these branches.
        when (currentStep) {
            Steps.StepConnectScan, Steps.StepConnect -> {
                Core.y()
                VpnState.setConnecting(true)
            }

            Steps.StepDisconnectScan, Steps.StepDisconnect -> {
                VpnState.setStopping(true)
            }

            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Goes on with the step that onPause paused.
        timer.start()
    }

    private fun stepScan() {
        updateView()
        timer.setListeners({
            pageScan.isReady()
        }, object : ProgressListener {
            override fun onProgress(progress: Float) {
                updateStatus(progress.toInt())
            }

            override fun onComplete() {
                updateStatus(100)
                // Cleared while the scan page is navigating so onPause does nothing during it; the
                // saved value is put back inside the callback.
                val steps = currentStep
                currentStep = Steps.StepNone
                pageScan.navigate(activityContext) {
                    NativeAdManager.ad("NA_RESULT").load()
                    PageFlow.get("PAGE_OUT").reset()
                    // The scanned step is restored once the page has been left
                    currentStep = steps
                    // Only the three scan steps lead on; any other value ends the flow here.
                    when (currentStep) {
                        Steps.StepConnectScan -> stepNext(
                            Steps.StepConnect,
                            ResultActivity::class.java
                        ) {
                            MainActivity.startTimer()
                        }

                        Steps.StepDisconnectScan -> stepNext(
                            Steps.StepDisconnect,
                            ResultActivity::class.java
                        ) {}

                        Steps.StepSpeedScan -> stepNext(Steps.StepSpeed, SpeedActivity::class.java) {}
                        else -> {}
                    }
                }
            }
        })
        timer.reset()
    }

    private fun <C : Activity> stepNext(step: Steps, cls: Class<C>, callback: () -> Unit) {
        // Set before updateView so the title, image and ad match the new step.
        currentStep = step
        updateView()
        timer.setListeners({
            pageConnect.isReady()
        }, object : ProgressListener {
            override fun onProgress(progress: Float) {
                updateStatus(progress.toInt())
                // Checked on every progress tick once past 80%, so Core.y() can run on several
                // ticks while VpnState still reports connected.
                if (step == Steps.StepDisconnect && progress > 80f && VpnState.isConnected()) {
                    Core.y()
                }
            }

            override fun onComplete() {
                updateStatus(100)
                // The callback runs while currentStep still holds the step, and is cleared before
                // navigating so a pause during navigation skips the onPause branches.
                callback.invoke()
                currentStep = Steps.StepNone
                pageConnect.navigate(activityContext) {
                    routePage(cls)
                }
            }
        })
        timer.reset()
    }

    /**
     * Progress of 0 to 50 shows the first label, above 50 the second, e.g. 50 gives "Proxy
     * Detecting...50%" and 51 "Proxy Confirming...51%". Callers truncate, so 80.9 shows as 80.
     */
    private fun updateStatus(progress: Int = 0) {
        when (currentStep) {
            Steps.StepConnectScan, Steps.StepDisconnectScan -> {
                binding.toolbar.title = "Scan"
                binding.tvStatus.text = "${if (progress <= 50) "Proxy Detecting..." else "Proxy Confirming..."}${progress}%"
            }

            Steps.StepSpeedScan -> {
                binding.toolbar.title = "Initialize"
                binding.tvStatus.text = "${if (progress <= 50) "Server Initialing..." else "Server Analyzing..."}${progress}%"
            }

            Steps.StepConnect -> {
                binding.toolbar.title = "Connect"
                binding.tvStatus.text = "Proxy Connecting...$progress%"
            }

            Steps.StepDisconnect -> {
                binding.toolbar.title = "Disconnect"
                binding.tvStatus.text = "Proxy Disconnecting...$progress%"
            }

            Steps.StepSpeed -> {
                binding.toolbar.title = "Testing"
                binding.tvStatus.text = "Server Testing...$progress%"
            }

            else -> {}
        }
    }

    private fun updateView() {
        // Every step change starts the status text back at 0%.
        updateStatus()
        when (currentStep) {
            Steps.StepConnectScan, Steps.StepDisconnectScan, Steps.StepSpeedScan -> {
                updateAdBackground(AdDeployRepo.deploy("NA_SCAN"))
                binding.pic.setImageResource(R.mipmap.ic_scanning)
                binding.pic2.visibility = View.GONE
                NativeAdManager.ad("NA_SCAN")
                    .show(binding.layoutAd, true) { resumed }
            }
            Steps.StepConnect -> {
                updateAdBackground(AdDeployRepo.deploy("NA_CONNECT"))
                binding.pic.setImageResource(R.mipmap.ic_new_connecting)
                binding.pic2.visibility = View.VISIBLE
                NativeAdManager.ad("NA_CONNECT")
                    .show(binding.layoutAd, true) { resumed }
            }
            Steps.StepDisconnect -> {
                updateAdBackground(AdDeployRepo.deploy("NA_CONNECT"))
                binding.pic.setImageResource(R.mipmap.ic_new_connecting)
                binding.pic2.visibility = View.VISIBLE
                NativeAdManager.ad("NA_CONNECT")
                    .show(binding.layoutAd, true) { resumed }
            }
            Steps.StepSpeed -> {
                updateAdBackground(AdDeployRepo.deploy("NA_CONNECT"))
                binding.pic.setImageResource(R.mipmap.ic_new_connecting)
                binding.pic2.visibility = View.VISIBLE
                NativeAdManager.ad("NA_CONNECT")
                    .show(binding.layoutAd, true) { resumed }
            }
            else -> {}
        }
    }

    /**
     * The placeholder shows only when the deploy is on and has ids; otherwise the area has no
     * background.
     */
    private fun updateAdBackground(deploy: AdDeploy) {
        if (deploy.on() && !deploy.emptyIds()) {
            binding.layoutAd.setBackgroundResource(R.mipmap.ic_placeholder_small)
        } else {
            binding.layoutAd.background = null
        }
    }
}
