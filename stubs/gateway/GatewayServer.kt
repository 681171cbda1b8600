/*
 * Stand-in for the payment gateway (a payment service: a plain stand-in) that the SDK's calls
 * reach: InitiateSession, UpdateSession, ExecutePayment and GetPaymentStatus on loopback, on a port
 * chosen at start, with sessions and invoices kept in memory. It answers unpaid: its payment page
 * sends the browser to ErrorUrl and the status says unpaid, unless a test's own call marks the
 * invoice to be paid.
 */
package gateway

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class GatewayServer(private val apiKey: String) : AutoCloseable {

    private class Invoice(val id: String, val value: Double, val callBackUrl: String, val errorUrl: String) {
        @Volatile
        var paid = false
    }

    private class Refused(val status: Int, message: String) : Exception(message)

    // session id -> the token put into it ("" until then)
    private val sessions = ConcurrentHashMap<String, String>()
    private val invoices = ConcurrentHashMap<String, Invoice>()
    private val payments = ConcurrentHashMap<String, Invoice>()
    private val invoiceIds = AtomicInteger(1000)
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val baseUrl = "http://localhost:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        server.start()
    }

    /** A test's own call: the invoice's payment page and status say paid from now on. */
    fun markPaid(invoiceId: String) {
        invoices.getValue(invoiceId).paid = true
    }

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        if (exchange.requestMethod == "GET" && path.startsWith("/pay/")) {
            val paymentId = path.removePrefix("/pay/")
            val invoice = payments[paymentId] ?: return answer(exchange, 404, message("Unknown payment"))
            exchange.responseHeaders.add(
                "Location", "${if (invoice.paid) invoice.callBackUrl else invoice.errorUrl}?paymentId=$paymentId"
            )
            return answer(exchange, 302, null)
        }
        val answer = try {
            if (exchange.requestMethod != "POST") throw Refused(405, "Only POST is served")
            if (exchange.requestHeaders.getFirst("Authorization") != "Bearer $apiKey") {
                throw Refused(401, "Invalid API key")
            }
            val body = JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject
            when (path) {
                "/InitiateSession" -> json("SessionId" to newSession(""), "CountryCode" to "KWT")
                "/UpdateSession" -> updateSession(body)
                "/ExecutePayment" -> executePayment(body)
                "/GetPaymentStatus" -> paymentStatus(body)
                else -> throw Refused(404, "Unknown call $path")
            }
        } catch (e: Refused) {
            return answer(exchange, e.status, message(e.message))
        } catch (e: RuntimeException) {
            return answer(exchange, 400, message("Malformed request: ${e.message}"))
        }
        answer(exchange, 200, answer)
    }

    private fun updateSession(body: JsonObject): JsonObject {
        val sessionId = body.string("SessionId")
        val token = body.string("Token")
        if (token.isEmpty()) throw Refused(400, "Token is required")
        if (body.string("TokenType") !in listOf("card", "googlepay")) throw Refused(400, "Unknown token type")
        sessions.remove(sessionId) ?: throw Refused(400, "Unknown session")
        return json("SessionId" to newSession(token))
    }

    private fun executePayment(body: JsonObject): JsonObject {
        val value = body.get("InvoiceValue")?.asDouble ?: 0.0
        if (value <= 0) throw Refused(400, "InvoiceValue must be above zero")
        val sessionId = body.string("SessionId")
        val token = sessions[sessionId] ?: throw Refused(400, "Unknown session")
        if (token.isEmpty()) throw Refused(400, "The session holds no card or token")
        sessions.remove(sessionId)
        val invoice = Invoice(
            invoiceIds.incrementAndGet().toString(), value, body.string("CallBackUrl"), body.string("ErrorUrl")
        )
        val paymentId = UUID.randomUUID().toString()
        invoices[invoice.id] = invoice
        payments[paymentId] = invoice
        return json("InvoiceId" to invoice.id, "PaymentURL" to "$baseUrl/pay/$paymentId")
    }

    private fun paymentStatus(body: JsonObject): JsonObject {
        if (body.string("KeyType") != "PaymentId") throw Refused(400, "KeyType must be PaymentId")
        val invoice = payments[body.string("Key")] ?: throw Refused(400, "Unknown payment")
        return json(
            "InvoiceId" to invoice.id,
            "InvoiceStatus" to if (invoice.paid) "Paid" else "Unpaid",
            "InvoiceValue" to invoice.value
        )
    }

    private fun newSession(token: String) = UUID.randomUUID().toString().also { sessions[it] = token }

    private fun JsonObject.string(name: String) = get(name)?.asString ?: ""

    private fun message(text: String?) = json("Message" to text)

    private fun json(vararg fields: Pair<String, Any?>) = Gson().toJsonTree(mapOf(*fields)).asJsonObject

    private fun answer(exchange: HttpExchange, status: Int, body: JsonObject?) {
        val bytes = body?.toString()?.toByteArray() ?: ByteArray(0)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
