package com.cybefen.sdk.views

import com.cybefen.sdk.entity.initiatesession.MFInitiateSessionResponse
import com.cybefen.sdk.entity.updatesession.MFUpdateSessionRequest
import com.cybefen.sdk.entity.updatesession.MFUpdateSessionResponse
import com.cybefen.sdk.network.ApiClient
import com.cybefen.sdk.network.ConfigManager

/**
 * Gateway sessions. Every answer comes on the main thread.
 */
object MFSDK {

    /**
     * Points the SDK at a gateway; testingMode selects Google Pay's test environment.
     */
    @JvmOverloads
    fun init(baseUrl: String, apiKey: String, testingMode: Boolean = false) {
        // Trailing slashes are dropped so each path joins with exactly one slash.
        ConfigManager.baseUrl = baseUrl.trimEnd('/')
        ConfigManager.apiKey = apiKey
        ConfigManager.testingMode = testingMode
    }

    /** A new session, for MFPaymentCardView.load. */
    fun initiateSession(callback: (MFResult<MFInitiateSessionResponse>) -> Unit) {
        // An empty map posts the body {}.
        ApiClient.post("InitiateSession", emptyMap<String, Any>(), MFInitiateSessionResponse::class.java, callback = callback)
    }

    /** Puts a token into the session; the answer holds the session id to pay with. */
    fun updateSession(request: MFUpdateSessionRequest, callback: (MFResult<MFUpdateSessionResponse>) -> Unit) {
        // On success, pay with the returned session id, not the one sent.
        ApiClient.post("UpdateSession", request, MFUpdateSessionResponse::class.java, callback = callback)
    }
}
