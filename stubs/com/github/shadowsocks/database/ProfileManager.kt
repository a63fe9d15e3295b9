// Stands in for the VPN core library's profile database; profiles are kept in memory only.
package com.github.shadowsocks.database

object ProfileManager {
    private val profiles = mutableListOf<Profile>()
    private var lastId = 0L

    /**
     * All profiles in creation order, or null when there are none.
     */
    @Synchronized
    fun f(): List<Profile>? = if (profiles.isEmpty()) null else profiles.toList()

    /**
     * Removes every profile. Ids are not reused afterwards.
     */
    @Synchronized
    fun a() {
        profiles.clear()
    }

    @Synchronized
    fun b(profile: Profile): Profile {
        lastId++
        profile.id = lastId
        profiles.add(profile)
        return profile
    }

    @Synchronized
    fun getProfile(id: Long): Profile? = profiles.find { it.id == id }
}
