/*
 * Checks how FbService turns an incoming Firebase message into a system notification. Robolectric
 * runs the test, so posted notifications can be read back from the shadow NotificationManager.
 * Each case builds a message through receive, hands it to a freshly created service, and then
 * inspects the notification stored under id 999.
 */
package com.zennora.analyzer.manager.optimize

import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.zennora.analyzer.manager.optimize.module.common.MainActivity
import com.zennora.analyzer.manager.optimize.push.FbService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {

    /**
     * Kept for the whole test, so notifications from successive receive calls collect in one
     * shadow.
     */
    private val notifications =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))

    private fun receive(vararg fields: Pair<String, String>) {
        // Setting gcm.n.e to 1 makes RemoteMessage treat the bundle as a notification message, so
        // the gcm.n.title and gcm.n.body fields become its title and body.
        val bundle = Bundle().apply { putString("gcm.n.e", "1"); fields.forEach { putString(it.first, it.second) } }
        Robolectric.buildService(FbService::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
    }

    @Test
    fun aPushWithABodyShowsANotificationThatOpensTheMainScreen() {
        receive("gcm.n.title" to "Hello", "gcm.n.body" to "Servers updated")
        val notification = notifications.getNotification(999)
        assertEquals("Hello", shadowOf(notification).contentTitle)
        assertEquals("Servers updated", shadowOf(notification).contentText)
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component!!.className)
    }

    @Test
    fun aPushWithoutABodyShowsNothingAndOneWithoutATitleIsTitledWithTheAppName() {
        receive("gcm.n.title" to "Hello")
        // The title-only message must post nothing at all, so the later lookup of id 999 can only
        // find the body-only message.
        assertEquals(0, notifications.size())
        receive("gcm.n.body" to "Servers updated")
        val app = RuntimeEnvironment.getApplication()
        // The body-only message posts under the same id and takes the app_name string as its
        // title.
        assertEquals(app.getString(R.string.app_name), shadowOf(notifications.getNotification(999)).contentTitle)
    }
}
