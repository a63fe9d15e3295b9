/*
 * Reports each paid ad impression to several analytics channels. onImpression turns the AdValue
 * precision enum into its name and passes the micros value to trackAdRevenue on the calling
 * thread. It then fetches the current IP on an IO coroutine and saves an impression event through
 * SmartTba, carrying both the start IP and that IP. trackAdRevenue logs a Firebase event for each
 * impression and adds its revenue to a running total kept in preferences. When that total reaches
 * 0.01 USD it logs a total event and resets it, and it also logs the amount as a purchase through
 * the Facebook App Events logger.
 */
package com.zennora.analyzer.manager.optimize.ads

import android.content.Context
import android.os.Bundle

import androidx.core.os.bundleOf

import com.google.android.gms.ads.AdValue

import com.facebook.appevents.AppEventsLogger
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.smart.tba.SmartTba
import com.zennora.analyzer.manager.optimize.base.SmartApp
import com.zennora.analyzer.manager.optimize.utils.fetchIp

import event.EventData

import java.math.BigDecimal
import java.util.Currency

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared by getAdRevenue and saveAdRevenue. It is created when this file's top-level code is first
 * used, so SmartApp.instance must already be set by then.
 */
private val adPrefs = SmartApp.instance.getSharedPreferences("SmartAd",Context.MODE_PRIVATE)
fun onImpression(adValue: AdValue,adFormat:String,startIp:String,adId:String,adTag:String) {
    val ecpm = adValue.valueMicros // 广告收益值（单位：美元*10^6）
    // 广告价值精度枚举转字符串
    val precisionType = when (adValue.precisionType) {
        AdValue.PrecisionType.UNKNOWN -> "UNKNOWN"
        AdValue.PrecisionType.ESTIMATED -> "ESTIMATED"
        AdValue.PrecisionType.PUBLISHER_PROVIDED -> "PUBLISHER_PROVIDED"
        AdValue.PrecisionType.PRECISE -> "PRECISE"
        else -> "Invalid"
    }

    trackAdRevenue(ecpm,precisionType)

    // 上报计费事件
    CoroutineScope(Dispatchers.IO).launch {
        val ip = fetchIp()
        SmartTba.saveEvent(
            EventData.createAdImpressionEvent(
                ecpm,
                adId,
                adTag,
                adFormat,
                precisionType,
                startIp,
                ip
            )
        )
    }
}

private fun trackAdRevenue(value: Long, precisionType: String) {
    // Micros to dollars: 1,500,000 micros gives 1.5.
    val usd = value.toDouble() / 1000000 // 广告收益值

    // 分析SDK以专用事件上报广告收益
    val analytics = Firebase.analytics
    analytics.logEvent("Ad_Impression_Revenue", Bundle().apply {
        putDouble("value", usd)
        putString("currency", "USD")
        putString("precisionType", precisionType)
    })

    // The stored running total in USD plus this impression. It is reset to 0 after each total event, so
    // each event covers only revenue since the last one.
    var floatValue = getAdRevenue() + usd.toFloat()

    // 累计收益达到阈值时上报总收益事件并清零
    if(floatValue.toDouble() >= 0.01){
        // Example: a stored 0.006 plus an impression of 5,000 micros (0.005) gives 0.011. That
        // reaches the threshold, so 0.011 is logged and 0 is saved instead.
        analytics.logEvent("Total_Ads_Revenue_001", Bundle().apply {
            putDouble("value", floatValue.toDouble())
            putString("currency", "USD")
        })
        floatValue = 0F
    }
    saveAdRevenue(floatValue)

    AppEventsLogger.newLogger(SmartApp.instance).logPurchase(
        BigDecimal(usd.toString()),
        Currency.getInstance("USD"),
        bundleOf("precisionType" to precisionType)
    )
}

fun getAdRevenue() = adPrefs.getFloat("daksjfa", 0F)

private fun saveAdRevenue(rev : Float){
    // commit writes synchronously, so the new total is stored before trackAdRevenue goes on to the
    // purchase log.
    adPrefs.edit().putFloat("daksjfa", rev).commit()
}
