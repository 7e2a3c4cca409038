/*
 * Handles downloads started in the browser web view by handing the URL and MIME type to another
 * app through an ACTION_VIEW intent, started from the view's Activity context.
 */
package com.brarelix.android.ads.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.brarelix.android.ads.AdLog;

final class BrowserDownloadListener implements DownloadListener {

    private BrowserWebView webView;

    BrowserDownloadListener(BrowserWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                      long contentLength) {
        // Only a disposition that does not start with "attachment", ignoring case, goes on, so
        // "attachment; filename=x" is skipped; a null disposition also goes on.
        if (contentDisposition == null || !contentDisposition.regionMatches(true, 0, "attachment", 0, 10)) {
            BrowserWebView view = this.webView;
            // startActivity is tried only from an Activity context; errors such as no app matching
            // the intent are logged, not thrown.
            if (view != null && view.getContext() != null && view.getContext() instanceof Activity) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    ((Activity) view.getContext()).startActivity(intent);
                } catch (Exception e) {
                    AdLog.error(BrowserWebView.TAG, e);
                }
            }
        }
    }
}
