/*
 * Shows a web page from the launching intent in a WebView that has a JavaScript bridge named
 * android, and answers the page's file inputs from the photo gallery. onCreate reads the URL and
 * title extras. initViews then either shows the empty layout, or configures the WebView, installs
 * the bridge and sends links on other hosts to the system browser. A file chooser request stores
 * its WebView callback in one of two fields and opens the gallery through TakePhoto; takeSuccess,
 * takeFail or takeCancel then answers that callback and clears it. onActivityResult passes a
 * successful login to the bridge and every other result to TakePhoto.
 */
package com.pelnenia.guanyuntrip.uis.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.globals.Const;
import com.pelnenia.guanyuntrip.js.AndroidJs;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.uis.base.TntNavigatorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

/**
 * Serves as TakePhoto's result listener and as its permission InvokeListener, so both picked
 * images and permission checks come back to this activity.
 */
public class WebActivity extends TntNavigatorActivity implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Intent key for the page to open; an empty or missing value makes initViews show the empty
     * layout and skip all WebView setup.
     */
    public static final String EXTRA_URL = "url";
    /**
     * Intent key for the navigator title; an empty or missing value hides the navigator bar.
     */
    public static final String EXTRA_TITLE = "title";

    @BindView(R.id.wv_main)
    WebView mWvMain;
    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;

    private String mUrl;
    private String mTitle;
    /**
     * Kept so onActivityResult can pass login results to the page; it is created only when a URL
     * is present.
     */
    private AndroidJs mAndroidJs;
    /**
     * Created lazily by getTakePhoto, so onCreate, onActivityResult and the gallery pick all share
     * one instance.
     */
    private TakePhoto mTakePhoto;
    /**
     * Pending call saved by invoke when a permission check must wait; onRequestPermissionsResult
     * hands it back to PermissionManager to continue.
     */
    private InvokeParam mInvokeParam;

    /**
     * Single-Uri callback set by the openFileChooser variants; takeSuccess uses it only when the
     * array callback is null.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Uri-array callback set by onShowFileChooser; each result answers at most one of the two
     * callbacks, and the answered one is cleared.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets TakePhoto restore its saved state; calling getTakePhoto here also creates the
        // instance before anything else uses it.
        getTakePhoto().onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Binding must come before initViews, which reads mWvMain and mLayoutEmpty.
        ButterKnife.bind(this);

        initDatas();
        initViews();
    }

    private void initDatas() {
        mUrl = getIntent().getStringExtra(EXTRA_URL);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
    }

    private void initViews() {
        if(TextUtils.isEmpty(mTitle)){
            setNavigatorHidden(true);
        }else{
            setNavigatorHidden(false);
            setTitle(mTitle);
        }

        // With no URL the empty layout is shown, and the WebView is left unconfigured and without
        // the bridge.
        if(TextUtils.isEmpty(mUrl)) {
            mLayoutEmpty.setVisibility(View.VISIBLE);
            return;
        }
        mLayoutEmpty.setVisibility(View.GONE);
        WebSettings webSettings = mWvMain.getSettings();
        // 启用JS，默认为false
        webSettings.setJavaScriptEnabled(true);
        // 设置支持js打开新的窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //当网页JS中执行 window.android.方法()的时候，通过Android接口对象反射调用Android对应方法
        mAndroidJs = new AndroidJs(this, mWvMain);
        mWvMain.addJavascriptInterface(mAndroidJs, "android");

        // 打开本地缓存提供JS调用,至关重要
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 设置Web视图的WebChromeClient对象，用于处理JS的对话框、进度条等
        mWvMain.setWebChromeClient(new MyChromeWebClient());

        // 设置Web视图显示的网页
        mWvMain.loadUrl(mUrl);
        // 本站的页面不调用系统浏览器；其他站点的页面交给系统浏览器，不接触 android 接口
        mWvMain.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Returning true in every case means the WebView never follows the URL by itself:
                // same-host links are loaded into the view here, and other hosts go to the system
                // browser.
                if (!openOnOtherHost(WebActivity.this, url, mUrl)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    /**
     * A page on another host than home goes to the system browser, away from the android
     * interface; returns whether it did.
     */
    static boolean openOnOtherHost(Context context, String url, String home) {
        // Compares hosts only, not scheme, port or path. Example: with home on host A, a url on
        // host A returns false, so the caller loads it in its own view; a url on host B starts
        // ACTION_VIEW and returns true. Two URLs with no host both give null, which
        // TextUtils.equals treats as equal.
        if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(home).getHost())) {
            return false;
        }
        // When no app can view the URL, the exception is dropped but true is still returned, so
        // the link is simply not followed.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 222: 登录页返回
        if(requestCode == Const.REQ_CODE_LOGIN && resultCode == Activity.RESULT_OK){
            // Reads the signed-in user from the shared DataModel; a missing user message or an
            // empty field becomes an empty string, so tel and name always reach the bridge as
            // strings.
            DataModel dataModel = DataModel.getInstance();
            String userNo = dataModel.getUserNo();
            String tel = "";
            String name = "";
            if(dataModel.getUserMessage() != null){
                tel = TextUtils.isEmpty(dataModel.getUserMessage().getTel()) ? "" : dataModel.getUserMessage().getTel();
                name = TextUtils.isEmpty(dataModel.getUserMessage().getUserName()) ? "" : dataModel.getUserMessage().getUserName();

            }
            mAndroidJs.loginResult(userNo, tel, name);
        }else{
            // Any result other than a successful login, including a cancelled login, goes to
            // TakePhoto.
            getTakePhoto().onActivityResult(requestCode,resultCode,data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 从相册中选择
     */
    public void toPhotoLibrary(){
        // Opens the gallery through the permission-checking proxy; the outcome returns via
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onPickFromGallery();
    }

    public TakePhoto getTakePhoto(){
        if (mTakePhoto == null){
            // The proxy from TakePhotoInvocationHandler calls invoke before TakePhoto methods, so
            // permissions are checked first.
            mTakePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return mTakePhoto;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Maps the grant result to a permission type; handlePermissionsResult uses the saved
        // mInvokeParam to continue the TakePhoto call that was waiting.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, mInvokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Only a WAIT result stores the call; any other result returns at once and leaves
        // mInvokeParam unchanged.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.mInvokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Example: two picked images give two file URIs; the array callback receives both, while
        // the single-Uri callback receives only the first.
        List<Uri> list = new ArrayList<>();
        for(TImage image : result.getImages()){
            list.add(Uri.fromFile(new File(image.getOriginalPath())));
        }
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(list.toArray(new Uri[0]));
            mUploadCallbackAboveL = null;
        }else if (mUploadMessage != null){
            mUploadMessage.onReceiveValue(list.get(0));
            mUploadMessage = null;
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Answers the pending callback with null, the WebView's value for no selection, and clears
        // it so a later chooser starts fresh.
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }else if (mUploadMessage != null){
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    @Override
    public void takeCancel() {
        // Same as takeFail: a cancelled pick answers null and clears the callback.
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }else if (mUploadMessage != null){
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    /**
     * Sends every file chooser request from the page to the gallery picker, whatever accept type
     * or capture it asks for.
     */
    public class MyChromeWebClient extends WebChromeClient {

        /**
         * Not an override: older WebViews look up these openFileChooser signatures by name, so
         * they must stay exactly as declared.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            toPhotoLibrary();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                    String capture) {
            mUploadMessage = uploadMsg;
            toPhotoLibrary();
        }

        @Override
        @TargetApi(21)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {

            // Returning true tells the WebView that this activity will answer filePathCallback;
            // the chooser params are not read.
            mUploadCallbackAboveL = filePathCallback;
            toPhotoLibrary();
            return true;
        }
    }

    /**
     * 拦截手机返回键
     */
    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves the activity only when there is no
        // history.
        if (mWvMain.canGoBack()){
            mWvMain.goBack();
        }else{
            super.onBackPressed();
        }
    }

}
