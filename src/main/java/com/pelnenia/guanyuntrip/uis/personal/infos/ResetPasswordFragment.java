/*
 * Changes the logged-in user's password: reset validates the three password fields, encrypts the
 * old and new values with AESUtil and sends them through ApiClient.editPassword, and a confirmed
 * success dialog returns the parent PersonalFragment to its previous page. Views are bound in the
 * first-view callback passed to setContentView, so reset relies on that callback having run.
 */
package com.pelnenia.guanyuntrip.uis.personal.infos;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.dialog.DialogUtils;
import com.pelnenia.guanyuntrip.models.api.ApiClient;
import com.pelnenia.guanyuntrip.models.api.ResponseListener;
import com.pelnenia.guanyuntrip.models.api.bean.request.ApiRequest;
import com.pelnenia.guanyuntrip.models.api.bean.result.ApiResponse;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.uis.base.BasePersonalSubFragment;
import com.pelnenia.guanyuntrip.uis.base.TntCacheFragment;
import com.pelnenia.guanyuntrip.uis.personal.PersonalFragment;
import com.pelnenia.guanyuntrip.utils.AESUtil;
import com.pelnenia.guanyuntrip.views.InputCommon;

public class ResetPasswordFragment extends BasePersonalSubFragment {
    @BindView(R.id.input_old_pwd)
    InputCommon mInputOldPwd;
    @BindView(R.id.input_new_pwd)
    InputCommon mInputNewPwd;
    @BindView(R.id.input_confirm_new_pwd)
    InputCommon mInputConfirmNewPwd;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(inflater, container, R.layout.fragment_reset_password, new TntCacheFragment.IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                unbinder = ButterKnife.bind(getFragmentContext(), view);
            }
        });
    }

    @Override
    public int getTitle() {
        return R.string.reset_pwd_title;
    }

    @OnClick(R.id.btn_reset)
    public void reset() {
        // All three values are read before any check; the checks then stop at the first empty
        // field in the order old, new, confirm.
        String oldPwd = mInputOldPwd.getInputText();
        String newPwd = mInputNewPwd.getInputText();
        String newPwdConfirm = mInputConfirmNewPwd.getInputText();
        if (TextUtils.isEmpty(oldPwd)) {
            showMessage(getString(R.string.reset_pwd_input_hint_old));
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            showMessage(getString(R.string.reset_pwd_input_hint_new));
            return;
        }
        if (TextUtils.isEmpty(newPwdConfirm)) {
            showMessage(getString(R.string.reset_pwd_input_hint_confirm));
            return;
        }
        // The comparison is exact and case-sensitive: "abc1" and "Abc1" fail here with the
        // mismatch message, and the confirm value is never sent.
        if (!newPwd.equals(newPwdConfirm)) {
            showMessage(getString(R.string.msg_confirm_pwd_error));
            return;
        }
        try {
            // Encryption happens only after every check passes; if either call throws, reset
            // returns silently with no message and no request.
            oldPwd = AESUtil.encrypt(oldPwd, "AES_KEY_16_BYTES");
            newPwd = AESUtil.encrypt(newPwd, "AES_KEY_16_BYTES");
        } catch (Exception ignored) {
            return;
        }
        ApiRequest request = new ApiRequest();
        // The request carries only the user number from DataModel and the two encrypted passwords.
        request.addParam("userNo", DataModel.getInstance().getUserNo());
        request.addParam("oldPassword", oldPwd);
        request.addParam("newPassword", newPwd);
        ApiClient.getInstance().editPassword(request, getActivityContext(), new ResponseListener<ApiResponse>() {
            @Override
            public void onSuccess(String msg, ApiResponse result) {
                DialogUtils.showDialogSucc(getActivityContext(), false, msg,
                        getString(R.string.dialog_btn_confirm), new DialogUtils.BtnListener() {
                            @Override
                            public void onBtn() {
                                // Navigation waits for the user to confirm the success dialog.
                                backToPrevious();
                            }
                        });
            }

            @Override
            public void onFail(String msg) {
                // On failure the fields keep their text, so the user can retry without retyping.
                showMessage(msg);
            }
        });
    }

    private void backToPrevious() {
        // Requires this fragment to be a child of PersonalFragment: another parent type throws
        // ClassCastException, and no parent leaves a null to dereference.
        PersonalFragment parentFragment = (PersonalFragment) getParentFragment();
        parentFragment.toPreviousFragment();
    }
}
