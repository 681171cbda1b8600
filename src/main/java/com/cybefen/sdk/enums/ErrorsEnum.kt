/*
 * SDK-side failure codes from 1001 upward, above any HTTP status. Each becomes an MFError with its
 * own code, and ApiClient adds the exception's text after NETWORK_ERROR's message.
 */
package com.cybefen.sdk.enums

enum class ErrorsEnum(val statusCode: Int, val errorMessage: String) {
    EMBEDDED_PAYMENT_WITH_PAYMENT_METHOD_ID_ERROR(
        1001, "Embedded payment can't be used with a payment method id"
    ),
    GOOGLE_PAY_ERROR(1002, "Google Pay error"),
    GOOGLE_PAY_CANCELLED(1003, "Google Pay payment was cancelled"),
    NETWORK_ERROR(1004, "Can't reach the payment gateway"),
    CARD_ERROR(1005, "The card details are not valid"),
    PAYMENT_FAILED(1006, "The payment was not completed")
}
