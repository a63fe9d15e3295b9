// Stands in for the VPN core library's contract that asks the user for VPN consent.
package com.github.shadowsocks.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult

/**
 * The result is true when consent was denied. On consent, onGranted runs and the result is false.
 */
class StartService(private val onGranted: () -> Unit) : ActivityResultContract<Void?, Boolean>() {
    /**
     * When consent is already given, nothing is launched: onGranted runs at once and the answer
     * is false.
     */
    override fun getSynchronousResult(context: Context, input: Void?): SynchronousResult<Boolean>? {
        if (VpnService.prepare(context) != null) return null
        onGranted()
        return SynchronousResult(false)
    }

    /**
     * The system's VPN consent screen. The empty fallback is reached only if consent was given
     * between getSynchronousResult and this call.
     */
    override fun createIntent(context: Context, input: Void?): Intent =
        VpnService.prepare(context) ?: Intent()

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        if (resultCode != Activity.RESULT_OK) return true
        onGranted()
        return false
    }
}
