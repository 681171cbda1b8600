/*
 * InitiateSession answer; Gson fills it from the SessionId and CountryCode keys.
 */
package com.cybefen.sdk.entity.initiatesession

import com.google.gson.annotations.SerializedName

data class MFInitiateSessionResponse(
    @SerializedName("SessionId")
    val sessionId: String,

    @SerializedName("CountryCode")
    val countryCode: String
)
