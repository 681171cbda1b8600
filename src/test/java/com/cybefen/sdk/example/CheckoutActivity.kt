/*
 * A merchant checkout screen: it puts a card view and a Google Pay button in a vertical layout and
 * initiates a session. On success, it loads the card view and builds the Google Pay helper with
 * request code 1. Every SDK answer is printed and appended to answers, which MerchantExample
 * polls. payWithCard chains validate into pay. onActivityResult forwards the sheet's result to the
 * helper, which stays null until a session has succeeded.
 */
package com.cybefen.sdk.example

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import com.cybefen.sdk.entity.executepayment.MFExecutePaymentRequest
import com.cybefen.sdk.entity.googlepay.GooglePayRequest
import com.cybefen.sdk.views.MFResult
import com.cybefen.sdk.views.MFSDK
import com.cybefen.sdk.views.embeddedpayment.MFPaymentCardView
import com.cybefen.sdk.views.embeddedpayment.googlepay.MFGooglePayButton
import com.cybefen.sdk.views.embeddedpayment.googlepay.MFGooglePayHelper

/** A merchant's checkout screen, as an app writes it: a card form and a Google Pay button. */
class CheckoutActivity : Activity() {
    lateinit var cardView: MFPaymentCardView
    private lateinit var googlePayButton: MFGooglePayButton
    /**
     * Stays null until the session succeeds, so onActivityResult drops any result that arrives
     * before then.
     */
    private var googlePayHelper: MFGooglePayHelper? = null
    /**
     * Public so a test can wait for a given answer, such as "card payment".
     */
    val answers = mutableListOf<String>()

    private fun show(answer: String) {
        println(answer)
        answers += answer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cardView = MFPaymentCardView(this)
        googlePayButton = MFGooglePayButton(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(cardView)
            addView(googlePayButton)
        })

        MFSDK.initiateSession { session ->
            show("initiateSession: $session")
            // On a failed session, nothing is loaded: the card view stays empty and the button is
            // never given to a helper.
            if (session !is MFResult.Success) return@initiateSession
            cardView.load(session.response, { show("card BIN: $it") }, { show("card height: $it") })

            val request = GooglePayRequest("5.000", "merchant-1", "Example Shop", session.response.countryCode, "KWD")
            // GOOGLE_PAY is the request code that the helper passes when it starts the pay sheet
            // and checks when the result comes back.
            googlePayHelper = MFGooglePayHelper(this, GOOGLE_PAY, session.response.sessionId, request,
                { show("Google Pay invoice: $it") }) { invoiceId, result -> show("Google Pay: $invoiceId $result") }
            googlePayHelper!!.setGooglePayButton(googlePayButton)
        }
    }

    /** The pay button's click: validates the card, then pays with it. */
    fun payWithCard() {
        cardView.validate { validated ->
            show("validate: $validated")
            // pay runs only after a successful validate, so the payment uses the validated session
            // rather than submitting the card first.
            if (validated !is MFResult.Success) return@validate
            cardView.pay(this, MFExecutePaymentRequest(5.0), "en", { show("card invoice: $it") }) { invoiceId, result ->
                show("card payment: $invoiceId $result")
            }
        }
    }

    @Deprecated("Forwards the Google Pay sheet's answer")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // super runs first; then the helper gets every result, whatever its request code, and
        // handles only its own.
        googlePayHelper?.onActivityResult(requestCode, resultCode, data)
    }

    private companion object {
        const val GOOGLE_PAY = 1
    }
}
