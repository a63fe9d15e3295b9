/*
 * Reads user_id from the identity preferences and, when it is absent, stores a fresh random UUID
 * with a synchronous commit. Later calls then return that same value.
 */
package identity

import android.content.Context
import com.zennora.analyzer.manager.optimize.base.SmartApp
import java.util.UUID

/**
 * A random id made on the first call and kept for the life of the install.
 */
object UserIdentity {
    fun userId(): String {
        val prefs = SmartApp.instance.getSharedPreferences("identity", Context.MODE_PRIVATE)
        return prefs.getString("user_id", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("user_id", it).commit()
        }
    }
}
