package com.cybefen.sdk.utils

/**
 * Matched by prefix, so the gateway can append query parameters such as paymentId.
 */
object Const {
    // The payment page ends on one of these; the payment screen watches for them and never loads them.
    val CALL_BACK_URL = "https://sdk.cybefen.com/callback"
    val ERROR_URL = "https://sdk.cybefen.com/error"
}
