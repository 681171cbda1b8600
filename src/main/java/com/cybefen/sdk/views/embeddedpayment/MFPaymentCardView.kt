/*
 * Hosts a card-entry web page inside a WebView and connects it to Kotlin through a
 * JavascriptInterface that the page reaches as "Android". load builds a PaymentCardViewConfig from
 * the session response and cardStyle, generates the HTML and loads it. validate and pay register
 * callbacks on the shared webAppInterface, then post validate() or submit() into the page, and the
 * page reports results back through that interface. For NFC, enableCardNFC sets up foreground
 * dispatch, readCard starts a CardNfcAsyncTask that calls the CardNfcInterface overrides, and
 * cardIsReadyToRead fills the page through fill(). load should run before validate or pay, because
 * webAppInterface is only created there and every ?. call on it does nothing until then.
 */
package com.cybefen.sdk.views.embeddedpayment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.tech.NfcF
import android.util.AttributeSet
import android.util.Base64
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.cybefen.sdk.R
import com.cybefen.sdk.databinding.ViewPaymentCardBinding
import com.cybefen.sdk.entity.MFCardViewStyle
import com.cybefen.sdk.entity.MFError
import com.cybefen.sdk.entity.PaymentCardViewConfig
import com.cybefen.sdk.entity.executepayment.MFExecutePaymentRequest
import com.cybefen.sdk.entity.initiatesession.MFInitiateSessionResponse
import com.cybefen.sdk.entity.paymentstatus.MFGetPaymentStatusResponse
import com.cybefen.sdk.enums.ErrorsEnum
import com.cybefen.sdk.views.MFResult
import com.pro100svitlo.creditCardNfcReader.CardNfcAsyncTask
import com.pro100svitlo.creditCardNfcReader.utils.CardNfcUtils

/**
 * The class implements the gesture, touch and NFC reader listener interfaces itself, so this can
 * be handed straight to GestureDetector, the WebView's setOnTouchListener and
 * CardNfcAsyncTask.Builder.
 */
@SuppressLint("SetJavaScriptEnabled")
class MFPaymentCardView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, styleAttr: Int = 0
) : LinearLayout(context, attributeSet, styleAttr),
    GestureDetector.OnGestureListener,
    View.OnTouchListener,
    GestureDetector.OnDoubleTapListener,
    CardNfcAsyncTask.CardNfcInterface {

    /**
     * This is read only when load builds the config, so a change must be made before load to reach
     * the page.
     */
    var cardStyle: MFCardViewStyle = MFCardViewStyle()
    private var binding: ViewPaymentCardBinding

    // Detect double taps so the web view ignores word selection
    private val gd = GestureDetector(context, this)
    /**
     * Set by the double-tap callbacks and cleared by every other gesture callback; onTouch returns
     * it so that the WebView's touch is consumed while a double tap is detected.
     */
    private var doubleTab = false
    /**
     * Stays null until enableCardNFC finds an adapter; the page-loaded callback also checks it to
     * decide whether to run the NFC icon animation.
     */
    private var mNfcAdapter: NfcAdapter? = null
    private var mCardNfcUtils: CardNfcUtils? = null
    /**
     * Holds the latest read task so that cardIsReadyToRead can take the card number and expiry
     * from it.
     */
    private var mCardNfcAsyncTask: CardNfcAsyncTask? = null

    /**
     * A new instance is created on each load; it carries the callbacks, activity, request and
     * submit response that validate, pay and the page share.
     */
    private var webAppInterface: JavascriptInterface? = null

    /**
     * load overwrites this, and showNFCIcon checks it when the page finishes loading.
     */
    var showNFCReadCardIcon = false


    init {
        binding = ViewPaymentCardBinding.inflate(LayoutInflater.from(context), this, true)

        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.view_payment_card, this, false
        )

    }

    /**
     * Load the card view with the initiate session response and other configurations
     *
     * @param mMFInitiateSessionResponse  the initiate session response
     * @param onCardBinChanged  call back to get BIN lookup data as card number added
     * @param onCardHeightChanged  call back to get card view height as card number added
     * @param showNFCReadCardIcon  set to true if you want to show NFC icon on card
     */
    fun load(
        mMFInitiateSessionResponse: MFInitiateSessionResponse,

        onCardBinChanged: ((String?) -> Unit)? = null,

        onCardHeightChanged: ((Float) -> Unit)? = null,

        showNFCReadCardIcon: Boolean = false
    ) {
        // Stored before the page loads, so the later showNFCIcon call uses the value passed here.
        this.showNFCReadCardIcon = showNFCReadCardIcon

        val paymentCardViewConfig = PaymentCardViewConfig(
            sessionId = mMFInitiateSessionResponse.sessionId,
            countryCode = mMFInitiateSessionResponse.countryCode,
            cardStyle = cardStyle,
            showNFCReadCardIcon = showNFCReadCardIcon
        )

        // Generate html page with card configurations
        val htmlPage = HtmlPage(context).generateHTML(paymentCardViewConfig)

        showPaymentCardWebView(context, htmlPage, onCardBinChanged, onCardHeightChanged)

    }


    /* ------------------------------------------------------- Validate ---------------------------------------------------------- */

    /**
     * Validate the payment card
     *
     * @param onSessionValidated the call back to get session validation result
     */
    @JvmOverloads
    fun validate(
        onSessionValidated: (result: MFResult<String>) -> Unit
    ) {

        // Session data is cleared and the callback registered before the script runs, because the
        // page sends its result back through webAppInterface.
        webAppInterface?.deleteSessionData()
        webAppInterface?.setOnSessionValidated(onSessionValidated)


        // post queues the call on the view's UI-thread message queue instead of running it right
        // away.
        binding.webViewCardView.post{
            binding.webViewCardView.loadUrl("javascript:validate()")
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }


    private fun showPaymentCardWebView(
        context: Context,
        htmlPage: String,

        onCardBinChanged: ((String?) -> Unit)?,

        onCardHeightChanged: ((Float) -> Unit)?
    ) {
        // JavaScript must be on, because validate(), submit() and fill() are functions in the
        // generated page.
        binding.webViewCardView.settings.javaScriptEnabled = true

        binding.webViewCardView.settings.domStorageEnabled = true

        // true also removes cached disk files, so nothing from an earlier page is reused.
        binding.webViewCardView.clearCache(true)

        // This line of code to ignore long click for copy and cut words on web view
        binding.webViewCardView.setOnLongClickListener { true }

        binding.webViewCardView.isLongClickable = false

        // Routes the WebView's touches to onTouch, which may consume them.
        binding.webViewCardView.setOnTouchListener(this)


        val webViewCardView = binding.webViewCardView

        // A call to load replaces any interface and callbacks that were set up earlier.
        webAppInterface = JavascriptInterface(context)

        webAppInterface!!.setOnCardBinChanged(onCardBinChanged)

        webAppInterface!!.setOnCardHeightChanged(onCardHeightChanged)

        webViewCardView.addJavascriptInterface(webAppInterface!!, "Android")

        // The callback makes the web view visible and, only if enableCardNFC found an adapter,
        // starts the NFC icon animation.
        webViewCardView.webViewClient = WebViewCallback {

            binding.webViewCardView.visibility = View.VISIBLE

            // animate NFC flag if NFC adapter is available and show NFC icon on card
            if (mNfcAdapter != null) animateNFCFlag()

        }

        // The HTML goes in as base64 with the "base64" encoding argument, so characters such as
        // '#' or '%' in the page are not read as URL syntax.
        val encodeBase64: String =
            Base64.encodeToString(htmlPage.toByteArray(Charsets.UTF_8), Base64.NO_PADDING)

        webViewCardView.loadData(encodeBase64, "text/html", "base64")
    }


    /**
     * With no adapter, only the icon is hidden and readCard will do nothing. Android requires
     * foreground dispatch to be enabled while the activity is resumed, and disableCardNFC undoes
     * it.
     */
    fun enableCardNFC(activity: Activity) {
        mNfcAdapter = NfcAdapter.getDefaultAdapter(activity)

        if (mNfcAdapter == null) {
            hideNFCIcon()
            return
        }

        val nfcIntentFilter = arrayOf(
            IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)
        )

        // SINGLE_TOP sends the tag intent to the running activity instead of starting a new one;
        // FLAG_MUTABLE lets the system add the tag extras to it.
        val pendingIntent = PendingIntent.getActivity(
            activity,
            0,
            Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            PendingIntent.FLAG_MUTABLE
        )

        val filters = arrayOf(arrayOf(NfcF::class.java.name))

        // Activate the NFC foreground listener
        mNfcAdapter!!.enableForegroundDispatch(activity, pendingIntent, nfcIntentFilter, filters)

        mCardNfcUtils = CardNfcUtils(activity)
    }

    fun disableCardNFC(activity: Activity) {
        mNfcAdapter?.disableForegroundDispatch(activity)
    }

    /**
     * The task is built only when an adapter exists and NFC is switched on; its progress and
     * result arrive through the CardNfcInterface overrides below.
     */
    fun readCard(intent: Intent) {
        // Check tag intent if NFC adapter is enabled
        if (mNfcAdapter != null && mNfcAdapter!!.isEnabled) {
            mCardNfcAsyncTask = CardNfcAsyncTask.Builder(this, intent, true).build()
        }
    }

    /**
     * A request that has a paymentMethodId is rejected with an empty invoice id and a Fail result.
     * Otherwise the activity, request, language and callbacks are stored on webAppInterface. If a
     * submit response is already held, payment runs with its session id; if not, the page is asked
     * to submit() first.
     */
    fun pay(activity: Activity,
            request: MFExecutePaymentRequest,
            apiLang: String,
            onInvoiceCreated: ((invoiceId: String) -> Unit)? = null,
            callBack: (invoiceId: String, result: MFResult<MFGetPaymentStatusResponse>) -> Unit){

        // Embedded payment can't be used with a payment method Id
        if (request.paymentMethodId != null) {
            callBack.invoke(
                "", MFResult.Fail(
                    MFError(
                        ErrorsEnum.EMBEDDED_PAYMENT_WITH_PAYMENT_METHOD_ID_ERROR.statusCode,
                        ErrorsEnum.EMBEDDED_PAYMENT_WITH_PAYMENT_METHOD_ID_ERROR.errorMessage
                    )
                )
            )
            return
        }


        webAppInterface?.setActivity(activity)

        webAppInterface?.setRequest(request)

        webAppInterface?.setOnInvoiceCreated(onInvoiceCreated)

        webAppInterface?.setApiLang(apiLang)

        webAppInterface?.setCallBack(callBack)


        // check if validate success
        if (webAppInterface?.getSubmitCardViewResponse() != null) {
            // The !! throws if the stored response has a null sessionId.
            webAppInterface?.callExecutePayment(webAppInterface?.getSubmitCardViewResponse()?.sessionId!!)
        } else {
            webAppInterface?.deleteSessionData()

            binding.webViewCardView.post{
                binding.webViewCardView.loadUrl("javascript:submit()")
            }
        }

    }



    /* ----------------------------------------------------- Double tab to copy word ------------------------------------------------------- */

    override fun onDoubleTap(e: MotionEvent): Boolean {
        // Returning false lets the event continue; only the flag records the double tap.
        doubleTab = true
        return false
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        doubleTab = true
        return false
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        doubleTab = false
        return false
    }

    /**
     * Feeds the gesture detector, which calls the callbacks in this section and so updates
     * doubleTab.
     */
    override fun onTouchEvent(me: MotionEvent): Boolean {
        return gd.onTouchEvent(me)
    }

    override fun onDown(e: MotionEvent): Boolean {
        doubleTab = false
        return false
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        doubleTab = false
        return false
    }

    override fun onLongPress(e: MotionEvent) {
        doubleTab = false
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        doubleTab = false
        return false
    }

    override fun onShowPress(e: MotionEvent) {
        doubleTab = false
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        doubleTab = false
        return false
    }

    /**
     * Returning true while doubleTab is set stops the WebView from handling the double tap, for
     * example to select a word.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        onTouchEvent(event)

        return doubleTab
    }

    /* ----------------------------------------------------- NFC methods ------------------------------------------------------- */

    private fun animateNFCFlag() {
        // Show NFC icon on card if it is enable
        showNFCIcon()

        // Each axis scales to 1.5 over 500 ms; repeatCount 2 means three runs, so after the 300 ms
        // delay the pulse lasts about 1.5 s.
        val scaleX = ObjectAnimator.ofFloat(binding.icNFCFlag, "scaleX", 1.5f)
        val scaleY = ObjectAnimator.ofFloat(binding.icNFCFlag, "scaleY", 1.5f)

        scaleX.duration = 500
        scaleY.duration = 500

        scaleX.repeatCount = 2
        scaleY.repeatCount = 2

        val animatorSet = AnimatorSet()
        animatorSet.play(scaleX).with(scaleY).after(300)

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // Both NFC views are hidden once the pulse ends, whatever showNFCReadCardIcon was.
            override fun onAnimationEnd(animation: Animator) {
                // Gone NFC view
                binding.viewNFCTransparentBack.visibility = View.GONE
                binding.icNFCFlag.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        animatorSet.start()
    }

    private fun showNFCIcon() {
        // With the flag off, the icon stays as the layout set it and the animation runs unseen.
        if (showNFCReadCardIcon) {
            binding.viewNFCTransparentBack.visibility = View.VISIBLE
            binding.icNFCFlag.visibility = View.VISIBLE
        }
    }

    /**
     * Called when the device has no NFC adapter.
     */
    private fun hideNFCIcon() {
        binding.viewNFCTransparentBack.visibility = View.GONE
        binding.icNFCFlag.visibility = View.GONE
    }

    /**
     * Shown for the span of a read and hidden again in finishNfcReadCard.
     */
    override fun startNfcReadCard() {
        // Show scanning progress bar when reading
        binding.icNFCScanningProgress.visibility = View.VISIBLE
    }

    override fun cardIsReadyToRead() {
        val cardNumber: String? = mCardNfcAsyncTask?.cardNumber
        val cardExpire: String? = mCardNfcAsyncTask?.cardExpireDate
        val expMonth: String
        val expYear: String

        // For example "08/27" gives month "08" and year "27"; a null expiry or any other number of
        // parts gives empty strings.
        val expDate: List<String>? = cardExpire?.split("/")

        if (expDate != null && expDate.size == 2) {
            expMonth = expDate[0]
            expYear = expDate[1]
        } else {
            expMonth = ""
            expYear = ""
        }

        // The values go inside single-quoted JavaScript literals; a null card number becomes the
        // text "null".
        binding.webViewCardView.loadUrl("javascript:fill('$cardNumber', '$expMonth', '$expYear')")
    }

    override fun doNotMoveCardSoFast() {
        Toast.makeText(context, "Don't move the card so fast", Toast.LENGTH_SHORT).show()
    }

    /**
     * unknownEmvCard and cardWithLockedNfc show the same fixed message.
     */
    override fun unknownEmvCard() {
        Toast.makeText(context, "Can't detect your card", Toast.LENGTH_SHORT).show()
    }

    override fun cardWithLockedNfc() {
        Toast.makeText(context, "Can't detect your card", Toast.LENGTH_SHORT).show()
    }

    override fun finishNfcReadCard() {
        // Hide scanning progress bar if finish reading
        binding.icNFCScanningProgress.visibility = View.GONE
    }
}
