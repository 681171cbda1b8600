/*
 * Tests MFPaymentCardView in a Robolectric activity against a gateway started for each test. The
 * init block styles the view and loads it with a fresh session, and records the BIN and height
 * callbacks in lists. JavaScript does not run here, so the tests play the page's part by calling
 * the JavascriptInterface the view registered as "Android". They read the scripts the view sends
 * to the page from the WebView's last loaded URL, which has the form "javascript:...". The tests
 * cover loading, validating, paying after or without a prior validate, refusing a payment method
 * id, and reading a card over NFC.
 */
package com.cybefen.sdk

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import com.cybefen.sdk.entity.MFCardViewStyle
import com.cybefen.sdk.entity.MFError
import com.cybefen.sdk.entity.executepayment.MFExecutePaymentRequest
import com.cybefen.sdk.enums.ErrorsEnum
import com.cybefen.sdk.views.MFResult
import com.cybefen.sdk.views.MFSDK
import com.cybefen.sdk.views.embeddedpayment.JavascriptInterface
import com.cybefen.sdk.views.embeddedpayment.MFPaymentCardView
import com.pro100svitlo.creditCardNfcReader.CardNfcAsyncTask
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PaymentCardViewTest {
    private val gateway = startGateway()
    private val merchant = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Attaching the view as the activity's content puts it in a window, as in a real screen.
     */
    private val cardView = MFPaymentCardView(merchant).also { merchant.setContentView(it) }
    private val webView = cardView.requireViewById<WebView>(R.id.webView_cardView)
    /**
     * Initialized after the gateway on 130, because properties initialize in declaration order.
     */
    private val session = (await { MFSDK.initiateSession(it) } as MFResult.Success).response
    private val bins = mutableListOf<String?>()
    private val heights = mutableListOf<Float>()

    /**
     * Runs after all the properties above it, so the session and both lists exist when load
     * registers its callbacks.
     */
    init {
        cardView.cardStyle = MFCardViewStyle(backgroundColor = "#102030")
        // The BIN callback accepts null, so bins is a list of nullable strings.
        cardView.load(session, { bins += it }, { heights += it }, showNFCReadCardIcon = true)
    }

    // What the page calls as `Android`
    private val page get() = shadowOf(webView).getJavascriptInterface("Android") as JavascriptInterface

    /**
     * Idles the main looper first, so a script that the view queued there has been loaded before
     * the URL is read.
     */
    private fun lastScript(): String {
        ShadowLooper.idleMainLooper()
        return shadowOf(webView).lastLoadedUrl
    }

    @After
    fun stop() = gateway.close()

    @Test
    fun loadShowsThePageOfTheSessionAndReportsItsChanges() {
        MFPaymentCardView(merchant).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        assertEquals(1, cardView.childCount)
        // The page is loaded as Base64 data, so it is decoded to check that the session id and the
        // style's background colour are in it.
        val html = String(Base64.decode(shadowOf(webView).lastLoadData.data, Base64.DEFAULT))
        assertTrue(html.contains("var sessionId = \"${session.sessionId}\";"))
        assertTrue(html.contains("background: #102030;"))
        // The WebView stays hidden until onPageFinished below makes it visible.
        assertEquals(View.GONE, webView.visibility)

        shadowOf(webView).webViewClient.onPageFinished(webView, "data:")
        assertEquals(View.VISIBLE, webView.visibility)

        page.cardBinChanged("411111")
        // A null BIN is passed to the callback unchanged, giving the expected list ["411111",
        // null].
        page.cardBinChanged(null)
        page.cardHeightChanged(180f)
        // The callbacks are not checked at once; the test idles until a height has arrived.
        idleUntil { heights.isNotEmpty() }
        assertEquals(listOf("411111", null), bins)
        assertEquals(listOf(180f), heights)
    }

    @Test
    fun validatePutsTheCheckedCardIntoTheSession() {
        val results = mutableListOf<MFResult<String>>()
        cardView.validate { results += it }
        assertEquals("javascript:validate()", lastScript())

        // A page error becomes a CARD_ERROR failure that carries the page's own message.
        page.cardError("Invalid card number", false)
        idleUntil { results.size == 1 }
        assertEquals(MFResult.Fail(MFError(ErrorsEnum.CARD_ERROR.statusCode, "Invalid card number")), results[0])

        // The gateway's UpdateSession removes the old session and answers a new id, so the
        // validated id differs from the original and matches the submit response.
        page.cardChecked(session.sessionId, CARD, false)
        idleUntil { results.size == 2 }
        val validated = (results[1] as MFResult.Success).response
        assertNotEquals(session.sessionId, validated)
        assertEquals(validated, page.getSubmitCardViewResponse()!!.sessionId)
    }

    @Test
    fun payRefusesAPaymentMethodId() {
        val answers = Answers()
        // The two-argument request carries payment method id 2, which pay refuses with an empty
        // invoice id.
        cardView.pay(merchant, MFExecutePaymentRequest(2, 10.0), "en", answers.onInvoiceCreated, answers.callback)
        val error = ErrorsEnum.EMBEDDED_PAYMENT_WITH_PAYMENT_METHOD_ID_ERROR
        assertEquals("" to MFResult.Fail(MFError(error.statusCode, error.errorMessage)), answers.answer())
    }

    @Test
    fun payAfterValidatePaysTheValidatedSession() {
        // validate and the page's cardChecked run inside one await block, so await receives
        // validate's result.
        val validated = await { cardView.validate(it); page.cardChecked(session.sessionId, CARD, false) }
        val request = MFExecutePaymentRequest(10.0)
        val answers = Answers()
        cardView.pay(merchant, request, "en", answers.onInvoiceCreated, answers.callback)
        endPaymentPage(merchant)

        // pay put the validated session into the request, and the last script is still validate(),
        // so no submit() was sent.
        assertEquals((validated as MFResult.Success).response, request.sessionId)
        assertEquals("javascript:validate()", lastScript())
        // The invoice was never marked paid, so the gateway answers "Unpaid" and pay fails with
        // PAYMENT_FAILED, keeping the invoice id.
        assertEquals(answers.invoiceId() to MFResult.Fail(MFError(ErrorsEnum.PAYMENT_FAILED.statusCode, "Unpaid")), answers.answer())
    }

    @Test
    fun payBeforeValidateSubmitsTheCardThenPays() {
        val request = MFExecutePaymentRequest(10.0)
        val answers = Answers()
        cardView.pay(merchant, request, "en", answers.onInvoiceCreated, answers.callback)
        // With no prior validate, pay first asks the page to submit the card.
        assertEquals("javascript:submit()", lastScript())

        page.cardChecked(session.sessionId, CARD, true)
        // markPaid uses getValue, which throws for an unknown id, so this must come after
        // cardChecked has led to an invoice.
        gateway.markPaid(answers.invoiceId())
        endPaymentPage(merchant)
        assertEquals("Paid", answers.status().invoiceStatus)
        assertEquals(page.getSubmitCardViewResponse()!!.sessionId, request.sessionId)
    }

    @Test
    fun nfcReadFillsTheFormAndShowsItsViews() {
        ShadowNfcAdapter.setNfcHardwareExists(true)
        // Both the NFC hardware and the package feature are faked before enableCardNFC is called.
        shadowOf(merchant.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        cardView.enableCardNFC(merchant)
        val dispatch = Intent(merchant, merchant.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // FLAG_NO_CREATE returns the PendingIntent for this dispatch intent only if one exists, so
        // this also shows that enableCardNFC created one.
        assertFalse(PendingIntent.getActivity(merchant, 0, dispatch, PendingIntent.FLAG_NO_CREATE).isImmutable)
        shadowOf(NfcAdapter.getDefaultAdapter(merchant)).setEnabled(true)
        val flag = cardView.requireViewById<View>(R.id.icNFCFlag)
        shadowOf(webView).webViewClient.onPageFinished(webView, "data:")
        assertEquals(View.VISIBLE, flag.visibility)
        // The NFC flag shows after the page finishes and is hidden again once five seconds of
        // main-looper time have passed.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(View.GONE, flag.visibility)

        // The stub reader takes the number and expiry from these extras. Expiry "05/27" is passed
        // to the page's fill() as month '05' and year '27'.
        cardView.readCard(
            Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
                .putExtra(CardNfcAsyncTask.EXTRA_CARD_NUMBER, "4111111111111111")
                .putExtra(CardNfcAsyncTask.EXTRA_CARD_EXPIRE_DATE, "05/27")
        )
        assertEquals("javascript:fill('4111111111111111', '05', '27')", lastScript())
        assertEquals(View.GONE, cardView.requireViewById<View>(R.id.icNFCScanningProgress).visibility)

        // With no card number, the stub reports an unknown card, and the view shows a toast.
        cardView.readCard(Intent(NfcAdapter.ACTION_TAG_DISCOVERED))
        ShadowLooper.idleMainLooper()
        assertEquals("Can't detect your card", ShadowToast.getTextOfLatestToast())
    }
}
