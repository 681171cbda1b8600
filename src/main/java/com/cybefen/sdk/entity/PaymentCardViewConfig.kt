/*
 * Inputs for the card page; HtmlPage reads the session id and style.
 */
package com.cybefen.sdk.entity

data class PaymentCardViewConfig(
    val sessionId: String,
    val countryCode: String,
    val cardStyle: MFCardViewStyle,
    val showNFCReadCardIcon: Boolean
)
