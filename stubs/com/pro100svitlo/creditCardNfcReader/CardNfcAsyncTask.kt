/*
 * Stand-in for the NFC card reader library, which no registry here serves (a device: a plain
 * stand-in). It reads the card that the intent carries, its number and expiry (MM/YY) in the extras
 * named below, and, as the reader does after its background read, calls the listener on the main
 * thread: start, then ready or unknown card, then finish.
 */
package com.pro100svitlo.creditCardNfcReader

import android.content.Intent
import android.os.Handler
import android.os.Looper

class CardNfcAsyncTask private constructor(listener: CardNfcInterface, intent: Intent) {
    val cardNumber: String? = intent.getStringExtra(EXTRA_CARD_NUMBER)
    val cardExpireDate: String? = intent.getStringExtra(EXTRA_CARD_EXPIRE_DATE)

    init {
        Handler(Looper.getMainLooper()).post {
            listener.startNfcReadCard()
            // Never calls doNotMoveCardSoFast or cardWithLockedNfc, which the real reader can
            // report.
            if (cardNumber == null) listener.unknownEmvCard() else listener.cardIsReadyToRead()
            listener.finishNfcReadCard()
        }
    }

    interface CardNfcInterface {
        fun startNfcReadCard()
        fun cardIsReadyToRead()
        fun doNotMoveCardSoFast()
        fun unknownEmvCard()
        fun cardWithLockedNfc()
        fun finishNfcReadCard()
    }

    class Builder(private val listener: CardNfcInterface, private val intent: Intent, readNow: Boolean) {
        fun build() = CardNfcAsyncTask(listener, intent)
    }

    companion object {
        const val EXTRA_CARD_NUMBER = "card_number"
        const val EXTRA_CARD_EXPIRE_DATE = "card_expire_date"
    }
}
