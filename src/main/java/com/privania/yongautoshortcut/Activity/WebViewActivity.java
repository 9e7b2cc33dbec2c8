/*
 * Shows a web page whose title and URL come from the launching intent's "title" and "url" extras.
 * intentMethod runs on create and again for each new intent, so a reused instance switches to the
 * new page. A loading dialog stays up until a page finishes, and link clicks stay inside this
 * WebView.
 */
package com.privania.yongautoshortcut.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.example.yideng.loaddialoglibrary.LmiotDialog;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.privania.yongautoshortcut.R;
import com.privania.yongautoshortcut.Util.LogUtil;

public class WebViewActivity extends AppCompatActivity {
    LmiotTitleBar mIdTitleBar;
    WebView mWebView;

    private String mUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        initView();
        // initView must come first, because intentMethod uses both views.
        intentMethod(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intentMethod(intent);
    }

    private void intentMethod(Intent intent) {
        String title = intent.getStringExtra("title");
        mUrl = intent.getStringExtra("url");
        LogUtil.d("WebViewActivity",mUrl);

        mIdTitleBar.setTitle(title);
        // The listener is set again on each intent; only the back button does anything, and it
        // closes the screen.
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {

            }
        });

        LmiotDialog.show(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps navigation inside the
                // app instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for every page that finishes, including pages reached by clicked links, so
                // the dialog is hidden each time.
                LmiotDialog.hidden();
            }
        });
        mWebView.loadUrl(mUrl);
    }


    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mWebView = findViewById(R.id.webView);
    }
}
