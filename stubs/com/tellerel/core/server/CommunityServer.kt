// Stand-in for the app's community server, on this machine. A blank id or content answers {"code":0}.
package com.tellerel.core.server

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

class CommunityServer {
    val liked = HashSet<String>()
    val replies = ArrayList<Map<String, String>>()
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
    val address = "http://localhost:${server.address.port}"

    init {
        handle("like", "id") { if (!liked.remove(it["id"])) liked.add(it["id"]!!) }
        handle("reply", "id", "content") { replies.add(it) }
        server.start()
    }

    private fun handle(path: String, vararg required: String, store: (Map<String, String>) -> Unit) =
        server.createContext("/$path") { exchange ->
            val form = exchange.requestBody.reader().readText().split("&")
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            val ok = required.none { form[it].isNullOrBlank() }
            if (ok) store(form)
            val body = "{\"code\":${if (ok) 1 else 0}}".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
}
