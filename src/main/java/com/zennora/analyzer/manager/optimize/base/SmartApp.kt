/*
 * Application class that sets up SDKs, exposes the app instance and watches activity lifecycles to
 * track foreground and background. It also tears down the VPN core. Ads, SmartTba and Firebase
 * start only in the main process, while Core.s runs in every process. A count of started
 * activities drives the rest. When it drops to zero, the app is marked as in background and
 * releaseCore is scheduled after the stored dismiss delay. When it rises to one, that task is
 * cancelled, and on a return from background SplashActivity opens unless ready was cleared.
 * Destroying MainActivity, or SplashActivity with no started activity, kills all the app's
 * processes.
 */
package com.zennora.analyzer.manager.optimize.base

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.Log

import app.settings.AppPrefs.INSTANCE as AppPrefs
import app.vpn.ui.VpnState.INSTANCE as VpnState

import com.adjust.sdk.Adjust
import com.github.shadowsocks.Core
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.smart.tba.SmartTba
import com.zennora.analyzer.manager.optimize.R
import com.zennora.analyzer.manager.optimize.module.common.MainActivity
import com.zennora.analyzer.manager.optimize.module.common.SplashActivity
import com.zennora.analyzer.manager.optimize.utils.FireBaseManager
import com.zennora.analyzer.manager.optimize.utils.fetchIp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.properties.Delegates
import kotlin.system.exitProcess

class SmartApp: Application() {
    companion object {
        /**
         * Assigned first thing in onCreate. Reading it before that throws IllegalStateException.
         */
        var instance: SmartApp by Delegates.notNull()
        var inBackground: Boolean = false // 应用是否在后台
        /**
         * When false, the next return from background skips SplashActivity once and sets this back
         * to true.
         */
        var ready = true
        /**
         * Last IP fetched by updateIp. It stays empty until that coroutine finishes.
         */
        var ip = ""

        /**
         * Reached through releaseTask on the main thread once the app has stayed in background for
         * the dismiss delay. It does nothing if the VPN is not running, and each release it does
         * raises the dismiss count.
         */
        private fun releaseCore(){
            if(VpnState.isRunning()) {
                Core.y() // 释放core子进程
                VpnState.reset()
                AppPrefs.incrementDismissCount()
            }
        }

        fun updateIp(){
            CoroutineScope(Dispatchers.IO).launch {
                ip = fetchIp()
            }
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val releaseTask = Runnable {
        releaseCore()
    }
    /**
     * Started minus stopped activities. It goes up in onActivityStarted and down in
     * onActivityStopped.
     */
    private var activityCount = 0 // 用于记录Activity的数量


    override fun onCreate() {
        super.onCreate()
        instance = this
        if (isMainProcess()) {
            MobileAds.initialize(instance)
            // The lambda returns the advertising ID, or an empty string if fetching it throws
            // anything.
            SmartTba.init(instance, this.getString(R.string.s_url)) {
                try {
                    AdvertisingIdClient.getAdvertisingIdInfo(SmartApp.instance).id.toString()
                }
                catch (_: Throwable) {
                    ""
                }
            }
            FireBaseManager.init(this)
        }
        Core.s(this,R.drawable.ic_baseline_vpn_24, MainActivity::class)
        registerActivityLifecycleCallbacks(object: ActivityLifecycleCallbacks{
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityDestroyed(activity: Activity) {
                // A configuration change re-creates the activity, so the app goes on.
                if (activity.isChangingConfigurations) return
                // Destroying MainActivity otherwise ends every app process. SplashActivity does so
                // only when no activity is started.
                if (activity::class.java == MainActivity::class.java) {
                    // 确保销毁 VPN 实例
                    VpnState.reset()
                    // MainActivity's destruction ends the app even while other activities are
                    // still started.
                    Core.y() // 释放core子进程
                    killAppProcesses() // close the app
                }
                else if (activity::class.java == SplashActivity::class.java && activityCount <= 0) {
                    // 确保销毁 VPN 实例
                    VpnState.reset()
                    Core.y() // 释放core子进程
                    killAppProcesses() // close the app
                }
            }

            override fun onActivityPaused(activity: Activity) {
                Adjust.onPause()
            }

            override fun onActivityResumed(activity: Activity) {
                Adjust.onResume()
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityStarted(activity: Activity) {
                // 移除延迟释放 VPN 的任务
                mainHandler.removeCallbacks(releaseTask)
                activityCount++ // 记录已启动的Activity数量
                if (activityCount == 1) {
                    // Example: the last activity stops, so the count is 0 and inBackground becomes
                    // true. An activity then starts, making the count 1, and with ready true
                    // SplashActivity opens with the background extra set.
                    if (inBackground) {
                        // 应用从后台到前台的切换
                        inBackground = false
                        if(ready){
                            // 启动SplashActivity
                            val intent = Intent(activity, SplashActivity::class.java).apply {
                                putExtra("background", true)
                            }
                            activity.startActivity(intent)
                        }else{
                            // 准备在下次前台切换时启动SplashActivity
                            ready = true
                        }
                    }
                }
            }

            override fun onActivityStopped(activity: Activity) {
                activityCount--
                // A configuration change stops the activity only to re-create it: the app stays.
                if (activityCount <= 0 && !activity.isChangingConfigurations) {
                    if (!inBackground) {
                        // When the last activity to stop is an ad activity, inBackground stays
                        // false, so a later return does not open SplashActivity. The release task
                        // and restart check still run.
                        if(activity::class.java != AdActivity::class.java)
                            inBackground = true

                        // 延迟定时任务
                        scheduleDelayedTask()

                        Log.d("Callback", "back to background")
                        SmartTba.restartCheck()
                    }
                }
            }
        })
    }

    private fun scheduleDelayedTask() {
        // With no dismiss delay stored, no release is scheduled, so the VPN core keeps running
        // while in background.
        AppPrefs.getDismissDelay()?.let { mainHandler.postDelayed(releaseTask, it) }
    }

    fun isMainProcess(): Boolean {
        val pid = Process.myPid()
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Returns false when the current pid is not listed, so the SDK setup in onCreate is
        // skipped in that case as well.
        val processName = am.runningAppProcesses.find { it.pid == pid }?.processName ?: return false
        return packageName == processName
    }

    // 关闭该应用的所有进程(包括core子进程)
    fun killAppProcesses() {
        // Kills every other listed process first and this process last, then calls exitProcess.
        val pid = Process.myPid()
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = am.runningAppProcesses
        for (process in runningAppProcesses) {
            if (process.pid != pid) {
                Process.killProcess(process.pid)
            }
        }
        Process.killProcess(pid)
        exitProcess(0)
    }
}
