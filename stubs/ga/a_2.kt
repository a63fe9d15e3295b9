// Stands in for Firebase Remote Config's Kotlin entry points: the config instance, the settings
// builder and value lookup.
package ga

import com.google.firebase.Firebase
import ea.ConfigSettings
import ea.ConfigValue
import ea.f_2

object a_2 {
    private val instance = f_2()

    /**
     * The one config instance.
     */
    fun b(firebase: Firebase): f_2 = instance

    fun c(init: ConfigSettings.() -> Unit): ConfigSettings = ConfigSettings().apply(init)

    /**
     * The activated value for key; an absent key reads as "" and 0.
     */
    fun a(config: f_2, key: String): ConfigValue = ConfigValue(config.activeValue(key) ?: "")
}
