package com.cybefen.sdk.network

/**
 * The gateway the SDK talks to, as MFSDK.init sets it.
 */
object ConfigManager {
    /**
     * Set by MFSDK.init; outside the SDK only testingMode can be read.
     */
    internal var baseUrl = ""
    internal var apiKey = ""
    internal var testingMode = false

    fun isTestingMode() = testingMode
}
