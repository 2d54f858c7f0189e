/*
 * Stand-in for the policy-document host: serves the agreement pages kept in stubs/data/policy
 * for any app package, /agreement/<package>/<page>.html.
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange

object PolicyHost : StandInHost {

    /** Pages that answer with an error instead, by file name (for tests of the failure paths). */
    val failing = mutableSetOf<String>()

    override fun handle(exchange: HttpExchange) {
        val page = exchange.requestURI.path.substringAfterLast('/')
        val body = StandInServers.data("policy/$page")
        if (body == null || page in failing) {
            StandInServers.respond(exchange, 404, "not found: $page")
        } else {
            StandInServers.respond(exchange, 200, body, "text/html; charset=utf-8")
        }
    }
}
