package com.pelnenia.guanyuntrip.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.view.WindowManager;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnenia.guanyuntrip.AppTestBase;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.models.locations.LocationModel;
import com.pelnenia.guanyuntrip.uis.common.LoginActivity;
import com.pelnenia.guanyuntrip.uis.web.WebActivity;
import com.pelnenia.guanyuntrip.views.InputCommon;
import com.pelnenia.guanyuntrip.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page's bridge (window.android) as WebActivity gives it to the page. */
public class AndroidJsTest extends AppTestBase {

    private WebActivity mWeb;
    private WebView mPage;

    private AndroidJs page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra(WebActivity.EXTRA_URL, "https://transit.example/gydzgj/index/toIndex");
        mWeb = open(WebActivity.class, intent);
        mPage = mWeb.findViewById(R.id.wv_main);
        return (AndroidJs) shadowOf(mPage).getJavascriptInterface("android");
    }

    private String evaluated() {
        idle();
        return shadowOf(mPage).getLastEvaluatedJavascript();
    }

    @Test
    public void userNumberAndMessage() throws Exception {
        AndroidJs js = page();
        assertEquals("", js.getUserNo());
        assertNull(js.getUserMessage());

        login();
        assertEquals(USER_NO, js.getUserNo());
        JsonObject user = new JsonParser().parse(js.getUserMessage()).getAsJsonObject();
        assertEquals(USER_NO, user.get("userNo").getAsString());
        assertEquals(PHONE, user.get("tel").getAsString());
        assertEquals("张三", user.get("userName").getAsString());
        assertEquals(DataModel.getInstance().getToken(), user.get("token").getAsString());
    }

    @Test
    public void locationOnceTheDeviceReportsIt() {
        AndroidJs js = page();
        assertNull(js.getLocation());

        LocationManager manager = (LocationManager) mWeb.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(34.2893);
        here.setLongitude(119.243);
        shadowOf(manager).simulateLocation(here);
        LocationModel.getInstance().startGps();
        idle();
        assertEquals("{\"lng\":\"119.243\",\"lat\":\"34.2893\"}", js.getLocation());
    }

    @Test
    public void toLoginThenLoginResult() {
        AndroidJs js = page();
        js.toLogin();
        ShadowActivity.IntentForResult request = shadowOf(mWeb).getNextStartedActivityForResult();
        assertEquals(222, request.requestCode);
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());

        LoginActivity login = open(LoginActivity.class, request.intent);
        ((InputCommon) login.findViewById(R.id.input_phone)).setInputText(PHONE);
        ((InputCommon) login.findViewById(R.id.input_password)).setInputText(PASSWORD);
        click(login, R.id.btn_login);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        shadowOf(mWeb).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals("javascript:loginResult('10001', '13800138000', '张三')", evaluated());

        // The values go into the page's script as quoted strings, so quotes in them are escaped.
        DataModel.getInstance().getUserMessage().setUserName("O'Neil");
        shadowOf(mWeb).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals("javascript:loginResult('10001', '13800138000', 'O\\'Neil')", evaluated());
    }

    @Test
    public void returnToPreviousClosesThePage() {
        page().returnToPrevious();
        assertTrue(mWeb.isFinishing());
    }

    @Test
    public void payWithAppStartsThePayment() throws Exception {
        login();
        page().payWithApp("100", String.valueOf(AndroidJs.PAY_TYPE_WECHAT));
        idle();
        assertEquals(WXPayEntryActivity.class.getName(), started(mWeb).getComponent().getClassName());
    }

    @Test
    public void customizePaymentOrdersOnTheCustomizeServerAndTellsThePage() throws Exception {
        login();
        AndroidJs js = page();
        js.payWithAppForCustomize("1250", "DZ20261217001", "0", "定制公交");
        idle();
        Intent answer = started(mWeb);
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        open(WXPayEntryActivity.class, answer);
        assertEquals("javascript:payResult('DZ20261217001', '1250', '0', '0', '定制公交')", evaluated());
    }

    @Test
    public void mapAppsOrTheMessageThatNoneIsInstalled() {
        AndroidJs js = page();
        js.goGaoDe("34.2893", "119.243");
        assertEquals("尚未安装高德地图", toast());
        js.goBaiDu("34.2893", "119.243");
        assertEquals("尚未安装百度地图", toast());
        assertNull(started(mWeb));

        for (String name : new String[]{"com.autonavi.minimap", "com.baidu.BaiduMap"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(mWeb.getPackageManager()).installPackage(info);
        }
        js.goGaoDe("34.2893", "119.243");
        Intent map = started(mWeb);
        assertEquals("com.autonavi.minimap", map.getPackage());
        assertEquals("amapuri://route/plan/?dlat=34.2893&dlon=119.243&dev=0&t=0", map.getDataString());
        js.goBaiDu("34.2893", "119.243");
        map = started(mWeb);
        assertEquals("com.baidu.BaiduMap", map.getPackage());
        assertEquals("baidumap://map/direction?destination=34.2893,119.243&coord_type=bd09ll&mode=driving", map.getDataString());
    }

    @Test
    public void brightnessUpForTheCodeThenBack() {
        AndroidJs js = page();
        WindowManager.LayoutParams window = mWeb.getWindow().getAttributes();
        float before = window.screenBrightness;
        js.maxBrightness();
        assertEquals(1.0f, window.screenBrightness, 0f);
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        js.restoreBrightness();
        assertEquals(before, window.screenBrightness, 0f);
    }
}
