package com.lanrafen.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrafen.R;

/**
 * A web page under the header. Extras (see Navigator.go2WebViewActivity): "title", "url",
 * "showTitle" (the title text shows), "showBack" (the back arrow shows).
 */
public class WebViewActivity extends BaseActivity {

    WebView web_view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        web_view = findViewById(R.id.web_view);

        if (getIntent().getBooleanExtra("showTitle", true)) {
            setTitle(getIntent().getStringExtra("title"));
        }
        if (getIntent().getBooleanExtra("showBack", true)) {
            setBack();
        } else {
            findViewById(R.id.iv_back).setVisibility(View.GONE);
        }

        web_view.getSettings().setJavaScriptEnabled(true);
        // Links open in this view, not in a browser.
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
