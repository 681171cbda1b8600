/*
 * UpdateSession body; the card bridge sends the card's JSON as Token, with TokenType "card".
 */
package com.cybefen.sdk.entity.updatesession

import com.google.gson.annotations.SerializedName

data class MFUpdateSessionRequest(
    @SerializedName("SessionId")
    val sessionId: String,

    @SerializedName("Token")
    val token: String,

    @SerializedName("TokenType")
    val tokenType: String
)
