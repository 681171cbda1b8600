/*
 * The page URL comes from the PAYMENT_URL extra that MFSDKMain.callExecutePayment puts on the
 * intent. The WebView loads it with JavaScript on, inside a pull-to-refresh that reloads it. The
 * WebView client ends the refresh spinner after each page load and lets every URL through except
 * the two end URLs.
 */
package com.cybefen.sdk.views

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.cybefen.sdk.R
import com.cybefen.sdk.databinding.MfsdkViewBinding
import com.cybefen.sdk.utils.Const
import com.cybefen.sdk.views.embeddedpayment.WebViewCallback

/**
 * The payment screen: shows the gateway's payment page until it ends on Const.CALL_BACK_URL or
 * Const.ERROR_URL, then closes and hands the payment id to MFSDKMain.
 */
class MFSDKActivity : AppCompatActivity() {

    private lateinit var binding: MfsdkViewBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MfsdkViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        title = getString(R.string.mfsdk_payment_title)

        binding.swipeToRefresh.setOnRefreshListener { binding.webViewMfsdk.reload() }
        binding.webViewMfsdk.settings.javaScriptEnabled = true
        binding.webViewMfsdk.webViewClient = object : WebViewCallback({ binding.swipeToRefresh.isRefreshing = false }) {
            @Deprecated("Called for every API level the SDK supports")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // A URL under the callback URL means paid, and one under the error URL means
                // unpaid. A callback URL with paymentId=77 reports ("77", true), and a missing
                // paymentId reports an empty id.
                val paid = url.startsWith(Const.CALL_BACK_URL)
                if (!paid && !url.startsWith(Const.ERROR_URL)) return false
                finish()
                MFSDKMain.pageEnded(Uri.parse(url).getQueryParameter("paymentId").orEmpty(), paid)
                // Returning true stops the WebView from loading the end URL.
                return true
            }
        }
        binding.webViewMfsdk.loadUrl(intent.getStringExtra(PAYMENT_URL)!!)
    }

    companion object {
        const val PAYMENT_URL = "paymentUrl"
    }
}
