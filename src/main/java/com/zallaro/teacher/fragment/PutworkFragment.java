/*
 * Shows the teacher home page from the H5 base URL in an X5 WebView, passing the stored
 * authorization as a token query parameter. initView binds the views, hides the back button and
 * calls initDetailsH5. That method configures the WebView, installs a client that sends tel links
 * to an ACTION_VIEW intent and reloads same-origin links with an Authorization header, sizes the
 * status-bar spacer and starts the first load. isFirst stays true until that load starts, so
 * refresh does nothing before then. The pause, resume and destroy callbacks pass the fragment
 * lifecycle on to the WebView, and the WebView is destroyed before the views are unbound.
 */
package com.zallaro.teacher.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zallaro.teacher.AppConfig;
import com.zallaro.teacher.R;
import com.zallaro.teacher.base.BaseActivity;
import com.zallaro.teacher.base.BaseFragment;
import com.zallaro.teacher.util.JsonUtils;
import com.zallaro.teacher.util.LogUtils;
import com.zallaro.teacher.util.SharedPrefenceUtils;

import java.util.HashMap;
import java.util.Map;

public class PutworkFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.activity_tittle)
    TextView activityTittle;
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.lit_bar)
    TextView litBar;

    Unbinder unbinder;
    /**
     * Set to false at the end of initDetailsH5 and read only by refresh, so an outside refresh
     * before the first load is ignored.
     */
    private boolean isFirst = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_putwork;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }


    /**
     * Reads a login response. A missing "code" becomes the string "null" through String.valueOf
     * and is ignored like any value other than "200". On success the token is written to
     * preferences and to the static fields of BaseActivity and BaseFragment, so later requests
     * from either base class send it. The saved name and password array goes back to
     * setUserMessage with its two elements swapped.
     */
    private void updateLoginUI(String response) {
        Map<String, Object> map = (Map<String, Object>) JsonUtils.jsonParse(response);
        if (String.valueOf(map.get("code")).equals("200")) {
            Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
            String authorization = (String) dataMap.get("authorization");
            SharedPrefenceUtils.setAuthorization(getContext(), authorization);


            String[] namePwd = SharedPrefenceUtils.getUserPwdAndName(getContext());
            SharedPrefenceUtils.setUserMessage(getContext(), namePwd[1], namePwd[0]);
            SharedPrefenceUtils.setFirstLogin(getContext(), false);
            BaseActivity.authorization = authorization;
            BaseFragment.authorization = authorization;
        }
    }


    @Override
    protected void initView() {
        // The Unbinder is kept because onDestroyView needs it to clear the bound fields.
        unbinder = ButterKnife.bind(this,view);
        backLayout.setVisibility(View.GONE);
        activityTittle.setText(R.string.str_main_put_work_tittle);
        initDetailsH5();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed before unbind clears the field. Calling unbind a second time
        // throws IllegalStateException, so this runs once for each bind in initView.
        if (webview != null) {
            webview.destroy();
        }
        unbinder.unbind();
    }

    private void initDetailsH5() {

        // JavaScript and DOM storage are turned on for the H5 page. LOAD_NO_CACHE makes every load
        // go to the network instead of the HTTP cache.
        WebSettings meSetting = webview.getSettings();
        meSetting.setJavaScriptEnabled(true);
        meSetting.setSupportZoom(false);
        meSetting.setBuiltInZoomControls(true);
        meSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        meSetting.setDomStorageEnabled(true);
        meSetting.setAllowFileAccess(true);
        meSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        meSetting.setUseWideViewPort(true);
        meSetting.setSupportMultipleWindows(true);
        meSetting.setAppCacheEnabled(false);
        meSetting.setGeolocationEnabled(true);
        meSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        meSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        meSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        meSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The X5 extension can be null, for example when the X5 core is not in use, so scrollbar
        // fading is only changed when it is present.
        IX5WebViewExtension ext = webview.getX5WebViewExtension();

        if (ext != null) {
            ext.setScrollBarFadingEnabled(false);//去掉滚动线
        }


        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // 阻止弹框
        webview.setLongClickable(false);
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            //加载完毕
            @Override
            public void onPageFinished(WebView view, String url) {
                // Reads the cookies stored for the finished URL, writes them back and persists
                // them. Below API 21 this goes through CookieSyncManager, and on 21 and above
                // through CookieManager.flush.
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);    //接受cookie
                String CookieStr = cookieManager.getCookie(url);
                cookieManager.setCookie(url, CookieStr);
                if (Build.VERSION.SDK_INT < 21) {
                    CookieSyncManager.getInstance().sync();

                } else {
                    CookieManager.getInstance().flush();
                }

                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Always returns true, so the WebView never follows a link by itself and each
                // branch loads the link explicitly. Any URL starting with "tel" leaves the app
                // through an intent. A link on the same scheme, host and port as the H5 base gets
                // the stored Authorization header. Every other link is loaded with no extra
                // header.
                if (url.startsWith("tel")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (isH5Url(url)) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Authorization", SharedPrefenceUtils.getAuthorization(getContext()));
                    view.loadUrl(url, extraHeaders);
                } else {
                    view.loadUrl(url);
                }

                return true;
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so the page stops instead of going on over that
                // connection.
                handler.cancel();

            }


        });

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsAlert(webView, s, s1, jsResult);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }

        });

        webview.setHorizontalScrollbarOverlay(false);
        webview.setVerticalScrollbarOverlay(true);
        // Sets the spacer view's height to the platform status bar height in pixels.
        ViewGroup.LayoutParams layoutParams = litBar.getLayoutParams();
        layoutParams.height = getStatusBarHeight(getContext());
        litBar.setLayoutParams(layoutParams);
        // The path is appended directly to the base URL, so the base must end with a path
        // separator for "tch/home" to form a valid path.
        String url = AppConfig.getH5BaseUrl() + "tch/home"+"?token="+SharedPrefenceUtils.getAuthorization(getContext());
        webview.loadUrl(url);
        // The logged URL leaves out the token query parameter.
        LogUtils.error("00998877", "url===" + AppConfig.getH5BaseUrl() + "tch/home");
        isFirst = false;

    }


    @Override
    public void onPause() {

        super.onPause();
        // Pauses the WebView along with the fragment. onResume turns it back on and re-enables
        // JavaScript.
        webview.onPause();
        webview.getSettings().setLightTouchEnabled(false);

    }

    @Override
    public void onResume() {

        super.onResume();
        webview.onResume();
        webview.getSettings().setJavaScriptEnabled(true);

    }


    /**
     * Compares scheme and host case-insensitively and compares ports exactly. Uri.getPort returns
     * -1 when no port is written, so a link that spells out ":443" does not match a base that
     * leaves the port implicit, and that link loads with no header. A base with no host never
     * matches.
     */
    private static boolean isH5Url(String url) {
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(AppConfig.getH5BaseUrl());
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getScheme() != null
                && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getPort() == target.getPort();
    }

    /**
     * Finds the platform "status_bar_height" dimension by name. If the lookup returns id 0,
     * getDimensionPixelSize throws Resources.NotFoundException.
     */
    public static int getStatusBarHeight(Context context) {

        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);

        return height;
    }

    /**
     * Does nothing before the first load and after unbind has set webview to null. Otherwise it
     * reloads the current page.
     */
    public void refresh() {
        if (isFirst) {
            return;
        }
        if (webview != null) {
            webview.reload();
        }
    }

}
