/*
 * Displays one web page whose address comes from the "WEB_LINK" intent extra, and closes at once
 * if that extra is missing. onCreate binds the views, stores the address and calls loadWebPage.
 * loadWebPage enables JavaScript and installs the WebViewClient before loading. The close button
 * finishes the activity.
 */
package tr.com.evridex.JetFix.ui.company;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseActivity;

public class WebviewActivity extends BaseActivity{

    @BindView(R.id.web_view)
    WebView webView;

    /**
     * url stays empty unless the extra is present, and it is assigned before loadWebPage reads it.
     */
    private String url = "";

    @OnClick(R.id.close_button)
    void closeButtonClicked() {
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    void loadWebPage() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Keep the user on the given page; links are not followed
        webView.setWebViewClient( new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true stops the WebView from loading the requested address itself.
                return true;
            }
        } );
        webView.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        // When the extra is absent, finish is called and nothing is loaded.
        if (getIntent().getStringExtra("WEB_LINK") == null) {
            finish();
        } else {
            url = getIntent().getStringExtra("WEB_LINK");
            loadWebPage();
        }
    }
}
