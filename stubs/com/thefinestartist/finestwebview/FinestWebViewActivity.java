// Stand-in (replacement) for FinestWebView's screen (com.thefinestartist.finestwebview): a title
// bar (close button, title, address), a divider, a progress bar and a WebView that loads the page
// and keeps the links it follows inside. Options come from FinestWebView.Builder as extras.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * This screen has only a close button, title and address bar, unlike FinestWebView, whose screen
 * also has a menu with refresh, share, copy-link and open-in-browser items.
 */
public class FinestWebViewActivity extends Activity {
    static final String EXTRA_URL = "finestwebview.url";
    static final String EXTRA_TITLE = "finestwebview.title";
    static final String EXTRA_UPDATE_TITLE = "finestwebview.updateTitleFromHtml";
    static final String EXTRA_SHOW_URL = "finestwebview.showUrl";
    static final String EXTRA_SHOW_PROGRESS = "finestwebview.showProgressBar";
    static final String EXTRA_STATUS_BAR_COLOR = "finestwebview.statusBarColor";
    static final String EXTRA_TOOLBAR_COLOR = "finestwebview.toolbarColor";
    static final String EXTRA_DIVIDER_COLOR = "finestwebview.dividerColor";

    private TextView titleView;
    private TextView urlView;
    private ProgressBar progressBar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        final boolean updateTitle = extras.getBoolean(EXTRA_UPDATE_TITLE, true);
        final boolean showProgress = extras.getBoolean(EXTRA_SHOW_PROGRESS, true);
        float dp = getResources().getDisplayMetrics().density;

        if (extras.containsKey(EXTRA_STATUS_BAR_COLOR) && Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(extras.getInt(EXTRA_STATUS_BAR_COLOR));
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout toolbar = new LinearLayout(this);
        toolbar.setGravity(android.view.Gravity.CENTER_VERTICAL);
        toolbar.setBackgroundColor(extras.getInt(EXTRA_TOOLBAR_COLOR, Color.WHITE));
        ImageButton close = new ImageButton(this);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setBackgroundColor(Color.TRANSPARENT);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.addView(close, new LinearLayout.LayoutParams((int) (48 * dp), (int) (48 * dp)));
        LinearLayout titles = new LinearLayout(this);
        titles.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(extras.getString(EXTRA_TITLE, ""));
        urlView = new TextView(this);
        urlView.setTextSize(12);
        urlView.setText(extras.getString(EXTRA_URL));
        urlView.setVisibility(extras.getBoolean(EXTRA_SHOW_URL, true) ? View.VISIBLE : View.GONE);
        titles.addView(titleView);
        titles.addView(urlView);
        toolbar.addView(titles, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (56 * dp)));

        View divider = new View(this);
        divider.setBackgroundColor(extras.getInt(EXTRA_DIVIDER_COLOR, Color.LTGRAY));
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) dp)));

        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (3 * dp)));

        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                urlView.setText(url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                progressBar.setVisibility(showProgress && progress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (updateTitle) {
                    titleView.setText(title);
                }
            }
        });
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        webView.loadUrl(extras.getString(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
