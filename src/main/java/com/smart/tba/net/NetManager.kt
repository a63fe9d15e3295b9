package com.smart.tba.net

import android.util.Log
import of.e_2
import of.f_2
import of.v_2
import of.w_2
import of.x
import of.y_2
import of.z_2
import java.io.IOException
import java.util.concurrent.TimeUnit

object NetManager {

    /**
     * Built on first use. The three 20-second settings apply to every request.
     */
    private val client by lazy {
        w_2.a_2()
            .c(20, TimeUnit.SECONDS)
            .H(20, TimeUnit.SECONDS)
            .b(20, TimeUnit.SECONDS)
            .I(false)
            .a()
    }

    private val JSON_MEDIA_TYPE = v_2.e.a("application/json; charset=utf-8")

    private class GetCallback(
        private val url: String,
        private val onResult: (Boolean) -> Unit
    ) : f_2 {

        override fun a(call: e_2, response: z_2) {
            // Only status 200 counts as success. Any other code, including other 2xx, is reported
            // as failure.
            if (response.g() == 200) {
                val result = response.c()?.g().orEmpty()
                printSuccess(url, "", result)
                // The check passes only when the body equals that string exactly. An empty body
                // fails.
                onResult(result == "sir")
            } else {
                printFailure(url, "", response.g(), response.m())
                onResult(false)
            }
        }

        override fun b(call: e_2, e: IOException) {
            // Code 0 stands for a failure with no HTTP response.
            printFailure(url, "", 0, e.message.orEmpty())
            onResult(false)
        }
    }

    private class PostCallback(
        private val url: String,
        private val json: String,
        private val onFail: () -> Unit,
        private val onSuccess: () -> Unit
    ) : f_2 {

        override fun a(call: e_2, response: z_2) {
            if (response.g() == 200) {
                // onSuccess runs before the body is read for logging.
                onSuccess()
                val result = response.c()?.g().orEmpty()
                printSuccess(url, json, result)
            } else {
                printFailure(url, json, response.g(), response.m())
                onFail()
            }
        }

        override fun b(call: e_2, e: IOException) {
            printFailure(url, json, 0, e.message.orEmpty())
            onFail()
        }
    }

    fun checkUrl(url: String, onResult: (Boolean) -> Unit) {
        val req = x.a_2()
            .m(url)
            .b()
            .a()
        client.B(req)
            .z(GetCallback(url, onResult))
    }

    fun postJson(
        url: String,
        json: String,
        onFail: () -> Unit,
        onSuccess: () -> Unit
    ) {
        val body = y_2.a.a(json, JSON_MEDIA_TYPE)
        val req = x.a_2()
            .m(url)
            .g(body)
            .a()
        client.B(req)
            .z(PostCallback(url, json, onFail, onSuccess))
    }

    private fun printFailure(
        url: String,
        param: String = "",
        code: Int = 0,
        error: String
    ) {
        // Logs the URL and full payload under one tag. GET calls log an empty payload.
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
