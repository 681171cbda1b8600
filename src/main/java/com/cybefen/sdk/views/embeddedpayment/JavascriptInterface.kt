package com.cybefen.sdk.views.embeddedpayment

import android.app.Activity
import android.content.Context
import android.os.Handler
import com.cybefen.sdk.entity.MFError
import com.cybefen.sdk.entity.executepayment.MFExecutePaymentRequest
import com.cybefen.sdk.entity.paymentstatus.MFGetPaymentStatusResponse
import com.cybefen.sdk.entity.updatesession.MFUpdateSessionRequest
import com.cybefen.sdk.entity.updatesession.MFUpdateSessionResponse
import com.cybefen.sdk.enums.ErrorsEnum
import com.cybefen.sdk.views.MFResult
import com.cybefen.sdk.views.MFSDK
import com.cybefen.sdk.views.MFSDKMain

/**
 * The bridge that the card page calls as `Android`. The page calls it on a WebView thread; every
 * answer goes to the caller on the main thread. A checked card goes into the session as its token;
 * then validate() ends in onSessionValidated, and submit() pays the session.
 */
class JavascriptInterface(context: Context) {

    /**
     * Page calls arrive on a WebView thread; posting here moves the callbacks to the main thread.
     */
    private val mainHandler = Handler(context.mainLooper)

    private var onCardBinChanged: ((String?) -> Unit)? = null
    private var onCardHeightChanged: ((Float) -> Unit)? = null
    private var onSessionValidated: ((MFResult<String>) -> Unit)? = null
    private var activity: Activity? = null
    private var request: MFExecutePaymentRequest? = null
    private var onInvoiceCreated: ((String) -> Unit)? = null
    private var apiLang = "en"
    private var callBack: ((String, MFResult<MFGetPaymentStatusResponse>) -> Unit)? = null
    /**
     * Kept after a successful UpdateSession, for validate() as well as submit().
     */
    private var submitCardViewResponse: MFUpdateSessionResponse? = null

    fun setOnCardBinChanged(onCardBinChanged: ((String?) -> Unit)?) {
        this.onCardBinChanged = onCardBinChanged
    }

    fun setOnCardHeightChanged(onCardHeightChanged: ((Float) -> Unit)?) {
        this.onCardHeightChanged = onCardHeightChanged
    }

    fun setOnSessionValidated(onSessionValidated: (MFResult<String>) -> Unit) {
        this.onSessionValidated = onSessionValidated
    }

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun setRequest(request: MFExecutePaymentRequest) {
        this.request = request
    }

    fun setOnInvoiceCreated(onInvoiceCreated: ((String) -> Unit)?) {
        this.onInvoiceCreated = onInvoiceCreated
    }

    fun setApiLang(apiLang: String) {
        this.apiLang = apiLang
    }

    fun setCallBack(callBack: (String, MFResult<MFGetPaymentStatusResponse>) -> Unit) {
        this.callBack = callBack
    }

    /** The session that the last checked card went into, or null before a card is checked. */
    fun getSubmitCardViewResponse() = submitCardViewResponse

    fun deleteSessionData() {
        submitCardViewResponse = null
    }

    /**
     * setActivity, setRequest and setCallBack must come first; each is read with !! and throws if
     * unset. The request is changed in place to carry the new session id.
     */
    fun callExecutePayment(sessionId: String) {
        val request = request!!
        request.sessionId = sessionId
        MFSDKMain.callExecutePayment(activity!!, request, apiLang, true, onInvoiceCreated, callBack!!)
    }

    /* ------------------------------------------ Called by the page ------------------------------------------ */

    /** The card's first six digits, or null when fewer are typed. */
    @android.webkit.JavascriptInterface
    fun cardBinChanged(bin: String?) {
        mainHandler.post { onCardBinChanged?.invoke(bin) }
    }

    @android.webkit.JavascriptInterface
    fun cardHeightChanged(height: Float) {
        mainHandler.post { onCardHeightChanged?.invoke(height) }
    }

    /** A field the page found wrong, after validate() or submit(). */
    @android.webkit.JavascriptInterface
    fun cardError(message: String, submit: Boolean) {
        mainHandler.post { fail(MFError(ErrorsEnum.CARD_ERROR.statusCode, message), submit) }
    }

    /** The checked card, as the token of the page's session, after validate() or submit(). */
    @android.webkit.JavascriptInterface
    fun cardChecked(sessionId: String, token: String, submit: Boolean) {
        // No post is needed, since MFSDK answers on the main thread. The session is updated for
        // validate() too, so a later submit() updates it again.
        MFSDK.updateSession(MFUpdateSessionRequest(sessionId, token, TOKEN_TYPE)) { result ->
            when (result) {
                is MFResult.Fail -> fail(result.error, submit)
                is MFResult.Success -> {
                    submitCardViewResponse = result.response
                    if (submit) callExecutePayment(result.response.sessionId)
                    else onSessionValidated?.invoke(MFResult.Success(result.response.sessionId))
                }
            }
        }
    }

    /**
     * submit() errors go to callBack with an empty invoice id, validate() errors to
     * onSessionValidated; with that callback unset the error is dropped.
     */
    private fun fail(error: MFError, submit: Boolean) {
        if (submit) callBack?.invoke("", MFResult.Fail(error))
        else onSessionValidated?.invoke(MFResult.Fail(error))
    }

    private companion object {
        /**
         * The token is the card's JSON from the page.
         */
        const val TOKEN_TYPE = "card"
    }
}
