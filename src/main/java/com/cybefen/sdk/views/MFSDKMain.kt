/*
 * One payment is tracked at a time, in onPageEnded. callExecutePayment creates the invoice,
 * reports its id, stores a closure that holds the invoice id and the callback, and opens the
 * payment screen on the answer's PaymentURL. When the screen reaches an end URL it calls
 * pageEnded, which runs getPaymentStatus once and clears the closure. A refused ExecutePayment
 * reaches the callback at once with an empty invoice id, and no screen opens.
 */
package com.cybefen.sdk.views

import android.app.Activity
import android.content.Intent
import com.cybefen.sdk.entity.MFError
import com.cybefen.sdk.entity.executepayment.MFExecutePaymentRequest
import com.cybefen.sdk.entity.paymentstatus.MFGetPaymentStatusResponse
import com.cybefen.sdk.enums.ErrorsEnum
import com.cybefen.sdk.network.ApiClient
import com.google.gson.JsonObject

/**
 * Pays a gateway session: ExecutePayment, then the payment page in MFSDKActivity, then the
 * payment's status once the page ends.
 */
object MFSDKMain {

    // Set while the payment screen shows an invoice's page; the screen calls it when the page ends
    private var onPageEnded: ((paymentId: String, paid: Boolean) -> Unit)? = null

    fun callExecutePayment(
        activity: Activity,
        request: MFExecutePaymentRequest,
        apiLang: String,
        isSessionPayment: Boolean,
        onInvoiceCreated: ((String) -> Unit)?,
        callback: (invoiceId: String, result: MFResult<MFGetPaymentStatusResponse>) -> Unit
    ) {
        ApiClient.post("ExecutePayment", request, JsonObject::class.java, apiLang) { result ->
            when (result) {
                is MFResult.Fail -> callback("", result)
                is MFResult.Success -> {
                    val invoiceId = result.response.get("InvoiceId").asString
                    onInvoiceCreated?.invoke(invoiceId)
                    // The closure is stored before the screen starts, so the screen's end finds
                    // it. A newer call replaces it, and the older payment's callback then never
                    // runs.
                    onPageEnded = { paymentId, paid -> getPaymentStatus(invoiceId, paymentId, paid, callback) }
                    activity.startActivity(
                        Intent(activity, MFSDKActivity::class.java)
                            .putExtra(MFSDKActivity.PAYMENT_URL, result.response.get("PaymentURL").asString)
                    )
                }
            }
        }
    }

    internal fun pageEnded(paymentId: String, paid: Boolean) {
        onPageEnded?.invoke(paymentId, paid)
        onPageEnded = null
    }

    private fun getPaymentStatus(
        invoiceId: String,
        paymentId: String,
        paid: Boolean,
        callback: (String, MFResult<MFGetPaymentStatusResponse>) -> Unit
    ) {
        val request = mapOf("Key" to paymentId, "KeyType" to "PaymentId")
        ApiClient.post("GetPaymentStatus", request, MFGetPaymentStatusResponse::class.java) { result ->
            if (result is MFResult.Success && !paid) {
                val error = MFError(ErrorsEnum.PAYMENT_FAILED.statusCode, result.response.invoiceStatus)
                callback(invoiceId, MFResult.Fail(error))
            } else {
                callback(invoiceId, result)
            }
        }
    }
}
