// Stands in for the VPN core library's entry point. No device VPN is built: the connection state is
// kept here and announced to connected callbacks.
package com.github.shadowsocks

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.ProfileManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

object Core {
    private var app: Application? = null
    private var notificationIcon = 0
    private var mainActivity: KClass<out Activity>? = null

    @Volatile
    private var activeProfileId = 0L

    private val mainHandler = Handler(Looper.getMainLooper())
    private val stateListeners = CopyOnWriteArrayList<(BaseService.State, String?, String?) -> Unit>()

    /**
     * Changed only on the main looper, together with profileName.
     */
    internal var state = BaseService.State.Stopped
        private set
    internal var profileName: String? = null
        private set

    fun s(app: Application, notificationIcon: Int, mainActivity: KClass<out Activity>) {
        this.app = app
        this.notificationIcon = notificationIcon
        this.mainActivity = mainActivity
    }

    /**
     * Starts with the active profile. Does nothing unless the state is Stopped.
     */
    fun x() {
        mainHandler.post { start() }
    }

    /**
     * Stops. Does nothing when already Stopped.
     */
    fun y() {
        mainHandler.post { stop() }
    }

    /**
     * Reloads: stops when running, then starts again.
     */
    fun t() {
        mainHandler.post {
            stop()
            start()
        }
    }

    fun z(profileId: Long) {
        activeProfileId = profileId
    }

    internal fun addStateListener(listener: (BaseService.State, String?, String?) -> Unit) {
        stateListeners.add(listener)
    }

    internal fun removeStateListener(listener: (BaseService.State, String?, String?) -> Unit) {
        stateListeners.remove(listener)
    }

    private fun start() {
        if (state != BaseService.State.Stopped) return
        val profile = ProfileManager.getProfile(activeProfileId)
        // Connecting and Connected are announced back to back within one main-looper message here,
        // unlike the library, where Connected comes only after its service has started.
        changeState(BaseService.State.Connecting, profile?.name)
        if (profile == null) {
            changeState(BaseService.State.Stopped, null, "No profile found for id $activeProfileId")
        } else {
            changeState(BaseService.State.Connected, profile.name)
        }
    }

    private fun stop() {
        if (state == BaseService.State.Stopped) return
        changeState(BaseService.State.Stopping, profileName)
        changeState(BaseService.State.Stopped, null)
    }

    private fun changeState(newState: BaseService.State, name: String?, msg: String? = null) {
        state = newState
        profileName = name
        for (listener in stateListeners) listener(newState, name, msg)
    }
}
