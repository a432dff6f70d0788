/*
 * Supplies the web page addresses the app opens and the customize-bus pay endpoints. Page
 * addresses are fixed strings, and some have %s slots that String.format fills in the order each
 * getter takes its arguments. The pay getters join AppParam.CUSTOMIZE_API_URL with a relative path
 * on every call, so a changed base is picked up without touching this class.
 */
package com.pelnenia.guanyuntrip.globals;

public class BusUrl {

    //tab 快捷公交路线
    private static String URL_TAB_BUS = "https://transit.example/gygjcx/route/toRoute?userNo=%s&lng=%s&lat=%s";

    //快捷公交路线
    private static String URL_BUS = "https://transit.example/gygjcx/lineSearch/toLineSearch?userNo=%s&lng=%s&lat=%s";

    //路线规划
    private static String URL_ROUTE_PLANNING = "https://transit.example/gygjcx/routePlanning/toRoutePlanning";

    //所有通知
    private static String URL_NOTICES = "https://transit.example/gygjcx/notice/toList?type=1";

    //线上服务大厅
    private static String URL_SERVICE_CENTER = "https://transit.example/gygjcx/serviceHall/toIndex";

    //意见反馈界面
    private static String URL_FEEDBACK = "https://transit.example/gygjcx/serviceHall/toSuggest";

    //定制公交（为你定制）
    private static String URL_CUSTOMIZE_BUS = "https://transit.example/gydzgj/index/toIndex?lng=%s&lat=%s&userId=%s&tel=%s&name=%s";

    //掌上报车
    private static String URL_BAOCHE = "https://transit.example/gydzgj/lkmfront/htmlRedirect/toJszIndex?fx_token=%s";

    //定制公交(为您定制)储值微信支付接口地址
    private static String URL_CUSTOMIZE_WECHATPAY = "wechatpay/unifiedorder";
    private static String URL_CUSTOMIZE_ALIPAY = "alipay/aliorder";

    public static String getTabBusUrl(String userNo, String lng, String lat) {
        // For example, ("u1", "119.2", "34.2") gives
        // .../route/toRoute?userNo=u1&lng=119.2&lat=34.2, with longitude before latitude.
        return String.format(URL_TAB_BUS, userNo, lng, lat);
    }

    /**
     * 快捷公交路线
     */
    public static String getBusUrl(String userNo, String lng, String lat) {
        return String.format(URL_BUS, userNo, lng, lat);
    }

    public static String getNoticesUrl() {
        return URL_NOTICES;
    }

    public static String getRouteUrl() {
        return URL_ROUTE_PLANNING;
    }

    public static String getServiceCenterUrl() {
        return URL_SERVICE_CENTER;
    }

    public static String getFeedbackUrl() {
        return URL_FEEDBACK;
    }

    public static String getCustomizeBusUrl(String lng, String lat, String userId, String tel, String name) {
        // The five arguments fill the slots in order: lng, lat, userId, tel, name. A null argument
        // is formatted as the text null.
        return String.format(URL_CUSTOMIZE_BUS, lng, lat, userId, tel, name);
    }

    public static String getBaoCheUrl(String yhbh) {
        // The single argument becomes the fx_token query value.
        return String.format(URL_BAOCHE, yhbh);
    }

    public static String getCustomizeWechatPayUrl() {
        // No slash is added, so the base must end in one; with .../gydzgj/ this yields
        // .../gydzgj/wechatpay/unifiedorder.
        return AppParam.CUSTOMIZE_API_URL + URL_CUSTOMIZE_WECHATPAY;
    }

    public static String getCustomizeAlipayUrl() {
        return AppParam.CUSTOMIZE_API_URL + URL_CUSTOMIZE_ALIPAY;
    }
}
