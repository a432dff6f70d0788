/*
 * Holds app-wide constants: countdowns and refresh periods in seconds, the list page size, the AES
 * key, request codes and an intent extra key.
 */
package com.pelnenia.guanyuntrip.globals;

public class Const {

    public static final int SECOND_VERIFY_COUNT_DOWN = 60;//验证码倒计时60s
    public static final int SECOND_QRCODE_REFRESH_MANUAL_COUNT_DOWN = 3;//二维码手动刷新3s 冷却时间
    public static final int SECOND_QRCODE_REFRESH_AUTO_TIME_TICK = 60;//二维码自动刷新时间间隔 60秒
    public static final int SECOND_SPLASH_COUNT_DOWN = 5;//启动页 倒计时

    public static final int DEFAULT_PAGE_SIZE = 20;//列表默认分页大小

    public static final String AES_KEY = "YOUR_AES_KEY";//AES加密的KEY

    /**
     * The request codes 222 and 221 differ, so onActivityResult can tell a login result from a
     * feedback submission.
     */
    public static final int REQ_CODE_LOGIN = 222;
    public static final String EXTRA_MSG = "msg";

    public static final int REQ_CODE_COMPLAIN_SUBMIT = 221;//意见反馈提交

}
