/*
 * Stand-in for Google Pay's wallet API, which no registry here serves (a billing service: a plain
 * stand-in). It has only the members this SDK calls, and it answers unpaid: Google Pay is not ready
 * unless a test's own call says so, and its pay sheet answers cancelled.
 */
package com.google.android.gms.wallet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Wallet {
    @JvmStatic
    fun getPaymentsClient(activity: Activity, options: WalletOptions) = PaymentsClient(activity, options)

    class WalletOptions private constructor(val environment: Int) {
        class Builder {
            private var environment = WalletConstants.ENVIRONMENT_PRODUCTION

            fun setEnvironment(environment: Int) = apply { this.environment = environment }

            fun build() = WalletOptions(environment)
        }
    }
}

object WalletConstants {
    const val ENVIRONMENT_PRODUCTION = 1
    const val ENVIRONMENT_TEST = 3
}

class IsReadyToPayRequest private constructor(val json: String) {
    companion object {
        @JvmStatic
        fun fromJson(json: String) = IsReadyToPayRequest(json)
    }
}

class PaymentDataRequest private constructor(private val json: String) {
    fun toJson() = json

    companion object {
        @JvmStatic
        fun fromJson(json: String) = PaymentDataRequest(json)
    }
}

class PaymentData(private val json: String) {
    fun toJson() = json

    companion object {
        const val EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData"

        @JvmStatic
        fun getFromIntent(intent: Intent) = intent.getStringExtra(EXTRA_PAYMENT_DATA)?.let(::PaymentData)
    }
}

class PaymentsClient internal constructor(private val activity: Activity, val options: Wallet.WalletOptions) {

    /** As Google Pay does, the check completes and answers whether it is ready. */
    fun isReadyToPay(request: IsReadyToPayRequest): Task<Boolean> = Tasks.forResult(readyToPay)

    /** The payment data comes from the pay sheet, which AutoResolveHelper.resolveTask shows. */
    fun loadPaymentData(request: PaymentDataRequest): Task<PaymentData> = Tasks.forException(
        ResolutionRequired(
            Intent(activity, PaySheetActivity::class.java).putExtra(PaySheetActivity.EXTRA_REQUEST, request.toJson())
        )
    )

    companion object {
        /** Only a test's own call makes Google Pay ready to pay. */
        @VisibleForTesting
        @JvmStatic
        var readyToPay = false
    }
}

class ResolutionRequired(val intent: Intent) : Exception("The pay sheet must be shown")

/** The pay sheet: with no Google Pay behind it, it answers cancelled, as nothing was paid. */
class PaySheetActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        const val EXTRA_REQUEST = "com.google.android.gms.wallet.PaymentDataRequest"
    }
}

object AutoResolveHelper {
    const val RESULT_ERROR = Activity.RESULT_FIRST_USER
    const val EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status"

    /** Shows the pay sheet for result; its answer reaches the activity's onActivityResult. */
    @JvmStatic
    fun <T> resolveTask(task: Task<T>, activity: Activity, requestCode: Int) {
        // Only a ResolutionRequired failure starts the sheet here; the real helper also delivers
        // other outcomes to onActivityResult.
        task.addOnCompleteListener { done ->
            (done.exception as? ResolutionRequired)?.let { activity.startActivityForResult(it.intent, requestCode) }
        }
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getStatusFromIntent(data: Intent?): Status? = data?.getParcelableExtra(EXTRA_STATUS)
}
