/*
 * A RelativeLayout that inflates the googlepay_custom_button layout into itself from each of its
 * three constructors and starts hidden, so MFGooglePayHelper can reveal it and wire the pay button
 * inside.
 */
package com.cybefen.sdk.views.embeddedpayment.googlepay

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.cybefen.sdk.R

class MFGooglePayButton : RelativeLayout {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        // Passing this view as the parent with attach set to true makes the inflated views its
        // children, which lets findViewById reach googlePayButtonWithMF later.
        LayoutInflater.from(context)
            .inflate(R.layout.googlepay_custom_button, this, true)

        // Hidden until Google Pay availability is confirmed
        visibility = View.GONE
    }
}
