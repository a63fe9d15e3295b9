/*
 * Loads the privacy URL into this activity's WebView and shows a progress bar while the page
 * loads.
 */
package com.zennora.analyzer.manager.optimize.module.menu

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zennora.analyzer.manager.optimize.R
import com.zennora.analyzer.manager.optimize.base.BasicActivity
import com.zennora.analyzer.manager.optimize.databinding.ActivityWebBinding

/**
 * Shows the privacy policy page.
 */
class WebActivity : BasicActivity<ActivityWebBinding>() {

    override fun onInitView() {
        super.onInitView()
        binding.toolbar.setNavigationOnClickListener { handleBack() }
        // A plain WebViewClient keeps link navigation inside this WebView rather than passing it
        // to another app.
        binding.webview.webViewClient = WebViewClient()
        binding.webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding.progress.progress = newProgress
                // Hidden at 100 and shown again below 100, so a new navigation brings the bar
                // back.
                binding.progress.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }
        }
        binding.webview.loadUrl(getString(R.string.privacy_url))
    }
}
