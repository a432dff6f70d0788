/*
 * Fragment form of WebActivity without the file chooser: a WebView page with the android
 * JavaScript bridge and the same host rule for links. newInstance stores the URL in the arguments.
 * On first view creation the views are bound, initDatas reads the URL, and initViews configures
 * the WebView and loads the URL. reloadUrl changes the page and the home host the link rule uses,
 * and onActivityResult passes a successful login to the bridge.
 */
package com.pelnenia.guanyuntrip.uis.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.globals.Const;
import com.pelnenia.guanyuntrip.js.AndroidJs;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.uis.base.TntCacheFragment;

public class WebFragment extends TntCacheFragment {
    private static final String EXTRA_URL = "url";

    @BindView(R.id.wv_main)
    WebView mWvMain;

    private String mUrl;
    private AndroidJs mAndroidJs;

    Unbinder unbinder;

    /**
     * Pass the URL through this factory; initDatas reads it only from the arguments, so a fragment
     * built any other way loads nothing.
     */
    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(inflater,container,R.layout.fragment_web, new IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                // Binding comes first because initViews reads mWvMain.
                unbinder = ButterKnife.bind(getFragmentContext(), view);

                initDatas();
                initViews();
            }
        });
    }

    private void initDatas() {
        if(getArguments() != null){
            mUrl = getArguments().getString(EXTRA_URL);
        }
    }

    private void initViews() {
        WebSettings webSettings = mWvMain.getSettings();
        // 启用JS，默认为false
        webSettings.setJavaScriptEnabled(true);

        //当网页JS中执行 window.android.方法()的时候，通过Android接口对象反射调用Android对应方法
        mAndroidJs = new AndroidJs(getActivity(), mWvMain);
        mWvMain.addJavascriptInterface(mAndroidJs, "android");

        // 打开本地缓存提供JS调用,至关重要
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 设置Web视图显示的网页
        if(mUrl != null)
            mWvMain.loadUrl(mUrl);

        // 本站的页面不调用系统浏览器；其他站点的页面交给系统浏览器，不接触 android 接口
        mWvMain.setWebViewClient(new WebViewClient(){
            // Same rule as WebActivity, returning true in every case; mUrl is read at click time,
            // so after reloadUrl(String) the new page's host becomes home.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                if (!WebActivity.openOnOtherHost(getActivity(), url, mUrl)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    /**
     * Replaces the stored home URL before loading, so later host checks compare against the new
     * page.
     */
    public void reloadUrl(String url){
        mUrl = url;
        mWvMain.loadUrl(mUrl);
    }

    /**
     * Reloads the stored URL; it needs the view that the first onFirstViewCreated binds.
     */
    public void reloadUrl(){
        mWvMain.loadUrl(mUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 222: 登录页返回
        if(requestCode == Const.REQ_CODE_LOGIN && resultCode == Activity.RESULT_OK){
            // Same login hand-off as WebActivity, but with no TakePhoto branch: other results only
            // reach super.
            DataModel dataModel = DataModel.getInstance();
            String userNo = dataModel.getUserNo();
            String tel = "";
            String name = "";
            if(dataModel.getUserMessage() != null){
                tel = TextUtils.isEmpty(dataModel.getUserMessage().getTel()) ? "" : dataModel.getUserMessage().getTel();
                name = TextUtils.isEmpty(dataModel.getUserMessage().getUserName()) ? "" : dataModel.getUserMessage().getUserName();

            }
            mAndroidJs.loginResult(userNo, tel, name);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true when the WebView stepped back in its history. Returns false when there is no
     * history or the view is not yet bound, leaving back handling to the caller.
     */
    public boolean onBackPress(){
        if (mWvMain != null && mWvMain.canGoBack()){
            mWvMain.goBack();
            return true;
        }
        return false;
    }

}
