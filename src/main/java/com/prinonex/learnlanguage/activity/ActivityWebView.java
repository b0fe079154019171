/*
 * Shows a web page in a WebView, taking the toolbar title and the address from the intent extras
 * "title" and "url". JavaScript is enabled and followed links open inside the same view. Back and
 * the toolbar home button both start ActivityMain and close this screen.
 */
package com.prinonex.learnlanguage.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.eduapps.englishcebuano.R;
import com.prinonex.learnlanguage.ActivityMain;

public class ActivityWebView extends AppCompatActivity {

    private TextView titleView;
    /**
     * Both stay null when the intent lacks these extras and are then passed on unchanged to the
     * title view and the WebView.
     */
    private String pageTitle = null;
    private String pageUrl = null;

    private void setupToolbar() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(ActivityWebView.this, ActivityMain.class));
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        setupToolbar();

        Intent intent = getIntent();
        if (intent != null) {
            pageTitle = intent.getStringExtra("title");
            pageUrl = intent.getStringExtra("url");
        }

        titleView.setText(pageTitle);

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(pageUrl);
        webView.setHorizontalScrollBarEnabled(false);
        // A plain WebViewClient makes the WebView load followed links itself instead of handing
        // them to an external browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            startActivity(new Intent(ActivityWebView.this, ActivityMain.class));
            finish();
        }
        // Returning true for every item skips the superclass handling, unlike ActivityNotify,
        // which still calls super.
        return true;
    }
}
