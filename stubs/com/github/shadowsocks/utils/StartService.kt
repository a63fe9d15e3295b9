// Stands in for the VPN core library's contract that asks the user for VPN consent.
package com.github.shadowsocks.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.activity.result.contract.ActivityResultContract

/**
 * The result is true when consent was denied. On consent, onGranted runs and the result is false.
 */
class StartService(private val onGranted: () -> Unit) : ActivityResultContract<Void?, Boolean>() {
    /**
     * The system's VPN consent screen; the caller launches it only while consent is still needed.
     */
    override fun createIntent(context: Context, input: Void?): Intent =
        VpnService.prepare(context) ?: Intent()

    /**
     * There is no synchronous result here, unlike the library, which skips the consent screen when
     * consent already exists.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        if (resultCode != Activity.RESULT_OK) return true
        onGranted()
        return false
    }
}
