/*
 * A failure: HTTP status or ErrorsEnum code, plus an optional message.
 */
package com.cybefen.sdk.entity

data class MFError(
    val statusCode: Int,
    val errorMessage: String?
)
