/*
 * Keeps this API path in one place, so changing the endpoint touches only this function.
 */
package core

object ApiConfig {
    /**
     * Path of the event-upload endpoint, appended to the base URL R.string.s_url.
     */
    fun uploadPath() = "api/events"
}
