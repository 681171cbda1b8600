package com.cybefen.sdk.example

import android.util.Base64
import android.webkit.WebView
import com.cybefen.sdk.CARD
import com.cybefen.sdk.R
import com.cybefen.sdk.endPaymentPage
import com.cybefen.sdk.idleUntil
import com.cybefen.sdk.startGateway
import com.cybefen.sdk.views.embeddedpayment.JavascriptInterface
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's example: the checkout screen against the stand-in gateway on loopback. It plays the
 * card page's part (JavaScript does not run here) and prints every answer the SDK gives.
 */
@RunWith(RobolectricTestRunner::class)
class MerchantExample {
    @Test
    fun checkout() = startGateway().use {
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java).setup().get()
        val webView = checkout.cardView.requireViewById<WebView>(R.id.webView_cardView)
        // The bridge is added only once initiateSession answers and load runs, which happens
        // asynchronously.
        idleUntil { shadowOf(webView).getJavascriptInterface("Android") != null }
        val page = shadowOf(webView).getJavascriptInterface("Android") as JavascriptInterface
        shadowOf(webView).webViewClient.onPageFinished(webView, "data:")
        page.cardBinChanged("411111")
        page.cardHeightChanged(164f)

        // What the page's validate() hands the bridge once the card's fields are checked
        val html = String(Base64.decode(shadowOf(webView).lastLoadData.data, Base64.DEFAULT))
        // The checked card must carry the page's own session id, so it is read from the loaded
        // page.
        val sessionId = Regex("var sessionId = \"(.*)\";").find(html)!!.groupValues[1]
        checkout.payWithCard()
        // false, as the page sends after validate(), not after submit().
        page.cardChecked(sessionId, CARD, false)
        endPaymentPage(checkout)
        // The gateway answers unpaid, so this waits for the failed card payment's answer.
        idleUntil { checkout.answers.any { it.startsWith("card payment") } }
    }
}
