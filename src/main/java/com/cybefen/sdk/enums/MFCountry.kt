/*
 * Supported countries, each with its three-letter ISO 3166-1 alpha-3 code.
 */
package com.cybefen.sdk.enums

enum class MFCountry(val code: String) {
    KUWAIT("KWT"),
    SAUDI_ARABIA("SAU"),
    BAHRAIN("BHR"),
    UNITED_ARAB_EMIRATES_UAE("ARE"),
    QATAR("QAT"),
    OMAN("OMN"),
    JORDAN("JOR"),
    EGYPT("EGY")
}
