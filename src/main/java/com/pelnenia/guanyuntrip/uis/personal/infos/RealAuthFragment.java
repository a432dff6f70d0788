/*
 * Collects name, ID card number, phone and SMS code for real-name verification and submits them
 * through ApiClient. Views are bound in the first-view callback, after which initViews wires the
 * verify button to sendCode. auth checks the inputs in order and sends one request, and on success
 * marks the cached UserMessage as authed and posts EventUserMessageUpdate on the default EventBus.
 * A code can only be entered after sendCode has succeeded.
 */
package com.pelnenia.guanyuntrip.uis.personal.infos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ResourceUtils;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.dialog.DialogUtils;
import com.pelnenia.guanyuntrip.events.EventUserMessageUpdate;
import com.pelnenia.guanyuntrip.globals.AppParam;
import com.pelnenia.guanyuntrip.globals.Const;
import com.pelnenia.guanyuntrip.models.api.ApiClient;
import com.pelnenia.guanyuntrip.models.api.ResponseListener;
import com.pelnenia.guanyuntrip.models.api.bean.UserMessage;
import com.pelnenia.guanyuntrip.models.api.bean.request.ApiRequest;
import com.pelnenia.guanyuntrip.models.api.bean.result.ApiResponse;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.uis.base.BasePersonalSubFragment;
import com.pelnenia.guanyuntrip.uis.base.TntCacheFragment;
import com.pelnenia.guanyuntrip.uis.common.AgreementActivity;
import com.pelnenia.guanyuntrip.views.InputCommon;
import com.pelnenia.guanyuntrip.views.InputVerify;

import org.greenrobot.eventbus.EventBus;

public class RealAuthFragment extends BasePersonalSubFragment {
    @BindView(R.id.input_name)
    InputCommon mInputName;
    @BindView(R.id.input_idcard)
    InputCommon mInputIdcard;
    @BindView(R.id.input_phone)
    InputCommon mInputPhone;
    @BindView(R.id.input_verify)
    InputVerify mInputVerify;
    @BindView(R.id.cb_agree)
    CheckBox mCbAgree;
    @BindView(R.id.tv_authorization)
    TextView mTvAuthorization;

    /**
     * Set in the first-view callback and null until that callback has run.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(inflater, container, R.layout.fragment_real_auth, new TntCacheFragment.IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                // Fills the @BindView fields and the two click handlers, so initViews must come
                // after this line or mInputVerify and mTvAuthorization would still be null.
                unbinder = ButterKnife.bind(getFragmentContext(), view);
                initViews();
            }
        });
    }

    private void initViews() {
        mInputVerify.setOnBtnVerifyClickListener(new InputVerify.OnBtnVerifyClickListener() {
            @Override
            public void onBtnVerifyClick(View v) {
                sendCode();
            }
        });
        // The string resource holds HTML markup, rendered here into styled text; tapping this same
        // view opens the agreement through toAgreement.
        mTvAuthorization.setText(Html.fromHtml(getString(R.string.real_auth_text_authorization)));
    }

    @Override
    public int getTitle() {
        return R.string.real_auth_title;
    }

    @OnClick(R.id.tv_authorization)
    public void toAgreement() {
        // The policy asset is decoded as GB2312 and its whole text travels to AgreementActivity as
        // an intent extra rather than as a file path.
        String content = ResourceUtils.readAssets2String(AppParam.FILE_PATH_POLICY_AUTH, "GB2312");
        Intent intent = new Intent(getActivityContext(), AgreementActivity.class);
        intent.putExtra(AgreementActivity.EXTRA_TITLE, "实名认证协议");
        intent.putExtra(AgreementActivity.EXTRA_CONTENT, content);
        startActivity(intent);
    }

    @OnClick(R.id.btn_auth)
    public void auth() {
        // Checks run in screen order and stop at the first gap, so with both name and phone empty
        // only the name hint is shown; the agreement box is checked last, after all four fields
        // are filled.
        String name = mInputName.getInputText();
        if (TextUtils.isEmpty(name)) {
            showMessage(getString(R.string.real_auth_input_hint_name));
            return;
        }
        String idcard = mInputIdcard.getInputText();
        if (TextUtils.isEmpty(idcard)) {
            showMessage(getString(R.string.real_auth_input_hint_idcard));
            return;
        }

        String tel = mInputPhone.getInputText();
        if (TextUtils.isEmpty(tel)) {
            showMessage(getString(R.string.input_hint_phone));
            return;
        }
        String code = mInputVerify.getVerifyText();
        if (TextUtils.isEmpty(code)) {
            showMessage(getString(R.string.input_verify_hint));
            return;
        }
        if (!mCbAgree.isChecked()) {
            showMessage(getString(R.string.real_auth_msg_authorization));
            return;
        }
        ApiRequest request = new ApiRequest();
        // The user number comes from the logged-in DataModel, not from the form.
        request.addParam("userno", DataModel.getInstance().getUserNo());
        request.addParam("userName", name);
        request.addParam("cardno", idcard);
        request.addParam("tel", tel);
        request.addParam("code", code);
        ApiClient.getInstance().realNameAuth(request, getActivityContext(), new ResponseListener<ApiResponse>() {
            @Override
            public void onSuccess(String msg, ApiResponse result) {
                // The dialog's confirm button, not the request itself, ends the activity; only
                // when this fragment sits in RealAuthActivity does that button set RESULT_OK and
                // finish, and in any other host it does nothing further.
                DialogUtils.showDialogSucc(getActivityContext(), false, msg,
                        getString(R.string.dialog_btn_confirm), new DialogUtils.BtnListener() {
                            @Override
                            public void onBtn() {
                                Activity activity = getActivity();
                                if (activity instanceof RealAuthActivity) {
                                    activity.setResult(Activity.RESULT_OK);
                                    activity.finish();
                                }
                            }
                        });
                // These run right after the dialog is shown, without waiting for the button, so
                // the local status is already STATUS_AUTHED while the dialog is open.
                DataModel.getInstance().getUserMessage().setStatus(UserMessage.STATUS_AUTHED);
                EventBus.getDefault().post(new EventUserMessageUpdate());
            }

            @Override
            public void onFail(String msg) {
                // The server message is shown and nothing clears the form, so the user can correct
                // a field and tap again.
                showMessage(msg);
            }
        });
    }

    private void sendCode() {
        // Reads the same phone field that auth submits later; an empty field stops here with the
        // phone hint.
        String phone = mInputPhone.getInputText();
        if (TextUtils.isEmpty(phone)) {
            showMessage(getString(R.string.input_hint_phone));
            return;
        }
        ApiClient.getInstance().sendCode(phone, getActivityContext(), new ResponseListener<ApiResponse>() {
            @Override
            public void onSuccess(String msg, ApiResponse result) {
                showMessage(msg);
                // The countdown runs for Const.SECOND_VERIFY_COUNT_DOWN and is started only on
                // success; a failure just shows the message.
                mInputVerify.countDown(Const.SECOND_VERIFY_COUNT_DOWN);
            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
            }
        });
    }
}
