// Stands in for Firebase Remote Config's settings.
package ea

/**
 * Left unset, the interval stays 0 here, unlike Firebase's 12-hour default.
 */
class ConfigSettings {
    var minimumFetchIntervalSeconds = 0L
        private set

    fun d(seconds: Long) {
        minimumFetchIntervalSeconds = seconds
    }
}
