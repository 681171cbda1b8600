/*
 * Runs a Google Pay checkout on top of the SDK's session and payment calls. The init block builds
 * a PaymentsClient for the test or production wallet environment. setGooglePayButton checks
 * readiness and then shows and wires the button, and a click calls executePayment, which opens the
 * Google Pay sheet under googlePayRequestCODE. The host activity must forward its onActivityResult
 * here. A returned token updates the session, and the new session id then executes the payment,
 * while cancellations, Google Pay errors, negative readiness checks and failed session updates
 * reach callback with an empty string as its first argument.
 */
package com.cybefen.sdk.views.embeddedpayment.googlepay

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.annotation.VisibleForTesting
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.google.android.gms.wallet.button.ButtonOptions
import com.google.android.gms.wallet.button.PayButton
import com.google.gson.Gson
import com.cybefen.sdk.R
import com.cybefen.sdk.entity.MFError
import com.cybefen.sdk.entity.executepayment.MFExecutePaymentRequest
import com.cybefen.sdk.entity.googlepay.GooglePayRequest
import com.cybefen.sdk.entity.paymentstatus.MFGetPaymentStatusResponse
import com.cybefen.sdk.entity.updatesession.MFUpdateSessionRequest
import com.cybefen.sdk.enums.ErrorsEnum
import com.cybefen.sdk.network.ConfigManager
import com.cybefen.sdk.views.MFResult
import com.cybefen.sdk.views.MFSDK
import com.cybefen.sdk.views.MFSDKMain

class MFGooglePayHelper(
    private val activity: Activity,
    // Arbitrarily-picked constant integer you define to track a request for payment data activity.
    private val googlePayRequestCODE: Int,
    private var sessionId: String,
    private val googlePayRequest: GooglePayRequest,
    private val onInvoiceCreated: ((String) -> Unit)? = null,
    private val callback: ((String, MFResult<MFGetPaymentStatusResponse>) -> Unit),
) {

    @VisibleForTesting
    val TAG = "MFGooglePayHelper"
    private val tokenType = "googlepay"
    /**
     * Set once in init and shared by the readiness check and loadPaymentData, so both calls use
     * the same environment.
     */
    private var paymentsClient: PaymentsClient

    init {
        val walletOptions = Wallet.WalletOptions.Builder().apply {
            // ConfigManager's testing flag decides whether Google Pay returns test tokens or real
            // ones.
            val environmentConstant =
                if (ConfigManager.isTestingMode()) WalletConstants.ENVIRONMENT_TEST else WalletConstants.ENVIRONMENT_PRODUCTION
            setEnvironment(environmentConstant)

        }.build()

        paymentsClient = Wallet.getPaymentsClient(activity, walletOptions)
    }

    private fun checkGooglePayAvailability(onAvailable: ((Boolean) -> Unit)? = null) {
        // The same googlePayRequest JSON feeds both this readiness request and the
        // PaymentDataRequest in executePayment.
        val request = IsReadyToPayRequest.fromJson(googlePayRequest.toJson())

        // The activity-scoped listener overload lets Play Services drop this listener when the
        // activity stops.
        paymentsClient.isReadyToPay(request).addOnCompleteListener(activity) { task ->
            if (task.isSuccessful && task.result) {
                onAvailable?.invoke(true)
            } else {
                onAvailable?.invoke(false)
                // task.exception is null when the task succeeded but answered false, so the log
                // may carry no exception.
                Log.w(TAG, task.exception)
                // A failed or negative check also reports a failure to the caller, not just a hidden
                // button.
                callback(
                    "", MFResult.Fail(
                        MFError(
                            ErrorsEnum.GOOGLE_PAY_ERROR.statusCode,
                            activity.getString(R.string.googlepay_status_unavailable)
                        )
                    )
                )
            }
        }
    }

    /**
     * The button stays at whatever visibility it has until the asynchronous readiness check
     * answers. For example, a MFGooglePayButton becomes visible and its inner PayButton is wired,
     * while any other view type is only shown.
     */
    fun setGooglePayButton(googlePayButton: View) {
        checkGooglePayAvailability { available ->
            if (available) {
                googlePayButton.visibility = View.VISIBLE
                val buyButton: PayButton? = when (googlePayButton) {
                    is MFGooglePayButton -> googlePayButton.findViewById(R.id.googlePayButtonWithMF)
                    is PayButton -> googlePayButton
                    else -> null
                }

                buyButton?.apply {
                    try {
                        // ButtonOptions takes the allowed payment methods as a JSON string, so the
                        // list is serialized with Gson.
                        initialize(
                            ButtonOptions.newBuilder().setAllowedPaymentMethods(
                                Gson().toJson(googlePayRequest.allowedPaymentMethods)
                            ).build()
                        )
                        // The click listener is set only after initialize returns, so if
                        // initialize throws, the button stays visible without a click action.
                        setOnClickListener {
                            executePayment()
                        }
                    } catch (e: Exception) {
                        Log.d(TAG, "Google PayButton initialization Error!!")
                    }
                }
            } else {
                googlePayButton.visibility = View.GONE
                Log.d(TAG, activity.getString(R.string.googlepay_status_unavailable));
            }
        }
    }

    @VisibleForTesting
    fun executePayment() {
        val request = PaymentDataRequest.fromJson(googlePayRequest.toJson())

        // resolveTask opens the payment sheet and delivers the outcome to the activity's
        // onActivityResult under googlePayRequestCODE.
        AutoResolveHelper.resolveTask(
            paymentsClient.loadPaymentData(request), activity, googlePayRequestCODE
        )
    }

    /**
     * Results with any other request code belong to the host and are ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != googlePayRequestCODE) return
        when (resultCode) {
            Activity.RESULT_OK -> {
                data?.let { intent ->
                    PaymentData.getFromIntent(intent)?.let {
                        // The whole PaymentData JSON is sent as the token, not just the payment
                        // method token field.
                        val token = it.toJson()
                        updateSession(token)
                    }
                }
            }

            Activity.RESULT_CANCELED -> {
                // The user cancelled the payment attempt, this does not mean an error occurred
                val statusCode = ErrorsEnum.GOOGLE_PAY_CANCELLED.statusCode
                val errorMessage = ErrorsEnum.GOOGLE_PAY_CANCELLED.errorMessage
                val error = MFError(statusCode, errorMessage)
                callback("", MFResult.Fail(error))
            }

            // The error message comes from the Status carried in the result intent.
            AutoResolveHelper.RESULT_ERROR -> {
                val status = AutoResolveHelper.getStatusFromIntent(data)!!
                val statusCode = ErrorsEnum.GOOGLE_PAY_ERROR.statusCode
                val statusMessage = status.statusMessage
                val error = MFError(statusCode, statusMessage)
                callback("", MFResult.Fail(error))
            }
        }
    }

    private fun updateSession(token: String) {
        // The token is tied to the session id given at construction, with type googlepay.
        val request = MFUpdateSessionRequest(sessionId, token, tokenType)
        Log.d(TAG, sessionId);
        MFSDK.updateSession(request) {
            if (it is MFResult.Success) {
                // Payment uses the session id from the update response, not the one passed to the
                // constructor.
                val newSessionId = it.response.sessionId
                payWithGooglePay(newSessionId)
            } else if (it is MFResult.Fail) {
                callback("", MFResult.Fail(it.error))
            }
        }
    }

    private fun payWithGooglePay(sessionId: String) {
        val executionRequest = MFExecutePaymentRequest(
            googlePayRequest.transactionInfo.totalPrice.toDouble()
        )

        executionRequest.setSessionId(sessionId)

        // onInvoiceCreated and callback are passed on unchanged, so the final payment result
        // reaches the same callback as the failures above.
        MFSDKMain.callExecutePayment(
            activity,
            executionRequest,
            "en",
            true,
            onInvoiceCreated,
            callback,
        )
    }
}
