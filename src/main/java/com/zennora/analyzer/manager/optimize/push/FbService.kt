/*
 * Turns each incoming push message that carries a notification body into a local notification;
 * messages without a body post nothing. On Android O and later it first registers a
 * high-importance channel keyed by the package name. The notification's title falls back to the
 * app name. Tapping it opens MainActivity and dismisses it.
 */
package com.zennora.analyzer.manager.optimize.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zennora.analyzer.manager.optimize.R
import com.zennora.analyzer.manager.optimize.module.common.MainActivity
import androidx.core.app.NotificationCompat

class FbService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val body = message.notification?.body
        if (body != null) {
            val id = "$packageName.Normal"
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Channels exist only from Android O; creating one whose id is already registered does
            // not make a duplicate, so this can run on every message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    id,
                    "Normal",
                    NotificationManager.IMPORTANCE_HIGH
                ).apply { description = "none" }
                manager.createNotificationChannel(channel)
            }
            // A mutability flag is required for pending intents on newer Android versions;
            // immutable keeps the launch intent fixed.
            val pi = PendingIntent.getActivity(
                this,
                0x44d6,
                Intent(this, MainActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )
            val notification = NotificationCompat.Builder(this, id)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(message.notification?.title ?: getString(R.string.app_name))
                .setContentIntent(pi)
                .setContentText(body)
                .setAutoCancel(true)
                .build()
            // The id is fixed, so each new message replaces the previous notification instead of
            // adding another.
            manager.notify(999, notification)
        }
    }

}
