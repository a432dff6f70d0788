/*
 * On its first view creation, binds its views and then either shows the empty layout when it holds
 * no URL, or loads that URL in a WebView with JavaScript, DOM storage and the android bridge.
 * Unlike WebFragment, it keeps every followed link inside the WebView, whatever its host.
 */
package com.pelnenia.guanyuntrip.uis.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.js.AndroidJs;
import com.pelnenia.guanyuntrip.uis.base.TntCacheFragment;

public class WebTempFragment extends TntCacheFragment {

    @BindView(R.id.wv_main)
    WebView mWvMain;
    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;

    private String mUrl;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(inflater,container,R.layout.fragment_web_temp, new IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                unbinder = ButterKnife.bind(getFragmentContext(), view);

                initDatas();
                initViews();
            }
        });
    }

    private void initDatas() {
    }

    private void initViews() {
        // An empty URL returns before any WebView setup, so the bridge is added only when a page
        // will load.
        if(TextUtils.isEmpty(mUrl)) {
            mLayoutEmpty.setVisibility(View.VISIBLE);
            return;
        }
        mLayoutEmpty.setVisibility(View.GONE);
        WebSettings webSettings = mWvMain.getSettings();
        // 启用JS，默认为false
        webSettings.setJavaScriptEnabled(true);
        // 打开本地缓存提供JS调用,至关重要
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //当网页JS中执行 window.android.方法()的时候，通过Android接口对象反射调用Android对应方法
        AndroidJs androidJs = new AndroidJs(getActivity(), mWvMain);
        mWvMain.addJavascriptInterface(androidJs, "android");

        // 设置Web视图显示的网页
        mWvMain.loadUrl(mUrl);
        // 不调用系统浏览器
        mWvMain.setWebViewClient(new WebViewClient(){
            // Every URL loads in this view, and returning true stops the WebView's own handling,
            // so no link leaves the fragment.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return true;
            }
        });
    }

}
