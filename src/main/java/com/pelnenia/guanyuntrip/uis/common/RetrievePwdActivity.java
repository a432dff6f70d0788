/*
 * Resets a password using a phone number, a verification code and a new password entered twice.
 * The InputVerify button triggers sendCode through onBtnVerifyClick; sendCode asks the server for
 * a code and starts the countdown on success. retrieve checks the fields in order, encrypts the
 * new password with AESUtil and calls retrievePassword. A success dialog's confirm button then
 * closes the screen.
 */
package com.pelnenia.guanyuntrip.uis.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.dialog.DialogUtils;
import com.pelnenia.guanyuntrip.globals.Const;
import com.pelnenia.guanyuntrip.models.api.ApiClient;
import com.pelnenia.guanyuntrip.models.api.ResponseListener;
import com.pelnenia.guanyuntrip.models.api.bean.request.ApiRequest;
import com.pelnenia.guanyuntrip.models.api.bean.result.ApiResponse;
import com.pelnenia.guanyuntrip.uis.base.TntNavigatorActivity;
import com.pelnenia.guanyuntrip.utils.AESUtil;
import com.pelnenia.guanyuntrip.views.InputCommon;
import com.pelnenia.guanyuntrip.views.InputVerify;

public class RetrievePwdActivity extends TntNavigatorActivity implements InputVerify.OnBtnVerifyClickListener {

    @BindView(R.id.input_phone)
    InputCommon mInputPhone;

    @BindView(R.id.input_verify)
    InputVerify mInputVerify;

    @BindView(R.id.input_set_password)
    InputCommon mInputSetPassword;

    @BindView(R.id.input_confirm_password)
    InputCommon mInputConfirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_pwd);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        setTitle(R.string.retrieve_pwd_title);

        // Sends clicks on InputVerify's code button to onBtnVerifyClick on this activity.
        mInputVerify.setOnBtnVerifyClickListener(this);
    }

    @Override
    public void onBtnVerifyClick(View view) {
        sendCode();
    }

    @OnClick(R.id.btn_retrieve_password)
    public void retrieve() {
        String phone = mInputPhone.getInputText();
        if (TextUtils.isEmpty(phone)) {
            showMessage(getString(R.string.input_hint_phone));
            return;
        }

        String inputCode = mInputVerify.getVerifyText();
        if (TextUtils.isEmpty(inputCode)) {
            showMessage(getString(R.string.input_verify_hint));
            return;
        }

        String setPwd = mInputSetPassword.getInputText();
        if (TextUtils.isEmpty(setPwd)) {
            showMessage(getString(R.string.input_hint_set_new_password));
            return;
        }

        String confirmPwd = mInputConfirmPassword.getInputText();
        if (TextUtils.isEmpty(confirmPwd)) {
            showMessage(getString(R.string.input_hint_confirm_new_password));
            return;
        }

        // A mismatch stops here, so only a password typed the same way twice is sent.
        if (!setPwd.equals(confirmPwd)) {
            showMessage(getString(R.string.msg_confirm_pwd_error));
            return;
        }

        // The new password is encrypted before sending. If encryption throws, the method returns
        // with nothing sent and no message.
        try {
            setPwd = AESUtil.encrypt(setPwd, "AES_KEY_16_BYTES");
        } catch (Exception e) {
            return;
        }

        // These parameter names match those used in RegisterActivity.regist, though they go to
        // retrievePassword instead of register.
        ApiRequest mApiRequest = new ApiRequest();
        mApiRequest.addParam("tel", phone);
        mApiRequest.addParam("verificationCode", inputCode);
        mApiRequest.addParam("password", setPwd);

        ApiClient.getInstance().retrievePassword(mApiRequest, this, new ResponseListener<ApiResponse>() {

            @Override
            public void onSuccess(String msg, ApiResponse data) {

                // The screen closes only after the user presses confirm, so the server's message
                // stays on screen until then.
                DialogUtils.showDialogSucc(RetrievePwdActivity.this, false, msg, getString(R.string.dialog_btn_confirm), new DialogUtils.BtnListener() {
                    @Override
                    public void onBtn() {
                        finish();
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
            }
        });
    }

    private void sendCode() {
        // The code is requested for the phone number currently in the field. If the field is
        // empty, the hint is shown and no request is made.
        String account = mInputPhone.getInputText();
        if (TextUtils.isEmpty(account)) {
            showMessage(getString(R.string.input_hint_phone));
            return;
        }

        ApiClient.getInstance().sendCode(account, this, new ResponseListener<ApiResponse>() {

            @Override
            public void onSuccess(String msg, ApiResponse data) {

                showMessage(msg);

                // The countdown starts only after a successful request; a failure shows just the
                // message.
                mInputVerify.countDown(Const.SECOND_VERIFY_COUNT_DOWN);
            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
            }
        });
    }

}
