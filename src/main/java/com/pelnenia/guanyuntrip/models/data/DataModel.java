/*
 * Keeps login and launch state in a private SharedPreferences file, and caches the token, account
 * and user number in fields so repeated reads skip the file. initialize must run once with a
 * Context before getInstance, which otherwise throws AssertionError. Each save writes the field
 * and the file together. clearLogin drops both the user number and the token, and the user number
 * is what alreadyLogin and the payment classes read.
 */
package com.pelnenia.guanyuntrip.models.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.PhoneUtils;
import com.pelnenia.guanyuntrip.models.api.bean.UserMessage;

/**
 *  保存在SharedPreference中的数据
 */

public class DataModel {

    /**
     * Created only by initialize; later initialize calls keep the first instance and its Context.
     */
    private static DataModel mInstance;

    private Context mContext;
    private SharedPreferences mPreferences;
    private final String SHARE_PREFERENCES_NAME = "LYX";
    private final String KEY_FIRST_LAUNCH = "first_launch";
    private final String KEY_TOKEN = "token";
    private final String KEY_ACCOUNT = "account";
    private UserMessage mUserMessage;
    private final String KEY_USER_NO = "userNo";

    private String mToken;
    private String mAccount;
    private String mUserNo;

    public static void initialize(Context context) {
        if (mInstance == null) {
            mInstance = new DataModel(context);
        }
    }

    public static DataModel getInstance() {
        if (mInstance == null) {
            throw new AssertionError("api service must init first!");
        }
        return mInstance;
    }

    private DataModel(Context context) {
        mContext = context;
        mPreferences = mContext.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when getIMEI throws SecurityException.
     */
    public String getImei() {
        String result = null;
        try {
            result = PhoneUtils.getIMEI();
        } catch (SecurityException e) {
            // Ignored
        }
        return result;
    }

    /**
     * Defaults to true until launched stores false.
     */
    public boolean isFirstLaunch() {
        return mPreferences.getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public void launched() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(KEY_FIRST_LAUNCH, false);
        // commit writes synchronously, so the value is stored by the time the method returns.
        editor.commit();
    }

    public void saveToken(String token) {
        mToken = token;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(KEY_TOKEN, token);
        editor.commit();
    }

    public void clearToken() {
        mToken = null;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(KEY_TOKEN);
        editor.commit();
    }

    /**
     * An empty cached value is read again from the file on each call, so a missing key keeps
     * returning the empty default rather than null.
     */
    public String getToken() {
        if (!TextUtils.isEmpty(mToken)) {
            return mToken;
        }
        mToken = mPreferences.getString(KEY_TOKEN, "");
        return mToken;
    }

    public void saveAccount(String account) {
        mAccount = account;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(KEY_ACCOUNT, account);
        editor.commit();
    }

    public String getAccount() {
        if (TextUtils.isEmpty(mAccount)) {
            mAccount = mPreferences.getString(KEY_ACCOUNT, "");
        }
        return mAccount;
    }

    public void setUserMessage(UserMessage userMessage) {
        mUserMessage = userMessage;
    }

    public UserMessage getUserMessage() {
        return mUserMessage;
    }

    public void saveUserNo(String no) {
        mUserNo = no;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(KEY_USER_NO, no);
        editor.commit();
    }

    /**
     * True once a non-empty user number is cached or stored; clearUserNo makes it false.
     */
    public boolean alreadyLogin() {
        return !TextUtils.isEmpty(getUserNo());
    }

    public String getUserNo() {
        if (TextUtils.isEmpty(mUserNo)) {
            mUserNo = mPreferences.getString(KEY_USER_NO, "");
        }
        return mUserNo;
    }

    public void clearUserNo() {
        mUserNo = null;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(KEY_USER_NO);
        editor.commit();
    }

    /**
     * Replaces the in-memory user message with a new object rather than null, so getUserMessage
     * after logout still returns a non-null object.
     */
    public void clearLogin() {
        clearUserNo();
        clearToken();
        mUserMessage = new UserMessage();
    }
}
