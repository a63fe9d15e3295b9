/*
 * Stateless top-level helpers that screens call directly. Those that read resources, assets or
 * settings go through SmartApp's instance, so the application object must exist when they run.
 * fetchIp performs network I/O.
 */
package com.zennora.analyzer.manager.optimize.utils

import android.content.Context
import android.content.Intent
import app.settings.AppPrefs.INSTANCE as AppPrefs
import com.zennora.analyzer.manager.optimize.R
import com.zennora.analyzer.manager.optimize.base.SmartApp
import java.net.HttpURLConnection
import java.net.URL

/**
 * Screen width in pixels, or in dp when inDp is true.
 */
fun getScreenWidth(context: Context, inDp: Boolean): Int {
    val metrics = context.resources.displayMetrics
    // Float division, then truncation: 1080 px at density 2.75 gives 392.7, returned as 392.
    return if (inDp) (metrics.widthPixels / metrics.density).toInt() else metrics.widthPixels
}

/**
 * A random item of the list, null when it is empty.
 */
fun <T> pickItem(list: List<T>): T? = list.randomOrNull()

/**
 * The device's public IP as the IP-echo URL (R.string.ip_url) answers it, "" when that fails.
 * Blocks: call it off the main thread.
 */
fun fetchIp(): String = runCatching {
    val connection = URL(SmartApp.instance.getString(R.string.ip_url)).openConnection() as HttpURLConnection
    connection.connectTimeout = 10_000
    connection.readTimeout = 10_000
    // A 10-second timeout or any other exception is caught by runCatching and replaced with the
    // fallback. The body is trimmed so a trailing newline does not become part of the IP.
    connection.inputStream.bufferedReader().use { it.readText().trim() }
}.getOrDefault("")

fun share(context: Context) {
    val send = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=${context.packageName}")
    }
    // A null title leaves the chooser's heading to the system.
    context.startActivity(Intent.createChooser(send, null))
}

/**
 * Adds 0.5 before truncating, which rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
 * plus 0.5 gives 28.
 */
fun Context.dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

/**
 * Both values are evaluated before the call, whichever one flag selects.
 */
fun <T> selectByFlag(flag: Boolean, ifTrue: T, ifFalse: T): T = if (flag) ifTrue else ifFalse

/**
 * The text of the bundled asset file of this name.
 */
fun String.assetValue(): String = SmartApp.instance.assets.open(this).bufferedReader().use { it.readText() }

/**
 * The stored vin, or "refer" (the referral-checked default) when none is stored.
 */
fun getVinDefault(): String = AppPrefs.getVin("refer")
