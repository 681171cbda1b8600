/*
 * Fail extends MFResult<Nothing>, so it fits any MFResult<T>.
 */
package com.cybefen.sdk.views

import com.cybefen.sdk.entity.MFError

sealed class MFResult<out T> {
    data class Success<out T>(val response: T) : MFResult<T>()

    data class Fail(val error: MFError) : MFResult<Nothing>()
}
