package com.cybefen.sdk

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import com.cybefen.sdk.entity.paymentstatus.MFGetPaymentStatusResponse
import com.cybefen.sdk.views.MFResult
import com.cybefen.sdk.views.MFSDK
import com.cybefen.sdk.views.MFSDKActivity
import gateway.GatewayServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/**
 * Must match the key the gateway is started with, or calls get 401.
 */
const val API_KEY = "test-key"

/** The token that the card page hands the bridge for a checked card. */
const val CARD = "{\"Number\":\"4111111111111111\",\"ExpiryMonth\":\"12\",\"ExpiryYear\":\"30\",\"SecurityCode\":\"123\"}"

/** Starts the stand-in gateway and points the SDK at it. */
fun startGateway() = GatewayServer(API_KEY).also { MFSDK.init(it.baseUrl, API_KEY) }

/** Runs the main looper until `done()` holds, for ten seconds at most. */
fun idleUntil(done: () -> Boolean) {
    // Answers are posted to the paused main looper from background threads, so it is idled
    // repeatedly until they run.
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    assertTrue("no answer came", done())
}

/** The answer to the call that `start` makes. */
fun <T> await(start: ((T) -> Unit) -> Unit): T {
    val answers = mutableListOf<T>()
    start { answers += it }
    idleUntil { answers.isNotEmpty() }
    // single() also fails if the callback answered more than once.
    return answers.single()
}

/** Records what a payment call answers, for its onInvoiceCreated and callback. */
class Answers {
    private var invoiceId: String? = null
    private var answer: Pair<String, MFResult<MFGetPaymentStatusResponse>>? = null
    val onInvoiceCreated: (String) -> Unit = { invoiceId = it }
    val callback: (String, MFResult<MFGetPaymentStatusResponse>) -> Unit = { id, result -> answer = id to result }

    fun invoiceId(): String {
        idleUntil { invoiceId != null }
        return invoiceId!!
    }

    fun answer(): Pair<String, MFResult<MFGetPaymentStatusResponse>> {
        idleUntil { answer != null }
        return answer!!
    }

    /** The invoice's status, after the payment page ended. */
    fun status() = answer().second.let { (it as MFResult.Success).response }

    fun error() = answer().second.let { (it as MFResult.Fail).error }
}

/**
 * Opens the payment screen that `merchant` started and does what its WebView would: asks the
 * gateway for the payment page and hands the page's redirect to the screen.
 */
fun endPaymentPage(merchant: Activity): MFSDKActivity {
    idleUntil { shadowOf(merchant).peekNextStartedActivity() != null }
    val started = shadowOf(merchant).nextStartedActivity
    assertEquals(MFSDKActivity::class.java.name, started.component!!.className)
    val screen = Robolectric.buildActivity(MFSDKActivity::class.java, started).setup().get()
    val webView = screen.findViewById<WebView>(R.id.webView_mfsdk)
    // The shadow WebView only records the URL, so the page is fetched here.
    val page = URL(shadowOf(webView).lastLoadedUrl).openConnection() as HttpURLConnection
    // Redirects are not followed so the 302's Location, an end page, can be handed to the screen
    // as its WebView would.
    page.instanceFollowRedirects = false
    assertEquals(302, page.responseCode)
    // The deprecated String overload is the one MFSDKActivity overrides.
    @Suppress("DEPRECATION")
    shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, page.getHeaderField("Location"))
    return screen
}
