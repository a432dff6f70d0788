package com.pelnenia.guanyuntrip.globals;

/**
 * <p/>
 * APP一级参数
 */

public class AppParam {

    public static final String WECHAT_APPID = "YOUR_WECHAT_APP_ID";

    /**
     * Coordinates are kept as strings to match the String lng and lat parameters of the BusUrl
     * builders.
     */
    public static final String DEFAULT_LAT = "34.289333";
    public static final String DEFAULT_LON = "119.243085";

    public static final String SERVICE_NUMBER = "000-00000000";

    /**
     * BusUrl writes its page addresses out in full; its customize pay addresses are built on
     * CUSTOMIZE_API_URL when they are asked for, so that base is a setting.
     */
    public static final String API_URL = "https://transit.example/gygjcx/";
    public static String CUSTOMIZE_API_URL = "https://transit.example/gydzgj/";

    public static final String FILE_PATH_POLICY_PRIVACY = "policys/policy_privacy.txt";//隐私政策的asset 路径
    public static final String FILE_PATH_POLICY_RECHARGE = "policys/policy_recharge.txt";//储值服务协议的asset 路径
    public static final String FILE_PATH_POLICY_AUTH = "policys/policy_auth.txt";//使用请求/授权协议的asset 路径
}
