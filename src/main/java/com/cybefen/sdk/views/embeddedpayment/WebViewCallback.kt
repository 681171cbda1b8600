package com.cybefen.sdk.views.embeddedpayment

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Calls onPageFinished once the page has loaded.
 */
open class WebViewCallback(private val onPageFinished: () -> Unit) : WebViewClient() {
    /**
     * Runs for every load, reloads included.
     */
    override fun onPageFinished(view: WebView, url: String) {
        onPageFinished()
    }
}
