/*
 * Keeps one flag in the smart_tba preferences. It reads false until markInstallReported sets it.
 */
package gid

import android.content.Context
import com.smart.tba.SmartTba

/**
 * Persists whether the install event has been uploaded, so it is sent once per install.
 */
object GidManager {
    /**
     * Lazy, so SmartTba.instance is read only on first use, not when the object loads.
     */
    private val prefs by lazy { SmartTba.instance.getSharedPreferences("smart_tba", Context.MODE_PRIVATE) }

    fun isInstallReported() = prefs.getBoolean("install_reported", false)

    fun markInstallReported() {
        // commit writes to disk before returning, so the flag is stored by the time the call ends.
        prefs.edit().putBoolean("install_reported", true).commit()
    }
}
