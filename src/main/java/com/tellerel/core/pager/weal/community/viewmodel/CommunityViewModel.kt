/*
 * Sends like and reply requests to the community server as URL-encoded form posts on a new thread,
 * then hands the JSON code back on the main thread. The server base comes from the
 * community.server system property and defaults to localhost:8080. Any failure, whether
 * connecting, reading or parsing, gives code 0.
 */
package com.tellerel.core.pager.weal.community.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import org.json.JSONObject
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

class CommunityViewModel : ViewModel() {
    fun likeComment(type: Int, id: String, uid: String, callback: (Int) -> Unit) =
        post("like", mapOf("type" to "$type", "id" to id, "uid" to uid), callback)

    /**
     * The reply callback runs only on code 1; any other code is dropped without notice.
     */
    fun sendReply(type: String, content: String, id: String, uid: String, callback: () -> Unit) =
        post("reply", mapOf("type" to type, "content" to content, "id" to id, "uid" to uid)) { if (it == 1) callback() }

    // Posts off the main thread, then calls back on it with the server's code, or 0.
    private fun post(path: String, form: Map<String, String>, callback: (Int) -> Unit) = thread {
        val code = runCatching {
            val connection = URL(System.getProperty("community.server", "http://localhost:8080") + "/$path").openConnection()
            // Enabling output before the stream is opened makes the connection send a body, which
            // turns the request into a POST; only values are encoded, not keys.
            connection.doOutput = true
            connection.outputStream.use { out ->
                out.write(form.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }.toByteArray())
            }
            JSONObject(connection.inputStream.reader().readText()).getInt("code")
        }.getOrDefault(0)
        Handler(Looper.getMainLooper()).post { callback(code) }
    }
}
