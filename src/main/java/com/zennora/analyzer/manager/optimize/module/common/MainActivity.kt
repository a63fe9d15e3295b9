/*
 * Hosts the home screen of a VPN client: a connect/disconnect switch, a side drawer, a session
 * timer, traffic speeds and native ad slots. A tap on the switch runs resetConnection, then
 * prepareVpn, then startCore. The service's state comes back through the ShadowsocksConnection
 * callback, which updates VpnState, starts ad loads and opens ProcessActivity at a scan step. A
 * companion object holds the timer and speed LiveData, so other screens can read them too.
 * skipResume and vpnStarting are one-shot flags: each is set by one step and consumed by the next
 * resume or Stopped callback.
 */
package com.zennora.analyzer.manager.optimize.module.common

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.net.VpnService
import android.os.Handler
import android.os.Looper
import android.text.format.Formatter
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.MutableLiveData
import app.settings.AppPrefs.INSTANCE as AppPrefs
import settings.setDebouncedClickListener
import app.vpn.ui.VpnConnectDialog
import app.vpn.ui.VpnState.INSTANCE as VpnState
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.utils.StartService
import com.zennora.analyzer.manager.optimize.R
import com.zennora.analyzer.manager.optimize.base.BasicActivity
import com.zennora.analyzer.manager.optimize.databinding.ActivityMainBinding
import com.zennora.analyzer.manager.optimize.module.menu.WebActivity
import com.zennora.analyzer.manager.optimize.module.vpn.ProcessActivity
import com.zennora.analyzer.manager.optimize.module.vpn.ProfilesActivity
import com.zennora.analyzer.manager.optimize.module.vpn.Steps
import com.zennora.analyzer.manager.optimize.utils.share
import ads.AdDeployRepo
import ads.NativeAdManager
import ads.PageFlow
import dialog.RateDialog

class MainActivity : BasicActivity<ActivityMainBinding>() {

    private val mMainBinding by lazy { binding.layoutMain }
    private val mNavBinding by lazy { binding.layoutNav }


    /**
     * Counts ticks of mVpnDialogRunnable. It is set back to 0 whenever the drawer is open or the
     * dialog fires.
     */
    private var idleSeconds = 0

    /**
     * Lives in the companion, so the count and the LiveData outlive any single MainActivity
     * instance.
     */
    companion object Timer {
        private var elapsedSeconds = 0
        val timerText = MutableLiveData<String>("00:00:00")
        private val timerHandler = Handler(Looper.getMainLooper())
        val uploadSpeed = MutableLiveData<String>("0.0 Mb/s")
        val downloadSpeed = MutableLiveData<String>("0.0 Mb/s")

        val timerRunnable = object : Runnable {
            override fun run() {
                elapsedSeconds++
                updateDisplay()
                // Re-posts itself each second on the main looper until reset() removes it.
                timerHandler.postDelayed(this, 1000)
            }
        }

        private fun updateDisplay() {
            // Hours do not wrap: 3725 s gives h=1, m=62%60=2, s=5, shown as "01:02:05". 360000 s
            // shows as "100:00:00".
            val h = elapsedSeconds / 60 / 60
            val m = elapsedSeconds / 60 % 60
            val s = elapsedSeconds % 60

            val strH = if (h < 10) "0$h" else h.toString()
            val strM = if (m < 10) "0$m" else m.toString()
            val strS = if (s < 10) "0$s" else s.toString()

            // Uses postValue, which works from any thread.
            timerText.postValue("$strH:$strM:$strS")
        }

        fun startTimer() {
            if (VpnState.isConnected) {
                // Calling reset first removes any pending tick, so repeated calls never run two
                // tick chains at once. The first tick comes one second later.
                reset()
                timerHandler.postDelayed(timerRunnable, 1000)
            }
        }

        fun reset() {
            timerHandler.removeCallbacks(timerRunnable)
            elapsedSeconds = 0
            timerText.postValue("00:00:00")
        }
    }

    /**
     * The 3000 ms bandwidthTimeout is set here, before connect() is called in
     * registerConnectionCallback.
     */
    private val connection = ShadowsocksConnection(true).apply {
        bandwidthTimeout = 3000L
    }

    // Offers the connect dialog after 30 idle seconds while the drawer is closed
    private val mVpnDialogRunnable = object : Runnable {
        override fun run() {
            // A tick is counted first. The dialog opens only once the count passes 30, which is
            // the 31st run and about 30 s after the first immediate post.
            idleSeconds++
            if (binding.layoutDrawer.isDrawerOpen(GravityCompat.START)) {
                idleSeconds = 0
            } else if (idleSeconds > 30) {
                idleSeconds = 0
                // If the activity is not resumed at that point, the loop ends with no dialog and
                // no re-post.
                if (resumed) {
                    VpnConnectDialog.Companion.create({ resetConnection() }, {
                        if (!VpnState.isConnected) {
                            // The dialog's second callback restarts the loop from a zero count,
                            // but only while still disconnected.
                            mainHandler.post(this)
                        }
                    }).show(supportFragmentManager, "vpn")
                }
                // Returning here stops rescheduling, so only the dialog's callback or the next
                // onResumedDelayed can restart the loop.
                return
            }
            mainHandler.postDelayed(this, 1_000)
        }
    }

    private fun prepareVpn() {
        // A non-null intent means VPN permission is still needed. It goes through the connect
        // launcher; with no intent, startCore runs directly.
        val intent = VpnService.prepare(activityContext)
        if (intent != null) connect.launch(null)
         else startCore()
    }

    private fun startCore() {
        if (VpnState.isRunning) {
            // Set before Core.t() so that the next Stopped state is consumed once. That keeps
            // VpnState and the timer from being reset.
            vpnStarting = true
            Core.t()
        } else {
            Core.x()
        }
    }

    private fun hideOverlay() {
        mMainBinding.layer1.visibility = View.GONE
        mMainBinding.touch.visibility = View.GONE
        mMainBinding.btnClose.visibility = View.GONE
        // Records the first launch as done, so setFirstView shows no overlay again.
        AppPrefs.setNotFirstLaunch()
    }

    private fun registerConnectionCallback() {
        connection.connect(activityContext, object : ShadowsocksConnection.Callback {
            override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) {
                when (state) {
                    BaseService.State.Connected -> {
                        VpnState.connect()
                        // Ads are loaded in three batches: at once, after 1.5 s and after 3 s.
                        NativeAdManager.ad("NA_SCAN").load()
                        PageFlow.get("PAGE_SCAN").show()
                        mainHandler.postDelayed({
                            NativeAdManager.ad("NA_CONNECT").load()
                            PageFlow.get("PAGE_CONNECT").show()
                            PageFlow.get("PAGE_BACKUP").show()
                        }, 1500)
                        mainHandler.postDelayed({
                            NativeAdManager.ad("NA_HOME").load()
                            PageFlow.get("PAGE_LOADING").show()
                            PageFlow.get("PAGE_ENTER").show()
                        }, 3000)
                        // The connect scan opens only if this screen is resumed. State is updated
                        // either way.
                        if (resumed) ProcessActivity.startProcess(activityContext, Steps.StepConnectScan)
                    }
                    BaseService.State.Stopped -> {
                        // The Stopped state that follows a Core.t() restart is swallowed once. Any
                        // other Stopped clears VpnState and the timer.
                        if (vpnStarting) {
                            vpnStarting = false
                        } else {
                            VpnState.reset()
                            Timer.reset()
                        }
                    }
                    else -> {}
                }
            }

            override fun onServiceConnected(service: IShadowsocksService) {}

            // Rebinds to the service after its binder is gone
            override fun b() {
                // Passes this same callback again, so state and traffic events keep reaching this
                // activity after the rebind.
                connection.disconnect(activityContext)
                connection.connect(activityContext, this)
            }


            override fun trafficUpdated(interval: Long, stats: TrafficStats) {
                // Formats the two TrafficStats values as byte sizes with "/s" appended.
                Timer.downloadSpeed.postValue("${Formatter.formatFileSize(activityContext, stats.e())}/s")
                Timer.uploadSpeed.postValue("${Formatter.formatFileSize(activityContext, stats.c())}/s")
            }
        })
    }

    private fun initNav() {
        binding.layoutDrawer.setDrawerElevation(10f)
        binding.layoutDrawer.setScrimColor(Color.TRANSPARENT)
        binding.layoutDrawer.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Child 0 of the DrawerLayout is taken as the main content view.
                val content = binding.layoutDrawer.getChildAt(0)
                val scale = 1 - slideOffset
                // The content shrinks as the drawer opens: offset 0 gives scale 1.0, 0.5 gives 0.9
                // and 1 gives 0.8.
                val targetScale = (0.8f + scale * 0.2).toFloat()
                content.scaleX = targetScale
                content.scaleY = targetScale
                // Moves the content by the drawer's width times the offset, so it slides along
                // with the drawer.
                content.translationX = drawerView.measuredWidth * slideOffset
                content.elevation = 20f
            }

            override fun onDrawerOpened(drawerView: View) {}
            override fun onDrawerClosed(drawerView: View) {}
            override fun onDrawerStateChanged(newState: Int) {}
        })

        mMainBinding.btnMenu.setDebouncedClickListener {
            binding.layoutDrawer.openDrawer(GravityCompat.START)
        }
    }

    private fun onAd() {
        // The trailing lambda passes the current resumed value to show each time it is called.
        NativeAdManager.ad("NA_HOME")
            .load()
            .show(mMainBinding.layoutAd, true) { resumed }
        PageFlow.get("PAGE_ENTER").show()
        NativeAdManager.ad("NA_BACKUP").load()
        PageFlow.get("PAGE_BACKUP").show()
    }

    private fun resetConnection() {
        hideOverlay()
        // Stops the idle loop so the connect dialog cannot open while a connection is being set
        // up.
        mainHandler.removeCallbacks(mVpnDialogRunnable)
        val profile = VpnState.getSelectedProfileOrDefault()
        // With no profile, Core.z is skipped and the VPN is still prepared.
        if (profile != null) Core.z(profile.id)
        prepareVpn()
    }


    // The result is true when the VPN permission was not granted
    val connect = registerForActivityResult(StartService { skipResume = true; startCore() }) { denied ->
        if (denied) {
            skipResume = true
            showSnackbar("Please agree the Vpn service permission")
            // Clears both pending flags so the next resume does not retry the connect or the
            // disconnect scan.
            VpnState.setConnecting(false)
            VpnState.setStopping(false)
            updateConnectionUi()
        }
    }


    private fun updateConnectionUi() {
        // Shows null text when no profile is selected.
        mMainBinding.tvCountry.text = VpnState.getSelectedProfileOrDefault()?.name
        // Picks one of two visual sets, depending only on isConnected.
        if (!VpnState.isConnected) {
            mMainBinding.icIcon.setBackgroundResource(R.mipmap.ic_icon_f)
            mMainBinding.btnSwitch.setBackgroundResource(R.drawable.f_bg)
            mMainBinding.switchBtn.setImageResource(R.mipmap.ic_conn_f)
            mMainBinding.tvStatus.text=getString(R.string.connect)
        } else {
            mMainBinding.icIcon.setBackgroundResource(R.mipmap.ic_icon_s)
            mMainBinding.btnSwitch.setBackgroundResource(R.drawable.s_bg)
            mMainBinding.switchBtn.setImageResource(R.mipmap.ic_conn_s)
            mMainBinding.tvStatus.text=getString(R.string.connected)
        }
    }

    private fun setFirstView() {
        if (AppPrefs.isFirstLaunch()) {
            // The empty listener makes the overlay take taps, so they do not reach the views
            // beneath it.
            mMainBinding.layer1.setDebouncedClickListener { }
            mMainBinding.layer1.visibility = View.VISIBLE
            mMainBinding.touch.visibility = View.VISIBLE
            mMainBinding.btnClose.visibility = View.VISIBLE
            // Each pulse goes 1 → 0.8 → 1 over 1.6 s and repeats forever, on both axes together.
            val scaleXAnimator = ObjectAnimator.ofFloat(mMainBinding.touch, "scaleX", 1f, 0.8f).apply {
                duration = 800
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
            }
            val scaleYAnimator = ObjectAnimator.ofFloat(mMainBinding.touch, "scaleY", 1f, 0.8f).apply {
                duration = 800
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
            }
            AnimatorSet().apply {
                play(scaleXAnimator).with(scaleYAnimator)
                start()
            }
        }
    }

    /**
     * Does not call Core here. Disconnection goes through ProcessActivity at the disconnect scan
     * step.
     */
    private fun startDisconnectScan() {
        hideOverlay()
        NativeAdManager.ad("NA_SCAN").load()
        PageFlow.get("PAGE_SCAN").show()
        NativeAdManager.ad("NA_CONNECT").load()
        PageFlow.get("PAGE_CONNECT").show()
        ProcessActivity.startProcess(
            activityContext, Steps.StepDisconnectScan
        )
    }

    override fun onInitView() {
        // The drawer is set up first, then the service callback is bound, then the first-launch
        // overlay is applied.
        super.onInitView()
        initNav()
        registerConnectionCallback()
        setFirstView()
    }

    override fun initListener() {
        super.initListener()
        // Observed with this activity's lifecycle, so the text only updates while the activity is
        // active.
        Timer.timerText.observe(this) {
            mMainBinding.tvTimer.text = it
        }

        mMainBinding.btnClose.setDebouncedClickListener {
            hideOverlay()
        }

        mNavBinding.btnRate.setDebouncedClickListener {
            RateDialog.newInstance().show(supportFragmentManager, "rate")
            binding.layoutDrawer.closeDrawer(GravityCompat.START)
        }
        mNavBinding.btnShare.setDebouncedClickListener{
            share(activityContext)
            binding.layoutDrawer.closeDrawer(GravityCompat.START)
        }

        mNavBinding.btnPrivacy.setDebouncedClickListener{
            routePage(WebActivity::class.java, false)
            binding.layoutDrawer.closeDrawer(GravityCompat.START)
        }

        mMainBinding.btnSpeed.setDebouncedClickListener {
            ProcessActivity.startProcess(activityContext, Steps.StepSpeedScan)
        }

        mMainBinding.btnServers.setDebouncedClickListener {
            NativeAdManager.ad("NA_SERVERS").load()
            PageFlow.get("PAGE_OUT").show()
            // The route to ProfilesActivity is passed as a lambda to PAGE_ENTER's navigate, not
            // started directly.
            PageFlow.get("PAGE_ENTER").navigate(activityContext) {
                routePage(ProfilesActivity::class.java, false)
            }
        }

        // switchView and btnSwitch share the same logic: disconnect scan when connected, connect
        // otherwise.
        mMainBinding.switchView.setDebouncedClickListener {
            if (VpnState.isConnected) {
                startDisconnectScan()
            } else {
                resetConnection()
            }
        }

        mMainBinding.btnSwitch.setDebouncedClickListener {
            if (VpnState.isConnected) {
                startDisconnectScan()
            } else {
                resetConnection()
            }
        }
    }

    override fun handleBack() {
        // Opens the launcher home screen instead of finishing, so this activity stays in its task.
        val homeIntent = Intent(Intent.ACTION_MAIN)
        homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        homeIntent.addCategory(Intent.CATEGORY_HOME)
        startActivity(homeIntent)
    }



    private var skipResume = false
    private var vpnStarting = false
    /**
     * After the one-shot skip, it rebuilds the ad slot and the switch UI. It then takes the first
     * match of: connecting, stopping, a speed step in ProcessActivity, or the idle dialog loop.
     */
    override fun onResumedDelayed() {
        super.onResumedDelayed()
        if (skipResume) {
            skipResume = false
            return
        }

        mMainBinding.layoutAd.removeAllViews()
        onAd()
        updateConnectionUi()


        if (VpnState.isConnecting) {
            resetConnection()
        } else if (VpnState.isStopping) {
            startDisconnectScan()
        } else if (ProcessActivity.currentStep == Steps.StepSpeedScan || ProcessActivity.currentStep == Steps.StepSpeed) {
            ProcessActivity.startProcess(activityContext, Steps.StepSpeedScan)
        } else {
            // The idle connect dialog starts only when disconnected and ads are enabled.
            if (!VpnState.isConnected&&AppPrefs.isAdEnabled()){mainHandler.post(mVpnDialogRunnable)}
        }
    }


    override fun onPause() {
        super.onPause()
        mainHandler.removeCallbacks(mVpnDialogRunnable)
        // Clears any stale skip, so skipResume only covers a resume that follows its own activity
        // result.
        skipResume=false
    }

    override fun onResume() {
        super.onResume()
        val deploy = AdDeployRepo.deploy("NA_HOME")
        // The placeholder is shown only when NA_HOME is switched on and has ad ids. Otherwise the
        // background is cleared.
        if (deploy.on()&&!deploy.emptyIds()){
            binding.layoutMain.layoutAd.setBackgroundResource(R.mipmap.ic_placeholder_small)
        }else{
            binding.layoutMain.layoutAd.background=null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinds from the service so the callback is not kept after the activity is gone.
        connection.disconnect(activityContext)
    }
}
