/*
 * GetPaymentStatus answer; MFSDKMain turns its InvoiceStatus into the failure message when the
 * page ended unpaid.
 */
package com.cybefen.sdk.entity.paymentstatus

import com.google.gson.annotations.SerializedName

data class MFGetPaymentStatusResponse(
    @SerializedName("InvoiceId")
    val invoiceId: String,

    @SerializedName("InvoiceStatus")
    val invoiceStatus: String,

    @SerializedName("InvoiceValue")
    val invoiceValue: Double
)
