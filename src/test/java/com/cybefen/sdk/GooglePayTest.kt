/*
 * Tests the Google Pay helper in a Robolectric activity against a gateway started for each test,
 * with a session from MFSDK.initiateSession and a helper built for request code 991 whose answers
 * Answers collects. When Google Pay is not ready, the button stays hidden and the helper fails.
 * When ready, a click starts PaySheetActivity for a result, and the token then handed to
 * onActivityResult pays the session. Cancelled and error results fail, and results for other
 * request codes are ignored. PaymentsClient.readyToPay is static and shared by every test, so each
 * test resets it in stop.
 */
package com.cybefen.sdk

import android.app.Activity
import android.content.Intent
import android.view.View
import com.cybefen.sdk.entity.MFError
import com.cybefen.sdk.entity.googlepay.GooglePayRequest
import com.cybefen.sdk.enums.ErrorsEnum
import com.cybefen.sdk.views.MFResult
import com.cybefen.sdk.views.MFSDK
import com.cybefen.sdk.views.embeddedpayment.googlepay.MFGooglePayButton
import com.cybefen.sdk.views.embeddedpayment.googlepay.MFGooglePayHelper
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaySheetActivity
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GooglePayTest {
    /**
     * Properties initialize in declaration order, so the gateway is already running when the
     * session property below is initialized.
     */
    private val gateway = startGateway()
    private val merchant = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * If initiateSession does not answer Success, this cast throws and the test class cannot be
     * constructed.
     */
    private val session = (await { MFSDK.initiateSession(it) } as MFResult.Success).response
    /**
     * The amount is a string with three decimals; the paid test later expects the invoice value
     * 7.5.
     */
    private val request = GooglePayRequest("7.500", "merchant-1", "Shop", session.countryCode, "KWD")
    private val answers = Answers()
    /**
     * The helper keeps CODE, and the third test checks that a result with any other request code
     * gives no new answer.
     */
    private val helper = MFGooglePayHelper(merchant, CODE, session.sessionId, request, answers.onInvoiceCreated, answers.callback)
    private val button = MFGooglePayButton(merchant)

    @After
    fun stop() {
        gateway.close()
        // readyToPay is a companion var and outlives the test instance, so resetting it keeps the
        // ready test's true from reaching the next test.
        PaymentsClient.readyToPay = false
    }

    @Test
    fun buttonStaysHiddenWhenGooglePayIsNotReady() {
        // readyToPay is still false here, so the helper is expected to fail with an empty invoice
        // id and the localized unavailable message.
        helper.setGooglePayButton(button)
        val message = merchant.getString(R.string.googlepay_status_unavailable)
        assertEquals("" to MFResult.Fail(MFError(ErrorsEnum.GOOGLE_PAY_ERROR.statusCode, message)), answers.answer())
        assertEquals(View.GONE, button.visibility)
    }

    @Test
    fun readyButtonOpensThePaySheetAndItsTokenPaysTheSession() {
        PaymentsClient.readyToPay = true
        helper.setGooglePayButton(button)
        // Runs the work queued on the main looper before the button's visibility is checked.
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, button.visibility)

        button.requireViewById<View>(R.id.googlePayButtonWithMF).performClick()
        ShadowLooper.idleMainLooper()
        // The click does not open a real sheet; Robolectric records the started activity, whose
        // intent and request code are checked below.
        val sheet = shadowOf(merchant).nextStartedActivityForResult
        assertEquals(PaySheetActivity::class.java.name, sheet.intent.component!!.className)
        assertEquals(CODE, sheet.requestCode)
        assertEquals(request.toJson(), sheet.intent.getStringExtra(PaySheetActivity.EXTRA_REQUEST))

        // The stub PaySheetActivity only ever answers cancelled, so the test supplies an OK result
        // with token JSON itself.
        val token = Intent().putExtra(PaymentData.EXTRA_PAYMENT_DATA, "{\"paymentMethodData\":{}}")
        helper.onActivityResult(CODE, Activity.RESULT_OK, token)
        // The gateway reports unpaid unless markPaid is called, and the invoice exists only after
        // the token result above.
        gateway.markPaid(answers.invoiceId())
        endPaymentPage(merchant)
        assertEquals("Paid", answers.status().invoiceStatus)
        assertEquals(7.5, answers.status().invoiceValue, 0.0)
    }

    @Test
    fun cancelledAndFailedPaySheetsFailAndOtherRequestCodesAreIgnored() {
        helper.onActivityResult(CODE, Activity.RESULT_CANCELED, null)
        val cancelled = ErrorsEnum.GOOGLE_PAY_CANCELLED
        val cancel = "" to MFResult.Fail(MFError(cancelled.statusCode, cancelled.errorMessage))
        assertEquals(cancel, answers.answer())

        val declined = Intent().putExtra(AutoResolveHelper.EXTRA_STATUS, Status(CommonStatusCodes.INTERNAL_ERROR, "Card declined"))
        // With request code 992, the expected answer stays the cancel pair from the previous step.
        helper.onActivityResult(CODE + 1, AutoResolveHelper.RESULT_ERROR, declined)
        assertEquals(cancel, answers.answer())
        // With a RESULT_ERROR Status, the failure message is the Status message "Card declined".
        // Only the result is compared, not the invoice id.
        helper.onActivityResult(CODE, AutoResolveHelper.RESULT_ERROR, declined)
        assertEquals(MFResult.Fail(MFError(ErrorsEnum.GOOGLE_PAY_ERROR.statusCode, "Card declined")), answers.answer().second)
    }

    private companion object {
        const val CODE = 991
    }
}
