/*
 * Logs a user in with phone and password, then loads the user's profile before closing. login
 * checks both fields, encrypts the password with AESUtil and sends it. A successful reply stores
 * the account, user number and token in DataModel and leads into getUserMessage. That call stores
 * the profile, posts EventUserLogin and returns RESULT_OK. Two links open the password-retrieval
 * and registration screens.
 */
package com.pelnenia.guanyuntrip.uis.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.events.EventUserLogin;
import com.pelnenia.guanyuntrip.models.api.ApiClient;
import com.pelnenia.guanyuntrip.models.api.ResponseListener;
import com.pelnenia.guanyuntrip.models.api.bean.UserInfo;
import com.pelnenia.guanyuntrip.models.api.bean.UserMessage;
import com.pelnenia.guanyuntrip.models.api.bean.request.ApiRequest;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.uis.base.TntNavigatorActivity;
import com.pelnenia.guanyuntrip.utils.AESUtil;
import com.pelnenia.guanyuntrip.views.InputCommon;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends TntNavigatorActivity {

    @BindView(R.id.input_phone)
    InputCommon mInputPhone;

    @BindView(R.id.input_password)
    InputCommon mInputPassword;

    @BindView(R.id.tv_to_register)
    TextView mTvToRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        setTitle(R.string.login_title);

        mTvToRegister.setText(Html.fromHtml(getString(R.string.login_btn_to_register)));

        // Prefills the phone field with the account saved by an earlier successful login in the
        // success callback below.
        mInputPhone.setInputText(DataModel.getInstance().getAccount());
    }

    /**
     * The checks run in order and stop at the first empty field, showing that field's hint.
     * Nothing is sent until both fields are filled.
     */
    @OnClick(R.id.btn_login)
    public void login() {
        // Declared final because the success callback captures it and saves exactly the phone
        // number that was submitted.
        final String phone = mInputPhone.getInputText();
        if (TextUtils.isEmpty(phone)) {
            showMessage(getString(R.string.input_hint_phone));
            return;
        }

        String password = mInputPassword.getInputText();
        if (TextUtils.isEmpty(password)) {
            showMessage(getString(R.string.input_hint_password));
            return;
        }

        // The password goes into the request only in encrypted form. If encryption throws, the
        // method returns without sending a request or showing a message.
        try {
            password = AESUtil.encrypt(password, "AES_KEY_16_BYTES");
        } catch (Exception e) {
            return;
        }

        ApiRequest mApiRequest = new ApiRequest();
        mApiRequest.addParam("tel", phone);
        mApiRequest.addParam("password", password);

        ApiClient.getInstance().login(mApiRequest, this, new ResponseListener<UserInfo>() {

            @Override
            public void onSuccess(String msg, UserInfo data) {

                // Account, user number and token are all saved before the profile request is made.
                // The user number from this reply is also the one passed to getUserMessage.
                showMessage(msg);

                DataModel.getInstance().saveAccount(phone);
                DataModel.getInstance().saveUserNo(data.getUserNo());
                DataModel.getInstance().saveToken(data.getToken());

                getUserMessage(data.getUserNo());
            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
            }
        });
    }

    private void getUserMessage(String userNo) {
        ApiClient.getInstance().getUserMessage(userNo, this, new ResponseListener<UserMessage>() {
            @Override
            public void onSuccess(String msg, UserMessage data) {

                // A null profile counts as failure even when the call reports success. The screen
                // stays open and only the message is shown.
                if (data != null) {
                    DataModel.getInstance().setUserMessage(data);

                    // Subscribers to EventUserLogin learn that the login finished. RESULT_OK tells
                    // a caller that started this screen for a result that the user is now logged
                    // in.
                    EventBus.getDefault().post(new EventUserLogin());

                    setResult(RESULT_OK);
                    finish();
                } else {
                    showMessage(msg);
                }
            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
            }
        });
    }

    @OnClick(R.id.tv_to_retrieve_pwd)
    public void toRetrievePwd() {
        // Opens the password-reset screen and leaves this screen on the back stack.
        startActivity(new Intent(this, RetrievePwdActivity.class));
    }

    @OnClick(R.id.tv_to_register)
    public void toRegister() {
        // Opens registration; its toLogin finishes itself and so returns here.
        startActivity(new Intent(this, RegisterActivity.class));
    }


}
