/*
 * Starts the app's tracking and configuration services in a fixed order: Firebase first, then the
 * install referrer connection, the remote values and Adjust. The remote step stores bundled asset
 * values in AppPrefs at once, so ads, VPN list and vin are available before any network reply. It
 * overwrites them only when the asynchronous request completes successfully.
 */
package com.zennora.analyzer.manager.optimize.utils

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.android.installreferrer.api.InstallReferrerClient
import com.zennora.analyzer.manager.optimize.R
import com.zennora.analyzer.manager.optimize.base.SmartApp
import app.settings.AppPrefs.INSTANCE as AppPrefs
import identity.UserIdentity
import ea.f_2
import ga.a_2
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp

object FireBaseManager {

    fun init(context: Context) {
        // Firebase must be initialized before initRemote, which obtains its object through
        // Firebase.
        FirebaseApp.initializeApp(context)
        initInstallReferrer(context)
        initRemote()
        initAdjust(context)
    }

    private fun initAdjust(application: Context) {
        val app = AdjustConfig(application, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION)
        app.setLogLevel(LogLevel.SUPRESS)
        // The user id is attached as a parameter to every session Adjust reports.
        Adjust.addSessionCallbackParameter("customer_user_id", UserIdentity.userId())
        // The first Adjust session is held back for up to five seconds.
        app.setDelayStart(5.0)
        Adjust.onCreate(app)
    }

    private fun initInstallReferrer(application: Context) {
        InstallReferrerClient.newBuilder(application).build().run {
            // The listener gets the client itself so it can read the referrer details and close
            // the connection when setup finishes.
            startConnection(ReferrerListener(this))
        }
    }

    private fun initRemote() {
        val remoteConfig = a_2.b(Firebase)
        remoteConfig.r(
            a_2.c {
                d(1L)
            }
        )

        // Bundled asset values are used until the remote values arrive
        AppPrefs.apply {
            saveAds(getAds(SmartApp.instance.getString(R.string.ad_assets).assetValue()))
            saveVpns(getVpns(SmartApp.instance.getString(R.string.vpn_assets).assetValue()))
            setVin(getVinDefault())
        }

        // The listener runs later, after init has returned, so callers see the bundled values
        // first.
        remoteConfig.h().addOnCompleteListener { applyRemoteConfig(remoteConfig, it) }
    }

    private fun applyRemoteConfig(
        remoteConfig: f_2,
        task: Task<Boolean>
    ) {
        // Prefs are overwritten only when the task succeeded. Otherwise the bundled values remain.
        if (task.isSuccessful) {
            AppPrefs.apply {
                saveAds(a_2.a(remoteConfig, "ads_302").b())
                saveVpns(a_2.a(remoteConfig, "vpns").b())
                setVin(a_2.a(remoteConfig, "vin").b())
                // The two values come from a() and are converted with toInt. Unlike ads, VPNs and
                // vin, this setting gets no bundled default here.
                setDismissConfig(a_2.a(remoteConfig, "vcolor").a().toInt(), a_2.a(remoteConfig, "vvcolor").a().toInt())
            }
        }
    }

}
