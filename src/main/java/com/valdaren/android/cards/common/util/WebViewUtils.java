/*
 * Builds styled HTML pages for a WebView. WebViewCss holds integer style values, defaultCss fills
 * them from integer resources, getCss formats them into the css string resource, and getHtml wraps
 * a body fragment in a page whose style block holds that CSS. setWebViewStyle separately sets the
 * view's scrollbars, background and layer type.
 */
package com.valdaren.android.cards.common.util;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import com.valdaren.android.cards.common.R;

public class WebViewUtils {

    /**
     * Mutable holder in which each field becomes one argument of the css format string, so
     * changing a field changes the generated stylesheet.
     */
    public static class WebViewCss {
        public int bodyYPadding;
        public int bodyXPadding;
        public int h2FontSize;
        public int h3FontSize;
        public int pFontSize;
        public int liYMargin;
    }

    private WebViewUtils() {
    }

    public static WebViewCss defaultCss(Resources resources) {
        WebViewCss css = new WebViewCss();
        css.bodyYPadding = resources.getInteger(R.integer.html_body_padding_top);
        // Horizontal padding is fixed at 0 instead of being read from resources.
        css.bodyXPadding = 0;
        css.h2FontSize = resources.getInteger(R.integer.html_h2_font_size);
        css.h3FontSize = resources.getInteger(R.integer.html_h3_font_size);
        css.pFontSize = resources.getInteger(R.integer.html_text_font_size);
        css.liYMargin = resources.getInteger(R.integer.html_li_margin);
        return css;
    }

    public static String getCss(WebViewCss webviewcss, Resources resources) {
        // Seven arguments feed the css format string in this order, with liYMargin passed twice to
        // fill two placeholders; the string resource must keep matching this order and count.
        return resources.getString(
                R.string.css,
                webviewcss.bodyYPadding,
                webviewcss.bodyXPadding,
                webviewcss.h2FontSize,
                webviewcss.h3FontSize,
                webviewcss.pFontSize,
                webviewcss.liYMargin,
                webviewcss.liYMargin
        );
    }

    public static String getHtml(String html, WebViewCss css, Resources resources) {
        StringBuilder sb = new StringBuilder();
        // The html argument is appended as-is inside body, so it must already be markup; only the
        // head, charset meta and style block are added here.
        sb.append("<html>").append("<head>")
                .append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />")
                .append("<style type=\"text/css\">")
                .append(getCss(css, resources))
                .append("</style>")
                .append("</head>")
                .append("<body>")
                .append(html)
                .append("</body></html>");

        return sb.toString();
    }

    @SuppressLint("NewApi")
    public static void setWebViewStyle(WebView webView) {
        webView.setVerticalScrollBarEnabled(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // A software layer is set only on API levels from HONEYCOMB up to but not including
        // JELLY_BEAN; other levels keep their default layer type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
}
