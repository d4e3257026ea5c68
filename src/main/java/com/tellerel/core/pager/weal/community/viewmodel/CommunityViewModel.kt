package com.tellerel.core.pager.weal.community.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

class CommunityViewModel : ViewModel() {
    /** Turns the like of comment [id] on or off; [callback] gets the server's result code (0 when unreachable). */
    fun likeComment(type: Int, id: String, uid: String, callback: (Int) -> Unit) =
        post("like", mapOf("type" to "$type", "id" to id, "uid" to uid), callback)

    /** Sends [content] as a reply under comment [id] aimed at [uid]; [callback] runs once the server accepts it. */
    fun sendReply(type: String, content: String, id: String, uid: String, callback: () -> Unit) =
        post("reply", mapOf("type" to type, "content" to content, "id" to id, "uid" to uid)) { if (it == 1) callback() }

    // Posts the form off the main thread and calls back on the main thread.
    private fun post(path: String, form: Map<String, String>, callback: (Int) -> Unit) = thread {
        val code = runCatching {
            val server = System.getProperty("community.server", "http://localhost:8080")
            val connection = URL("$server/$path").openConnection() as HttpURLConnection
            connection.doOutput = true
            connection.outputStream.use { out ->
                out.write(form.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }.toByteArray())
            }
            JSONObject(connection.inputStream.reader().readText()).getInt("code")
        }.getOrDefault(0)
        Handler(Looper.getMainLooper()).post { callback(code) }
    }
}
