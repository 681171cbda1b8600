/*
 * Each request goes to ConfigManager.baseUrl plus the call name and carries the API key as a
 * bearer token, plus an Accept-Language header when one is given. post wraps call so that any
 * exception, such as a dropped connection or a 2xx body that Gson can't parse, becomes a
 * NETWORK_ERROR failure instead of escaping the worker thread.
 */
package com.cybefen.sdk.network

import android.os.Handler
import android.os.Looper
import com.cybefen.sdk.entity.MFError
import com.cybefen.sdk.enums.ErrorsEnum
import com.cybefen.sdk.views.MFResult
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * Posts a call to the gateway as JSON on a background thread and answers on the main thread: the
 * answer object for a 2xx status, else Fail with the HTTP status and the server's Message.
 */
internal object ApiClient {

    fun <T> post(
        name: String,
        body: Any,
        type: Class<T>,
        apiLang: String? = null,
        callback: (MFResult<T>) -> Unit
    ) {
        // call blocks on the network, so it runs on a fresh thread instead of the caller's.
        thread {
            val result = try {
                call(name, body, type, apiLang)
            } catch (e: Exception) {
                MFResult.Fail(MFError(ErrorsEnum.NETWORK_ERROR.statusCode, "${ErrorsEnum.NETWORK_ERROR.errorMessage}: $e"))
            }
            // The result is handed to the main thread, so callbacks may touch views.
            Handler(Looper.getMainLooper()).post { callback(result) }
        }
    }

    private fun <T> call(name: String, body: Any, type: Class<T>, apiLang: String?): MFResult<T> {
        val connection = URL("${ConfigManager.baseUrl}/$name").openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("Authorization", "Bearer ${ConfigManager.apiKey}")
            apiLang?.let { connection.setRequestProperty("Accept-Language", it) }
            connection.outputStream.use { it.write(Gson().toJson(body).toByteArray()) }

            val status = connection.responseCode
            if (status in 200..299) {
                return MFResult.Success(Gson().fromJson(connection.inputStream.reader().readText(), type))
            }
            val text = connection.errorStream?.reader()?.readText().orEmpty()
            // The text of a failing answer comes from the error stream. If that text is empty, is
            // not a JSON object or lacks Message, the HTTP reason phrase is used instead. For
            // example, a 400 with {"Message":"Unknown session"} gives MFError(400, "Unknown
            // session").
            val message = runCatching { JsonParser.parseString(text).asJsonObject.get("Message").asString }
            return MFResult.Fail(MFError(status, message.getOrDefault(connection.responseMessage)))
        } finally {
            connection.disconnect()
        }
    }
}
