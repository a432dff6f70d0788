/*
 * Bridge object whose @JavascriptInterface methods a WebView page calls to read the stored user
 * number, profile and location, open the login screen, start payments, launch navigation and
 * change screen brightness. WebView runs these methods on a background thread, so any window or
 * WebView work is posted to the UI thread. Native results go back to the page as javascript: call
 * strings with single-quoted arguments passed through escapeJs and run by evaluateJavascript.
 * maxBrightness saves the old brightness in mBrightness, which restoreBrightness writes back, so
 * the two must be called in that order.
 */
package com.pelnenia.guanyuntrip.js;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.pelnenia.guanyuntrip.events.EventJSBackToIndex;
import com.pelnenia.guanyuntrip.globals.Const;
import com.pelnenia.guanyuntrip.models.api.bean.UserMessage;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.models.locations.LocationModel;
import com.pelnenia.guanyuntrip.pays.AliPay;
import com.pelnenia.guanyuntrip.pays.PayResultListener;
import com.pelnenia.guanyuntrip.pays.WechatPay;
import com.pelnenia.guanyuntrip.uis.common.LoginActivity;
import com.pelnenia.guanyuntrip.uis.main.MainActivity;
import com.pelnenia.guanyuntrip.utils.MapUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AndroidJs {
    /**
     * Compared with Integer.parseInt of the page's type string: "0" selects WechatPay, "1" AliPay;
     * any other number starts no payment.
     */
    public static final int PAY_TYPE_WECHAT = 0;
    public static final int PAY_TYPE_ALIPAY = 1;

    private Activity mActivity;
    private WebView mWebView;

    /**
     * Window brightness saved by maxBrightness for restoreBrightness; it stays 0f until
     * maxBrightness has run once.
     */
    private float mBrightness;

    public AndroidJs(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    @JavascriptInterface
    public String getUserNo() {
        return DataModel.getInstance().getUserNo();
    }

    @JavascriptInterface
    public String getUserMessage() {
        // Returns null to the page when DataModel holds no profile, so the page must handle a null
        // result.
        UserMessage um = DataModel.getInstance().getUserMessage();
        if (um == null) {
            return null;
        } else {
            // These setters change the UserMessage object that DataModel returned before it is
            // serialized. A plain new Gson() writes every non-transient field, unlike ApiClient's
            // Gson, which only maps @Expose fields.
            um.setUserNo(DataModel.getInstance().getUserNo());
            um.setToken(DataModel.getInstance().getToken());
            return new Gson().toJson(um);
        }
    }

    @JavascriptInterface
    public void toLogin() {
        // The login result comes back to the host activity's onActivityResult under
        // Const.REQ_CODE_LOGIN, not to this object.
        Intent intent = new Intent(mActivity, LoginActivity.class);
        mActivity.startActivityForResult(intent, Const.REQ_CODE_LOGIN);
    }

    /**
     * Not exposed to JavaScript; native code calls it to push login data into the page's
     * loginResult function.
     */
    public void loginResult(String userNo, String phone, String userName) {
        Log.d("LYX_JS", "userNo: " + userNo + "   tel: " + phone + "   name: " + userName);
        // A null argument comes back from escapeJs as null, and String.format turns it into the
        // text null, so the page gets 'null' as a string.
        final String func = String.format("javascript:loginResult('%s', '%s', '%s')", escapeJs(userNo), escapeJs(phone), escapeJs(userName));
        // Posting moves evaluateJavascript onto the WebView's thread, because this method may be
        // called from a background thread.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript(func, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {}
                });
            }
        });
    }

    // 转义后作为JS单引号字符串使用
    private static String escapeJs(String value) {
        // Null is passed through unchanged rather than turned into an empty string.
        if (value == null) {
            return null;
        }
        // Backslashes must be doubled first. For it's the result is it\'s; if backslashes were
        // doubled after quotes it would become it\\'s, and the quote would close the JS string
        // early.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    @JavascriptInterface
    public void returnToPrevious() {
        // On the main screen finishing would close the activity, so an EventBus event asks it to
        // go back to its index page instead.
        if (mActivity instanceof MainActivity) {
            EventBus.getDefault().post(new EventJSBackToIndex());
        } else {
            mActivity.finish();
        }
    }

    @JavascriptInterface
    public String getLocation() {
        BDLocation location = LocationModel.getInstance().getLocation();
        if (location == null) {
            return null;
        } else {
            // Coordinates are sent as JSON strings, for example {"lng":"116.4","lat":"39.9"}; key
            // order depends on HashMap.
            Map<String, String> map = new HashMap<>();
            map.put("lng", String.valueOf(location.getLongitude()));
            map.put("lat", String.valueOf(location.getLatitude()));
            return new Gson().toJson(map);
        }
    }

    @JavascriptInterface
    public void payWithAppForCustomize(final String amount, final String outTradeNo, final String type, final String orderMsg) {
        // A non-numeric type throws NumberFormatException on this bridge thread, and no payment
        // starts.
        if(Integer.parseInt(type) == PAY_TYPE_WECHAT) {
            WechatPay wechatPay = new WechatPay(mActivity);
            wechatPay.payForCustomize(amount, outTradeNo, new PayResultListener() {
                @Override
                public void onResult(int code, String msg) {
                    // The result code is formatted with %d inside quotes, so the page receives it
                    // as a string, for example payResult('T1','0.01','0','1','msg'). The
                    // listener's msg is not passed on.
                    final String func = String.format("javascript:payResult('%s', '%s', '%d', '%s', '%s')", escapeJs(outTradeNo), escapeJs(amount), code, escapeJs(type), escapeJs(orderMsg));
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.evaluateJavascript(func, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {}
                            });
                        }
                    });
                }
            });
        } else if (Integer.parseInt(type) == PAY_TYPE_ALIPAY) {
            AliPay aliPay = new AliPay(mActivity);
            aliPay.payForCustomize(amount, outTradeNo, new PayResultListener() {
                @Override
                public void onResult(int code, String msg) {
                    final String func = String.format("javascript:payResult('%s', '%s', '%d', '%s', '%s')", escapeJs(outTradeNo), escapeJs(amount), code, escapeJs(type), escapeJs(orderMsg));
                    Log.d("LYX_JS", "amount: " + amount + "   outTradeNo: " + outTradeNo + "   resultCode: " + code + "   type: " + type + "   orderMsg: " + orderMsg);
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.evaluateJavascript(func, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {}
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * Both listeners are empty, so the page gets no callback from this path; only
     * payWithAppForCustomize reports back.
     */
    @JavascriptInterface
    public void payWithApp(String orderInfo, String type) {
        if(Integer.parseInt(type) == PAY_TYPE_WECHAT) {
            WechatPay wechatPay = new WechatPay(mActivity);
            wechatPay.pay(orderInfo, new PayResultListener() {
                @Override
                public void onResult(int code, String msg) {
                }
            });
        } else if (Integer.parseInt(type) == PAY_TYPE_ALIPAY) {
            AliPay aliPay = new AliPay(mActivity);
            aliPay.pay(orderInfo, new PayResultListener() {
                @Override
                public void onResult(int code, String msg) {
                }
            });
        }
    }

    @JavascriptInterface
    public void goGaoDe(String latitude, String longitude) {
        // Double.parseDouble throws on a null or non-numeric string before the installed check
        // runs.
        double lat = Double.parseDouble(latitude);
        double lng = Double.parseDouble(longitude);
        if (!MapUtil.isGdMapInstalled(mActivity)) {
            Toast.makeText(mActivity, "尚未安装高德地图", Toast.LENGTH_SHORT).show();
        } else {
            MapUtil.openGaoDePlan(mActivity, lat, lng);
        }
    }

    @JavascriptInterface
    public void goBaiDu(String latitude, String longitude) {
        double lat = Double.parseDouble(latitude);
        double lng = Double.parseDouble(longitude);
        if (!MapUtil.isBdMapInstalled(mActivity)) {
            Toast.makeText(mActivity, "尚未安装百度地图", Toast.LENGTH_SHORT).show();
        } else {
            MapUtil.openBaiduNavi(mActivity, lat, lng);
        }
    }

    @JavascriptInterface
    public void maxBrightness() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                // The current value is saved so restoreBrightness can put it back. Calling
                // maxBrightness twice overwrites the saved value with BRIGHTNESS_OVERRIDE_FULL.
                mBrightness = lp.screenBrightness;
                lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
                mActivity.getWindow().addFlags(WindowManager.LayoutParams. FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    @JavascriptInterface
    public void restoreBrightness() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                // Writes the value saved by maxBrightness into the window's attributes object, or
                // 0f if maxBrightness never ran.
                lp.screenBrightness = mBrightness;
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            }
        });
    }
}
