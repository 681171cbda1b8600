/*
 * End-to-end tests of sessions and payments against a local GatewayServer. A card session is
 * initiated and filled, paid through MFSDKMain, and its payment page is ended the way the WebView
 * would end it; then the final callback is checked. Refusals are checked for their status and
 * Message.
 */
package com.cybefen.sdk

import android.app.Activity
import com.cybefen.sdk.entity.MFError
import com.cybefen.sdk.entity.executepayment.MFExecutePaymentRequest
import com.cybefen.sdk.entity.updatesession.MFUpdateSessionRequest
import com.cybefen.sdk.enums.ErrorsEnum
import com.cybefen.sdk.views.MFResult
import com.cybefen.sdk.views.MFSDK
import com.cybefen.sdk.views.MFSDKMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GatewayTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, closed in stop,
     * and a fresh MFSDK.init.
     */
    private val gateway = startGateway()
    private val merchant = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun stop() = gateway.close()

    private fun cardSession(): String {
        val session = (await { MFSDK.initiateSession(it) } as MFResult.Success).response
        assertEquals("KWT", session.countryCode)
        val update = MFUpdateSessionRequest(session.sessionId, CARD, "card")
        val updated = (await { MFSDK.updateSession(update, it) } as MFResult.Success).response
        // Payments must use the id that UpdateSession answers, which differs from the initiated
        // one.
        assertNotEquals(session.sessionId, updated.sessionId)
        return updated.sessionId
    }

    private fun pay(value: Double, sessionId: String) = Answers().also {
        val request = MFExecutePaymentRequest(value).apply { setSessionId(sessionId) }
        MFSDKMain.callExecutePayment(merchant, request, "en", true, it.onInvoiceCreated, it.callback)
    }

    @Test
    fun paidSessionEndsInItsStatus() {
        val answers = pay(12.5, cardSession())
        // The invoice is marked paid on the server before the page ends, so the status read
        // answers Paid with the invoice's 12.5.
        gateway.markPaid(answers.invoiceId())
        val screen = endPaymentPage(merchant)

        assertTrue(screen.isFinishing)
        assertEquals(answers.invoiceId(), answers.answer().first)
        assertEquals("Paid", answers.status().invoiceStatus)
        assertEquals(12.5, answers.status().invoiceValue, 0.0)
    }

    @Test
    fun unpaidSessionFailsWithItsStatus() {
        val answers = pay(3.0, cardSession())
        endPaymentPage(merchant)

        assertEquals(answers.invoiceId(), answers.answer().first)
        // The expected Fail means the page ended on the error URL, and MFSDKMain turned the Unpaid
        // status into 1006.
        assertEquals(MFResult.Fail(MFError(ErrorsEnum.PAYMENT_FAILED.statusCode, "Unpaid")), answers.answer().second)
    }

    @Test
    fun gatewayRefusalsReachTheCallerWithTheirMessage() {
        val unknown = await { MFSDK.updateSession(MFUpdateSessionRequest("no-such-session", "token", "card"), it) }
        assertEquals(MFResult.Fail(MFError(400, "Unknown session")), unknown)

        val zero = pay(0.0, cardSession())
        // A refused ExecutePayment answers with an empty invoice id and the server's Message.
        assertEquals("" to MFResult.Fail(MFError(400, "InvoiceValue must be above zero")), zero.answer())
        val tokenless = pay(5.0, (await { MFSDK.initiateSession(it) } as MFResult.Success).response.sessionId)
        assertEquals("The session holds no card or token", tokenless.error().errorMessage)
        // Neither refused payment opened the payment screen.
        assertEquals(null, shadowOf(merchant).nextStartedActivity)

        // Later calls carry the wrong key, and the 401's Message reaches the caller.
        MFSDK.init(gateway.baseUrl, "wrong-key")
        assertEquals(MFResult.Fail(MFError(401, "Invalid API key")), await { MFSDK.initiateSession(it) })
    }
}
