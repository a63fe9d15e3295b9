// Stands in for Firebase Remote Config's value; values are kept as text.
package ea

/**
 * a() reads non-numeric text as 0, whereas Firebase's long getter throws.
 */
class ConfigValue(private val text: String) {
    fun b(): String = text

    /**
     * A non-numeric value reads as 0.
     */
    fun a(): Long = text.trim().toLongOrNull() ?: 0L
}
