/*
 * UpdateSession answer; its SessionId, not the one sent, is what gets paid.
 */
package com.cybefen.sdk.entity.updatesession

import com.google.gson.annotations.SerializedName

data class MFUpdateSessionResponse(
    @SerializedName("SessionId")
    val sessionId: String
)
