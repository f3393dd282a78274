/*
 * Web detail screen: setUrl stores the address, and onCreateView, after building the layout and
 * title bar, loads it into a WebView that keeps navigation inside the app.
 */
package com.dalrebex.bus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.c.util.StringUtil;
import com.dalrebex.bus.BaseHttpFragment;
import com.dalrebex.bus.R;

/**
 * Shows one web page (the banner's address) under the title bar. ShowActivity sets no callback,
 * so this screen never calls fragmentCallBack.
 */
public class showFragment extends BaseHttpFragment {

    String url;
    WebView webView;

    /**
     * Must be called before the view is created; a null or empty url leaves the page blank.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.layout_show);
        // The base onCreateView uses the layout id set just before.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setImmerseLayout(true);
        initMiddleTitle("详情");
        initBack(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Back closes the host activity rather than stepping back through the page
                // history.
                getActivity().finish();
            }
        });
        webView = (WebView) v.findViewById(R.id.webView);
        // Links and redirects stay in this view instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        // Checked only once, when the view is created; a later setUrl does not reload the page.
        if (!StringUtil.isStringEmpty(url)) {
            webView.loadUrl(url);
        }
        return v;
    }
}
