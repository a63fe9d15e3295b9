// Stands in for Firebase Remote Config's config instance: fetches a JSON object of key -> value
// from the URL in the app's remote_config_url string and activates it.
package ea

import android.os.SystemClock
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

class f_2 {
    @Volatile
    private var minimumFetchIntervalMillis = 0L

    @Volatile
    private var activeValues: Map<String, String> = emptyMap()

    /**
     * elapsedRealtime of the last successful fetch, null before the first one.
     */
    @Volatile
    private var lastFetchTime: Long? = null

    fun r(settings: ConfigSettings) {
        minimumFetchIntervalMillis = settings.minimumFetchIntervalSeconds * 1000
    }

    /**
     * Fetch and activate. Within the minimum fetch interval of the last successful fetch no request
     * is made and the task succeeds with false (nothing new activated). On any failure the task
     * fails and the active values stay as they were.
     */
    fun h(): Task<Boolean> {
        val source = TaskCompletionSource<Boolean>()
        val lastFetch = lastFetchTime
        // The last fetch time lives only in memory, so every new process fetches again, unlike
        // Firebase, which keeps it in its stored fetch metadata.
        if (lastFetch != null && SystemClock.elapsedRealtime() - lastFetch < minimumFetchIntervalMillis) {
            source.setResult(false)
            return source.task
        }
        thread(name = "remote-config-fetch") {
            try {
                activeValues = fetch()
                lastFetchTime = SystemClock.elapsedRealtime()
                source.setResult(true)
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }

    internal fun activeValue(key: String): String? = activeValues[key]

    private fun fetch(): Map<String, String> {
        val context = FirebaseApp.getInstance().applicationContext
        val resourceId = context.resources.getIdentifier("remote_config_url", "string", context.packageName)
        val url = if (resourceId == 0) "" else context.getString(resourceId)
        if (url.isBlank()) throw IllegalStateException("No remote_config_url is set")

        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("Remote config answered HTTP ${connection.responseCode}")
            }
            val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
            // Numbers and strings alike are kept as their text.
            return json.keys().asSequence().associateWith { json.get(it).toString() }
        } finally {
            connection.disconnect()
        }
    }
}
