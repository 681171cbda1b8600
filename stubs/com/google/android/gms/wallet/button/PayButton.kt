/*
 * Stand-in for Google Pay's button, which no registry here serves (a billing service: a plain
 * stand-in): a plain button with a word on it, enabled once it is initialized.
 */
package com.google.android.gms.wallet.button

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

class ButtonOptions private constructor(val allowedPaymentMethods: String) {
    class Builder internal constructor() {
        private var allowedPaymentMethods = "[]"

        fun setAllowedPaymentMethods(json: String) = apply { allowedPaymentMethods = json }

        fun build() = ButtonOptions(allowedPaymentMethods)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class PayButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Button(context, attrs) {
    init {
        text = "Google Pay"
        isEnabled = false
    }

    fun initialize(options: ButtonOptions) {
        isEnabled = options.allowedPaymentMethods != "[]"
    }
}
