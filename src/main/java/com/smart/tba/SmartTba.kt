/*
 * Queues analytics events in an ObjectBox store and posts them as JSON arrays to a configured
 * server. init opens the store and starts a check loop on a main-thread handler. Each pass takes
 * up to 20 recent events that have failed fewer than two times and posts them through NetManager.
 * It then deletes them on success, or raises their fail count on failure, and schedules the next
 * pass. trackEvent sends one event at once, outside that loop. init must run first, since the
 * store, the box and the Application are lateinit and throw if read before it.
 */
package com.smart.tba

import android.annotation.SuppressLint
import android.app.Application
import android.os.Handler
import android.os.Looper
import com.smart.tba.data.EventParam
import com.smart.tba.data.EventParam_
import com.smart.tba.net.NetManager
import core.ApiConfig
import core.MyObjectBox
import gid.GidManager
import io.objectbox.Box
import io.objectbox.BoxStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

@SuppressLint("StaticFieldLeak")
object SmartTba {

    /**
     * Stays empty until the getGaid lambda passed to init returns on an IO thread; init does not
     * wait for it.
     */
    var gaid: String = ""

    private var url: String = ""

    lateinit var instance: Application

    private lateinit var store: BoxStore

    private lateinit var eventBox: Box<EventParam>

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Posted to the main looper, so every scheduled pass queries the box on the main thread.
     */
    private val checkRunnable = Runnable {
        uploadPendingEvents()
    }

    /**
     * Removing first keeps at most one pending pass queued, however often this is called.
     */
    private fun scheduleCheck(delay: Long = 15_000L) {
        handler.removeCallbacks(checkRunnable)
        handler.postDelayed(checkRunnable, delay)
    }

    /**
     * Drops any queued pass and runs one now on the caller's thread; that pass reschedules itself
     * once its upload ends or it finds nothing to send.
     */
    fun restartCheck() {
        handler.removeCallbacks(checkRunnable)
        uploadPendingEvents()
    }

    fun init(i: Application, url: String, getGaid: () -> String) {
        instance = i
        this.url = url
        CoroutineScope(Dispatchers.IO).launch {
            gaid = getGaid()
        }
        // build() is synchronous, so init blocks until the store is open.
        store = MyObjectBox.builder().androidContext(i).build()
        eventBox = store.boxFor(EventParam::class.java)
        // The first pass comes after 10 seconds; later passes wait the 15 second default.
        scheduleCheck(10_000L)
    }

    fun saveEvent(map: Map<String, *>) {
        val json = JSONObject(map).toString()
        val record = EventParam(json)
        eventBox.put(record)
    }

    private fun uploadPendingEvents() {
        val now = System.currentTimeMillis()
        // The product is 172,800,000 ms, small enough for Int before it is widened by the
        // subtraction from the Long now.
        val twoDaysAgo = now - 2 * 24 * 60 * 60 * 1000
        // events of the last two days that failed fewer than two times, oldest first
        val query = eventBox.query(
            EventParam_.date.between(twoDaysAgo, now)
                .and(EventParam_.failCount.less(2))
        ).order(EventParam_.date).build()
        val list = query.find()
        if (list.isEmpty()) {
            // Nothing to send, so try again in 15 seconds.
            scheduleCheck()
        } else {
            // For example, 35 matching records yield the 20 oldest; the other 15 wait for the
            // following passes.
            val subList =
                if (list.size > 20) {
                    list.take(20)
                } else {
                    list
                }
            // With delayCheck set, the network callback schedules the next pass, so the loop only
            // continues after this request ends.
            upload(subList, delayCheck = true)
        }
    }

    /**
     * Sends one record straight away without storing it first; a failure still goes through
     * incrementFailCount, which puts the record into the box.
     */
    fun trackEvent(map: Map<String, *>, isInstall: Boolean = false) {
        val json = JSONObject(map).toString()
        val record = EventParam(json)
        if (isInstall) record.isInstall = true
        val events = listOf(record)
        upload(events, false)
    }

    private fun upload(
        list: List<EventParam>,
        delayCheck: Boolean
    ) {
        val jsonArray = JSONArray()
        for (record in list) {
            if (record.isInstall) {
                // An install already reported is not sent again. A direct report returns before
                // posting. A background pass leaves the record out and sends the rest; the record
                // is then deleted, or counted as failed, with the batch.
                if (GidManager.isInstallReported()) {
                    if (delayCheck) continue
                    return
                }
            }
            // paramString is parsed back so each event is an object in the array, not a quoted
            // string; if every record is left out, an empty array is still posted.
            jsonArray.put(JSONObject(record.paramString))
        }
        // The callbacks run on an OkHttp thread; scheduleCheck hands the next pass back to the
        // main handler.
        NetManager.postJson(
            url + ApiConfig.uploadPath(),
            jsonArray.toString(),
            onFail = {
                incrementFailCount(list)
                if (delayCheck) scheduleCheck()
            },
            onSuccess = {
                deleteEvents(list)
                if (delayCheck) scheduleCheck()
            }
        )
    }

    private fun deleteEvents(dbRecords: List<EventParam>) {
        dbRecords.forEach {
            // runCatching keeps one failed removal from stopping the rest of the list or the
            // install flag below.
            runCatching { eventBox.remove(it.id) }
            if (it.isInstall) GidManager.markInstallReported()
        }
    }

    /**
     * Once a record reaches 2 failures, the query in uploadPendingEvents no longer selects it.
     */
    private fun incrementFailCount(dbRecords: List<EventParam>) {
        dbRecords.forEach { record ->
            record.failCount = record.failCount + 1
            eventBox.put(record)
        }
    }
}
