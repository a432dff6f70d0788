/*
 * Reads the cached profile from DataModel once to fill the name field and the sex, phone and
 * real-name rows, and keeps the chosen sex in mSex until the user saves. Saving checks name, then
 * sex, and sends both with the user number through ApiClient. On success it writes them into the
 * cached UserMessage and posts EventUserMessageUpdate on the default EventBus. The password and
 * real-name pages are pushed onto PersonalFragment through toFragment, and onStart refreshes the
 * real-name row each time the page is shown.
 */
package com.pelnenia.guanyuntrip.uis.personal.infos;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.events.EventUserMessageUpdate;
import com.pelnenia.guanyuntrip.models.api.ApiClient;
import com.pelnenia.guanyuntrip.models.api.ResponseListener;
import com.pelnenia.guanyuntrip.models.api.bean.UserMessage;
import com.pelnenia.guanyuntrip.models.api.bean.request.ApiRequest;
import com.pelnenia.guanyuntrip.models.api.bean.result.ApiResponse;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.uis.base.BasePersonalSubFragment;
import com.pelnenia.guanyuntrip.uis.base.TntCacheFragment;
import com.pelnenia.guanyuntrip.uis.personal.PersonalFragment;
import com.pelnenia.guanyuntrip.views.InputCommon;
import com.pelnenia.guanyuntrip.views.LayoutInfo;
import com.pelnenia.guanyuntrip.views.LayoutInfoWithFunc;

import org.greenrobot.eventbus.EventBus;

/**
 * The user's profile: name and sex can be edited and saved; the password and real-name pages open
 * from here.
 */
public class InfosFragment extends BasePersonalSubFragment {

    @BindView(R.id.input_name)
    InputCommon mInputName;
    @BindView(R.id.info_sex)
    LayoutInfo mInfoSex;
    @BindView(R.id.info_phone)
    LayoutInfoWithFunc mInfoPhone;
    @BindView(R.id.info_reset_password)
    LayoutInfo mInfoResetPassword;
    @BindView(R.id.info_auth)
    LayoutInfoWithFunc mInfoAuth;

    Unbinder unbinder;

    /**
     * The sex shown and sent on save; it starts from the cached profile and changes only through
     * the dialog.
     */
    private String mSex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The callback runs only on first inflation, so the rows are filled from the cached
        // profile once and later visits keep any unsaved edits.
        return setContentView(inflater, container, R.layout.fragment_infos, new TntCacheFragment.IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                unbinder = ButterKnife.bind(getFragmentContext(), view);
                initViews();
            }
        });
    }

    @Override
    public void onStart() {
        // Runs after onCreateView, so the bound views exist when updateAuthUI reads them.
        super.onStart();
        // The status may have changed on the real-name page since this view was made.
        updateAuthUI();
    }

    private void initViews() {
        UserMessage userMessage = DataModel.getInstance().getUserMessage();
        mSex = userMessage.getSex();
        mInputName.setInputText(userMessage.getUserName());
        mInfoSex.setInfoText(mSex);
        mInfoPhone.setInfoText(userMessage.getTel());
        // The phone is shown but its button is disabled.
        mInfoPhone.setFuncEnable(false);

        mInfoSex.setOnInfoClickListener(new LayoutInfo.OnInfoClickListener() {
            @Override
            public void onInfoClick(View view) {
                showSelectSexDialog();
            }
        });
        mInfoResetPassword.setOnInfoClickListener(new LayoutInfo.OnInfoClickListener() {
            @Override
            public void onInfoClick(View view) {
                // Each tap pushes a new page instance.
                toFragment(new ResetPasswordFragment());
            }
        });
        mInfoAuth.setOnBtnFuncClickListener(new LayoutInfoWithFunc.OnBtnFucClickListener() {
            @Override
            public void onBtnFuncClick(View view) {
                toFragment(new RealAuthFragment());
            }
        });
    }

    private void updateAuthUI() {
        // Only status 1 counts as authenticated; for example, 0 shows the unauthed text and leaves
        // the button enabled.
        boolean authed = DataModel.getInstance().getUserMessage().getStatus() == UserMessage.STATUS_AUTHED;
        mInfoAuth.setInfoText(getString(authed ? R.string.infos_text_authed : R.string.infos_text_unauthed));
        // The button is enabled only while the user is not authenticated.
        mInfoAuth.setFuncEnable(!authed);
    }

    private void showSelectSexDialog() {
        DialogPlus.newDialog(getActivityContext())
                .setAdapter(new ArrayAdapter<String>(getActivityContext(), R.layout.dialog_list_item, R.id.text,
                        new String[]{"男", "女"}))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // The choice is only shown here; nothing is sent until updateInfos runs.
                        mSex = (String) item;
                        mInfoSex.setInfoText(mSex);
                        dialog.dismiss();
                    }
                })
                .setGravity(Gravity.CENTER)
                .create()
                .show();
    }

    @OnClick(R.id.btn_update)
    public void updateInfos() {
        final String name = mInputName.getInputText();
        // Name is checked before sex, and the first empty one shows its hint and stops the
        // request.
        if (TextUtils.isEmpty(name)) {
            showMessage(getString(R.string.real_auth_input_hint_name));
            return;
        }
        // Captured as final so the callback stores the value that was sent, even if mSex changes
        // while the request runs.
        final String sex = mSex;
        if (TextUtils.isEmpty(sex)) {
            showMessage(getString(R.string.infos_msg_sex));
            return;
        }
        ApiRequest request = new ApiRequest();
        // The user/ endpoints take the user number as "userno".
        request.addParam("userno", DataModel.getInstance().getUserNo());
        request.addParam("userName", name);
        request.addParam("sex", sex);
        ApiClient.getInstance().updateUserMessage(request, getActivityContext(), new ResponseListener<ApiResponse>() {
            @Override
            public void onSuccess(String msg, ApiResponse result) {
                // The cached profile object is changed in place, so any code holding it sees the
                // new name and sex before the event goes out.
                UserMessage userMessage = DataModel.getInstance().getUserMessage();
                userMessage.setUserName(name);
                userMessage.setSex(sex);
                EventBus.getDefault().post(new EventUserMessageUpdate());
                showMessage(msg);
            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
            }
        });
    }

    /**
     * Requires this page to be a child of PersonalFragment; any other parent fails the cast.
     */
    private void toFragment(BasePersonalSubFragment fragment) {
        ((PersonalFragment) getParentFragment()).addFragment(fragment);
    }

    @Override
    public int getTitle() {
        return R.string.infos_title;
    }
}
