/*
 * Builds the Google Pay payment-request JSON from five caller-supplied values: price, merchant id,
 * merchant name, country code and currency. The constructor inputs are marked transient, so Gson
 * leaves them out; they only feed the derived properties, which are computed once at construction.
 * The nested data classes mirror the nested JSON objects, and their SerializedName keys fix the
 * output field names. Calling toJson serializes the whole object graph in one pass.
 */
package com.cybefen.sdk.entity.googlepay

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.cybefen.sdk.enums.MFCountry

data class GooglePayRequest(

    @Transient
    val totalPrice: String,

    @Transient
    val merchantId: String,

    @Transient
    val merchantName: String,

    @Transient
    val countryCode: String,

    @Transient
    val currencyIso: String

) {
    /**
     * Always serialized as 0; the private setter keeps callers from changing it after
     * construction.
     */
    @SerializedName("apiVersionMinor")
    var apiVersionMinor: Int = 0
        private set

    @SerializedName("apiVersion")
    val apiVersion: Int = 2

    /**
     * Offers one card method whose tokenization goes through a payment gateway, with fixed gateway
     * and gateway merchant id values that do not depend on the constructor inputs.
     */
    @SerializedName("allowedPaymentMethods")
    val allowedPaymentMethods: List<PaymentMethod> = listOf(
        PaymentMethod(
            type = "CARD",
            parameters = PaymentMethodParameters(
                allowedAuthMethods = listOf("PAN_ONLY", "CRYPTOGRAM_3DS"),
                allowedCardNetworks = listOf("AMEX", "MASTERCARD", "VISA"),
            ),
            tokenizationSpecification = TokenizationSpecification(
                type = "PAYMENT_GATEWAY",
                parameters = TokenizationParameters("cybefen", "cybefen")
            )
        )
    )

    /**
     * Runs countryCode through countryHelper, so an MFCountry code such as KUWAIT's becomes "KW",
     * while an unmatched code such as "KW" passes through unchanged.
     */
    @SerializedName("transactionInfo")
    val transactionInfo: TransactionInfo =
        TransactionInfo(totalPrice, countryHelper(countryCode), currencyIso)

    @SerializedName("merchantInfo")
    val merchantInfo: MerchantInfo =
        MerchantInfo(merchantId, "$merchantName (Via CybeFen)", "file://")

    @SerializedName("callbackIntents")
    val callbackIntents: List<String> = listOf("PAYMENT_AUTHORIZATION")


    /**
     * Creates a new Gson on each call, and the transient constructor fields are left out of the
     * output.
     */
    fun toJson(): String {
        return Gson().toJson(this)
    }

    data class TransactionInfo(
        @SerializedName("totalPrice")
        val totalPrice: String,

        @SerializedName("countryCode")
        val countryCode: String,

        @SerializedName("currencyCode")
        val currencyCode: String,

        ) {
        /**
         * Fixed values, so every request reports a final price with the label "Total".
         */
        @SerializedName("totalPriceStatus")
        val totalPriceStatus: String = "FINAL"

        @SerializedName("totalPriceLabel")
        val totalPriceLabel: String = "Total"

    }


    // Maps an MFCountry code to a two-letter country code; unknown codes are returned unchanged.
    fun countryHelper(countryCode: String): String {
        // Matches branches top to bottom, so if two MFCountry entries shared a code, the earlier
        // branch would win.
        return when (countryCode) {
            MFCountry.KUWAIT.code -> "KW"
            MFCountry.SAUDI_ARABIA.code -> "SA"
            MFCountry.BAHRAIN.code -> "BH"
            MFCountry.UNITED_ARAB_EMIRATES_UAE.code -> "AE"
            MFCountry.QATAR.code -> "QA"
            MFCountry.OMAN.code -> "OM"
            MFCountry.JORDAN.code -> "JO"
            MFCountry.EGYPT.code -> "EG"
            else -> countryCode
        }
    }


    data class PaymentMethod(
        @SerializedName("type")
        val type: String,

        @SerializedName("parameters")
        val parameters: PaymentMethodParameters,

        @SerializedName("tokenizationSpecification")
        val tokenizationSpecification: TokenizationSpecification
    )

    data class PaymentMethodParameters(
        @SerializedName("allowedAuthMethods")
        val allowedAuthMethods: List<String>,

        @SerializedName("allowedCardNetworks")
        val allowedCardNetworks: List<String>,
    )

    data class TokenizationSpecification(
        @SerializedName("type")
        val type: String,

        @SerializedName("parameters")
        val parameters: TokenizationParameters
    )

    data class TokenizationParameters(
        @SerializedName("gateway")
        val gateway: String,

        @SerializedName("gatewayMerchantId")
        val gatewayMerchantId: String
    )

    data class MerchantInfo(

        @SerializedName("merchantId")
        val merchantId: String,

        @SerializedName("merchantName")
        val merchantName: String,

        @SerializedName("merchantOrigin")
        val merchantOrigin: String
    )


}
