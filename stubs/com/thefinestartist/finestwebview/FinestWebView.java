// Stand-in (replacement) for FinestWebView (com.thefinestartist.finestwebview), which no registry
// serves here. Builder.show(url) opens the page in FinestWebViewActivity, a plain WebView screen
// with a title bar, taking the title, colours and switches set on the builder.
package com.thefinestartist.finestwebview;

import android.content.Context;
import android.content.Intent;

public class FinestWebView {

    public static class Builder {
        private final Context context;
        private final Intent intent;

        public Builder(Context context) {
            this.context = context;
            this.intent = new Intent(context, FinestWebViewActivity.class);
        }

        public Builder titleDefault(String title) {
            intent.putExtra(FinestWebViewActivity.EXTRA_TITLE, title);
            return this;
        }

        public Builder titleDefaultRes(int titleRes) {
            return titleDefault(context.getString(titleRes));
        }

        public Builder updateTitleFromHtml(boolean update) {
            intent.putExtra(FinestWebViewActivity.EXTRA_UPDATE_TITLE, update);
            return this;
        }

        public Builder showUrl(boolean show) {
            intent.putExtra(FinestWebViewActivity.EXTRA_SHOW_URL, show);
            return this;
        }

        public Builder showProgressBar(boolean show) {
            intent.putExtra(FinestWebViewActivity.EXTRA_SHOW_PROGRESS, show);
            return this;
        }

        public Builder statusBarColorRes(int colorRes) {
            intent.putExtra(FinestWebViewActivity.EXTRA_STATUS_BAR_COLOR, context.getResources().getColor(colorRes));
            return this;
        }

        public Builder toolbarColorRes(int colorRes) {
            intent.putExtra(FinestWebViewActivity.EXTRA_TOOLBAR_COLOR, context.getResources().getColor(colorRes));
            return this;
        }

        public Builder dividerColorRes(int colorRes) {
            intent.putExtra(FinestWebViewActivity.EXTRA_DIVIDER_COLOR, context.getResources().getColor(colorRes));
            return this;
        }

        public void show(String url) {
            intent.putExtra(FinestWebViewActivity.EXTRA_URL, url);
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
