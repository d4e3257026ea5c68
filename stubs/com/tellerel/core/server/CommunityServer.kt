// Stand-in for the app's community server, which can't be had here: a small working one on this machine. Point
// the system property community.server at [address]. A blank id or content answers {"code":0} and changes nothing.
package com.tellerel.core.server

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Collections

class CommunityServer(port: Int = 0) {
    /** The ids of the liked comments. */
    val liked: MutableSet<String> = Collections.synchronizedSet(HashSet())
    /** The stored replies, each its form fields. */
    val replies: MutableList<Map<String, String>> = Collections.synchronizedList(ArrayList())
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)
    val address get() = "http://localhost:${server.address.port}"

    init {
        handle("like", "id") { if (!liked.remove(it["id"])) liked.add(it["id"]!!) }
        handle("reply", "id", "content") { replies.add(it) }
        server.start()
    }

    private fun handle(path: String, vararg required: String, store: (Map<String, String>) -> Unit) =
        server.createContext("/$path") { exchange ->
            val form = exchange.requestBody.reader().readText().split("&").associate {
                val (key, value) = (it.split("=", limit = 2) + "").map { part -> URLDecoder.decode(part, "UTF-8") }
                key to value
            }
            val ok = exchange.requestMethod == "POST" && required.none { form[it].isNullOrBlank() }
            if (ok) store(form)
            val body = """{"code":${if (ok) 1 else 0}}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }

    fun stop() = server.stop(0)
}
