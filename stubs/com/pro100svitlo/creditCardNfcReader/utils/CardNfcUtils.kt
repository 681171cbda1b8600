/*
 * Stand-in for the NFC card reader library's helper (a device: a plain stand-in); the SDK only
 * creates it for the activity that reads cards.
 */
package com.pro100svitlo.creditCardNfcReader.utils

import android.app.Activity

/**
 * Unlike the real helper, has no enableDispatch or disableDispatch.
 */
class CardNfcUtils(val activity: Activity)
