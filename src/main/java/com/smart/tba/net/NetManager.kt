/*
 * Sends HTTP requests through one lazily built OkHttp client and reports each outcome through
 * callbacks. checkUrl issues a GET and passes true only for a 200 response whose body is exactly
 * the text sir. postJson posts a JSON string and calls onSuccess for a 200 response and onFail for
 * anything else. Both calls are enqueued, so the callbacks run on OkHttp worker threads, not the
 * caller's. Every outcome is also written to the debug log.
 */
package com.smart.tba.net

import android.util.Log
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

object NetManager {

    private val client by lazy {
        // Each of connect, read and write gets 20 seconds; with retry on connection failure off, a
        // dropped connection ends in onFailure instead of a silent second attempt.
        OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .build()
    }

    /**
     * Marks every posted body as JSON encoded in UTF-8.
     */
    private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()

    private class GetCallback(
        private val url: String,
        private val onResult: (Boolean) -> Unit
    ) : Callback {

        override fun onResponse(call: Call, response: Response) {
            if (response.code == 200) {
                // A missing body becomes an empty string, which gives false.
                val result = response.body?.string().orEmpty()
                printSuccess(url, "", result)
                onResult(result == "sir")
            } else {
                printFailure(url, "", response.code, response.message)
                // Closed here because this path never reads the body; on the 200 path, string()
                // consumes and closes it.
                response.close()
                onResult(false)
            }
        }

        override fun onFailure(call: Call, e: IOException) {
            // Code 0 in the log means no HTTP response arrived, as with a timeout or a refused
            // connection.
            printFailure(url, "", 0, e.message.orEmpty())
            onResult(false)
        }
    }

    private class PostCallback(
        private val url: String,
        private val json: String,
        private val onFail: () -> Unit,
        private val onSuccess: () -> Unit
    ) : Callback {

        override fun onResponse(call: Call, response: Response) {
            if (response.code == 200) {
                // Success depends only on the status code, so any body counts while a 201 or 204
                // goes to onFail; onSuccess runs before the body is read and logged.
                onSuccess()
                val result = response.body?.string().orEmpty()
                printSuccess(url, json, result)
            } else {
                printFailure(url, json, response.code, response.message)
                response.close()
                onFail()
            }
        }

        override fun onFailure(call: Call, e: IOException) {
            printFailure(url, json, 0, e.message.orEmpty())
            onFail()
        }
    }

    /**
     * Request.Builder.url throws on a URL it cannot parse, before anything is enqueued.
     */
    fun checkUrl(url: String, onResult: (Boolean) -> Unit) {
        val req = Request.Builder()
            .url(url)
            .get()
            .build()
        client.newCall(req)
            .enqueue(GetCallback(url, onResult))
    }

    fun postJson(
        url: String,
        json: String,
        onFail: () -> Unit,
        onSuccess: () -> Unit
    ) {
        val body = json.toRequestBody(JSON_MEDIA_TYPE)
        val req = Request.Builder()
            .url(url)
            .post(body)
            .build()
        client.newCall(req)
            .enqueue(PostCallback(url, json, onFail, onSuccess))
    }

    /**
     * Writes each field on its own debug line under a fixed tag; param holds the posted JSON and
     * stays empty for a GET.
     */
    private fun printFailure(
        url: String,
        param: String = "",
        code: Int = 0,
        error: String
    ) {
        Log.d("SmartVPN", url)
        Log.d("SmartVPN", "params:")
        Log.d("SmartVPN", param)
        Log.d("SmartVPN", "code:$code")
        Log.d("SmartVPN", "error:$error")
    }

    private fun printSuccess(
        url: String,
        params: String = "",
        result: String
    ) {
        Log.d("SmartVPN", url)
        Log.d("SmartVPN", "params:")
        Log.d("SmartVPN", params)
        Log.d("SmartVPN", "code:200")
        Log.d("SmartVPN", "result:")
        Log.d("SmartVPN", result)
    }
}
