/*
 * In-app browser layout: a full-size web view with a toolbar of back, forward, reload, out and
 * close buttons at the bottom. Icons are loaded from an asset folder and rescaled when
 * AdConfig.adType differs from 720. Each button gets its own click listener that holds this bar.
 * The web view reports each finished page back through onPageLoaded, so the back and forward icons
 * follow the history. Callers create the bar, optionally set a close listener, then call loadUrl.
 */
package com.brarelix.android.ads.browser;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brarelix.android.ads.AdLog;
import com.brarelix.android.ads.device.AdConfig;
import com.brarelix.android.ads.device.ViewUtils;

import java.io.IOException;
import java.io.InputStream;

public class BrowserBar extends RelativeLayout implements PageListener {

    private static final String TAG = BrowserBar.class.getSimpleName();

    /**
     * Read by the close button's listener after the bar has removed itself from its parent; when
     * it is null, nobody is told.
     */
    RemoveListener closeListener;
    /**
     * Package-visible so the toolbar listeners can drive navigation on it.
     */
    BrowserWebView webView = null;

    private LinearLayout toolbar = null;

    private ImageView backButton = null;
    private ImageView forwardButton = null;
    private ImageView reloadButton = null;
    private ImageView outButton = null;
    private ImageView closeButton = null;

    private BitmapDrawable toolbarBackground = null;

    private Bitmap bannerBitmap = null;

    /**
     * The gray icons are shown when that direction has no history and the white ones when it has.
     */
    private Bitmap backGrayBitmap = null;
    private Bitmap backWhiteBitmap = null;
    private Bitmap forwardGrayBitmap = null;
    private Bitmap forwardWhiteBitmap = null;
    private Bitmap refreshBitmap = null;
    private Bitmap outBitmap = null;
    private Bitmap closeBitmap = null;

    public BrowserBar(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Decodes an asset only when the exact file name appears in the listing of the given folder.
     * It returns null for a null context or asset manager, an empty name, a failed listing or
     * open, or a file that is not in the folder. A null folder is replaced by an empty path before
     * listing.
     */
    private static Bitmap loadBitmap(Context context, String path, String fileName) {
        if (path == null) {
            path = "";
        }
        Bitmap bitmap = null;
        if (!ViewUtils.isEmpty(fileName)) {
            if (context != null) {
                AssetManager assetManager = context.getAssets();
                if (assetManager != null) {
                    String[] resList = null;
                    try {
                        resList = assetManager.list(path);
                    } catch (IOException e) {
                        AdLog.error(TAG, e);
                    }
                    if (resList != null) {
                        String theFileName = null;
                        for (int i = 0; i < resList.length; i++) {
                            if (resList[i] != null && fileName.equals(resList[i])) {
                                theFileName = resList[i];
                                // Setting i to the length ends the loop at the first match.
                                i = resList.length;
                            }
                        }
                        if (ViewUtils.isNotEmpty(theFileName)) {
                            InputStream is = null;
                            // The stream is closed in the finally block even when opening or
                            // decoding fails; close errors are only logged.
                            try {
                                is = assetManager.open(path + "/" + theFileName);
                                bitmap = BitmapFactory.decodeStream(is);
                            } catch (IOException e) {
                                AdLog.error(TAG, e);
                            } finally {
                                if (is != null) {
                                    try {
                                        is.close();
                                    } catch (IOException e) {
                                        AdLog.error(TAG, e);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Scales both sides by currentDensity over adDensity in integer math, multiplying before
     * dividing to keep precision; e.g. 72 x 40 at 1080 over 720 becomes 108 x 60. It returns null
     * for a null bitmap or an empty path, and the path serves only as that check.
     */
    private static Bitmap scaleBitmap(Bitmap origin, int currentDensity, int adDensity,
        String oridinaryPath) {
        Bitmap newBitmap = null;
        if (origin != null && !ViewUtils.isEmpty(oridinaryPath)) {
            int width = origin.getWidth();
            int height = origin.getHeight();
            newBitmap = Bitmap.createScaledBitmap(origin, width * currentDensity / adDensity, height
                * currentDensity / adDensity, false);
            AdLog.info("test", new StringBuilder(String.valueOf(newBitmap.getWidth())).append(" ").append(newBitmap.getHeight())
                .toString());
        }
        return newBitmap;
    }

    private void initViews(Context context) {
        webView = new BrowserWebView(context);
        toolbar = new LinearLayout(context);
        backButton = new ImageView(context);
        forwardButton = new ImageView(context);
        reloadButton = new ImageView(context);
        outButton = new ImageView(context);
        closeButton = new ImageView(context);

        // adType is the scale numerator against a base of 720; when the two match, the assets are
        // used as loaded.
        int currentDensity = AdConfig.adType;
        int designDensity = 720;

        bannerBitmap = loadBitmap(context, "ftbase", "browser_banner.png");

        backGrayBitmap = loadBitmap(context, "ftbase", "browser_leftgray.png");
        backWhiteBitmap = loadBitmap(context, "ftbase", "browser_leftwhite.png");
        forwardGrayBitmap = loadBitmap(context, "ftbase", "browser_rightgray.png");
        forwardWhiteBitmap = loadBitmap(context, "ftbase", "browser_rightwhite.png");

        refreshBitmap = loadBitmap(context, "ftbase", "browser_refresh.png");
        outBitmap = loadBitmap(context, "ftbase", "browser_out.png");
        closeBitmap = loadBitmap(context, "ftbase", "browser_close.png");

        // Skipped at 720, so no copies are made for a scale factor of 1.
        if (currentDensity != designDensity) {
            bannerBitmap = scaleBitmap(bannerBitmap, currentDensity, designDensity, "ftbase/browser_banner.png");

            backGrayBitmap = scaleBitmap(backGrayBitmap, currentDensity, designDensity, "ftbase/browser_leftgray.png");
            backWhiteBitmap = scaleBitmap(backWhiteBitmap, currentDensity, designDensity, "ftbase/browser_leftwhite.png");
            forwardGrayBitmap = scaleBitmap(forwardGrayBitmap, currentDensity, designDensity, "ftbase/browser_rightgray.png");
            forwardWhiteBitmap = scaleBitmap(forwardWhiteBitmap, currentDensity, designDensity, "ftbase/browser_rightwhite.png");

            refreshBitmap = scaleBitmap(refreshBitmap, currentDensity, designDensity, "ftbase/browser_refresh.png");

            outBitmap = scaleBitmap(outBitmap, currentDensity, designDensity, "ftbase/browser_out.png");
            closeBitmap = scaleBitmap(closeBitmap, currentDensity, designDensity, "ftbase/browser_close.png");
        }

        // setTargetDensity makes the drawable size itself for this display's density rather than
        // the default one.
        toolbarBackground = new BitmapDrawable(bannerBitmap);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        toolbarBackground.setTargetDensity(metrics);

        // The web view's id 100 is what the toolbar's ABOVE rule refers to.
        webView.setId(100);
        toolbar.setId(200);

        // Back and forward start with the gray icons until onPageLoaded checks the history.
        backButton.setImageBitmap(backGrayBitmap);
        forwardButton.setImageBitmap(forwardGrayBitmap);
        reloadButton.setImageBitmap(refreshBitmap);
        outButton.setImageBitmap(outBitmap);
        closeButton.setImageBitmap(closeBitmap);

        toolbar.setBackgroundDrawable(toolbarBackground);
        toolbar.setGravity(Gravity.CENTER);

        webView.setPageListener(this);
        backButton.setOnClickListener(new BackClickListener(this));
        forwardButton.setOnClickListener(new ForwardClickListener(this));
        reloadButton.setOnClickListener(new ReloadClickListener(this));
        outButton.setOnClickListener(new OutClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));

        // One shared params object with weight 1 spreads the five buttons evenly across the
        // toolbar width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;

        toolbar.addView(backButton, layoutParams);
        toolbar.addView(forwardButton, layoutParams);
        toolbar.addView(reloadButton, layoutParams);
        toolbar.addView(outButton, layoutParams);
        toolbar.addView(closeButton, layoutParams);

        // The web view fills the whole bar; the toolbar is added after it, so it is drawn over the
        // web view at the bottom edge.
        LayoutParams webParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        addView(webView, webParams);

        LayoutParams toolParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        toolParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        toolParams.addRule(RelativeLayout.ABOVE, 100);

        addView(toolbar, toolParams);
    }

    /**
     * Called by the web view client after each page finishes. Each button turns white and
     * clickable when that direction has history, and gray and unclickable otherwise.
     */
    @Override
    public final void onPageLoaded() {
        // Refresh the back and forward buttons from the history state.
        if (webView != null) {
            if (webView.canGoBack()) {
                backButton.setImageBitmap(backWhiteBitmap);
                backButton.setClickable(true);
            } else {
                backButton.setImageBitmap(backGrayBitmap);
                backButton.setClickable(false);
            }
            if (webView.canGoForward()) {
                forwardButton.setImageBitmap(forwardWhiteBitmap);
                forwardButton.setClickable(true);
            } else {
                forwardButton.setImageBitmap(forwardGrayBitmap);
                forwardButton.setClickable(false);
            }
        }
        // getBackground is used without a null check; initViews always sets a background drawable
        // on the toolbar.
        if (toolbar != null) {
            AdLog.info(TAG, new StringBuilder(String.valueOf(toolbar.getBackground().getIntrinsicWidth())).append(" ").append(
                toolbar.getBackground().getIntrinsicHeight()).toString());
        }
    }

    /**
     * Only the close button's listener reads this, at click time, so it can be set or replaced at
     * any point after construction.
     */
    public final void setCloseListener(RemoveListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * URLs that fail ViewUtils.isHttpUrl are ignored without any report.
     */
    public final void loadUrl(String url) {
        if (webView != null && ViewUtils.isHttpUrl(url)) {
            webView.loadUrl(url);
        }
    }
}
