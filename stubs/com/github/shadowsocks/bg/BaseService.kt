// Stands in for the VPN core library's background service; only its connection states are used.
package com.github.shadowsocks.bg

object BaseService {
    /**
     * No Idle state, unlike the library's.
     */
    enum class State { Connecting, Connected, Stopping, Stopped }
}
