package com.cybefen.sdk.entity

/**
 * The styles the card page applies; colours are CSS colours.
 */
data class MFCardViewStyle(
    var fontSize: Int = 14,
    var textColor: String = "#1A1A1A",
    var backgroundColor: String = "#FFFFFF",
    var borderColor: String = "#C4C4C4",
    var errorColor: String = "#D32F2F"
)
