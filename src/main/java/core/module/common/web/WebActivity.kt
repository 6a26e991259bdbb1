/*
 * Shows the page named by the "url" extra under the title from the "title" extra; start opens it
 * with both extras set.
 */
package core.module.common.web

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dh.wifi.yaoyao.R

/**
 * A web page with a title.
 */
class WebActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        findViewById<TextView>(R.id.tv_web_title).text = intent.getStringExtra("title")
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { finish() }
        val webView = findViewById<WebView>(R.id.web_view)
        // Without a WebViewClient, links would leave for an outside browser; this one keeps them
        // in this WebView.
        webView.webViewClient = WebViewClient()
        // A missing url extra loads an empty address.
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, url: String, title: String) {
            activity.startActivity(Intent(activity, WebActivity::class.java).putExtra("url", url).putExtra("title", title))
        }
    }
}
