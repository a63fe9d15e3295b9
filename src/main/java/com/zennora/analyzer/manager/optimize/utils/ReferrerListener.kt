/*
 * Handles the Play install referrer connection. When setup succeeds, it records in AppPrefs
 * whether the lowercased referrer contains any of several ad-source markers. It then sends an
 * install event built from the referrer details and the package's first install and last update
 * times. The connection is ended after every setup result, successful or not.
 */
package com.zennora.analyzer.manager.optimize.utils

import android.content.pm.PackageManager
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.smart.tba.SmartTba
import com.zennora.analyzer.manager.optimize.base.SmartApp
import app.settings.AppPrefs.INSTANCE as AppPrefs
import tracking.EventFactory

class ReferrerListener(private val client: InstallReferrerClient) : InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                // The install counts as referred when the referrer names one of these ad sources
                val referrer = client.installReferrer?.installReferrer?.lowercase().apply {
                    AppPrefs.setReferred(
                        this?.contains("fb4a") == true
                                || this?.contains("gclid") == true
                                || this?.contains("youtubeads") == true
                                || this?.contains("bytedance") == true
                                || this?.contains("adjust") == true
                                || this?.contains("facebook") == true
                    )
                }
                // The package info supplies firstInstallTime and lastUpdateTime for the install
                // event.
                val appInfo = SmartApp.instance.packageManager
                    .getPackageInfo(SmartApp.instance.packageName, PackageManager.GET_ACTIVITIES)
                SmartTba.trackEvent(
                    map = EventFactory.installEvent(
                        referrer,
                        client.installReferrer?.installVersion,
                        client.installReferrer?.referrerClickTimestampSeconds,
                        client.installReferrer?.installBeginTimestampSeconds,
                        client.installReferrer?.referrerClickTimestampServerSeconds,
                        client.installReferrer?.installBeginTimestampServerSeconds,
                        appInfo.firstInstallTime,
                        appInfo.lastUpdateTime,
                    ),
                    isInstall = true
                )
            } catch (e: Exception) {
            }
        }
        // The details are read, so the connection to the store's service is ended.
        client.endConnection()
    }

    /**
     * A disconnect is ignored; the referrer is not requested again.
     */
    override fun onInstallReferrerServiceDisconnected() {

    }

}
