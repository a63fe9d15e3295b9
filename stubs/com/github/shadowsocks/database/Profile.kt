// Stands in for the VPN core library's server profile record.
package com.github.shadowsocks.database

/**
 * The id stays 0 until ProfileManager.b creates the profile.
 */
class Profile {
    var id: Long = 0
    var name: String = ""
    var host: String = ""
    var remotePort: Int = 0
    var password: String = ""
    var method: String = ""
}
