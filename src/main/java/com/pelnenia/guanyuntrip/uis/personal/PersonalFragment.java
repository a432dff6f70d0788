/*
 * Shows the personal page: a header with the avatar and name, a row of tabs, and a child-fragment
 * container driven by a stack of sub-fragments. The root entry is the preferences page. Picking a
 * tab while logged in resets the stack to the root plus that tab's page; picking one while logged
 * out clears the tab and opens the login screen. The return button pops the stack, and each page
 * shown through replaceFragment sets the toolbar title, back area and right-hand action. Login
 * results, user events and the quit dialog all redraw the header through updateUserInfoUI, which
 * reads the shared DataModel singleton.
 */
package com.pelnenia.guanyuntrip.uis.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.dialog.DialogUtils;
import com.pelnenia.guanyuntrip.events.EventMainTabWallet;
import com.pelnenia.guanyuntrip.events.EventUserLogin;
import com.pelnenia.guanyuntrip.events.EventUserMessageUpdate;
import com.pelnenia.guanyuntrip.events.EventUserQuit;
import com.pelnenia.guanyuntrip.globals.Const;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.uis.base.BasePersonalSubFragment;
import com.pelnenia.guanyuntrip.uis.base.TntCacheFragment;
import com.pelnenia.guanyuntrip.uis.common.LoginActivity;
import com.pelnenia.guanyuntrip.uis.personal.follows.FollowsFragment;
import com.pelnenia.guanyuntrip.uis.personal.infos.InfosFragment;
import com.pelnenia.guanyuntrip.uis.personal.prefrences.PrefrencesFragment;
import com.pelnenia.guanyuntrip.uis.personal.wallet.WalletFragment;
import com.pelnenia.guanyuntrip.views.TntIconText;
import com.pelnenia.guanyuntrip.views.TntRadioButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalFragment extends TntCacheFragment {

    /**
     * Request code passed to startActivityForResult in toLogin and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_LOGIN = Const.REQ_CODE_LOGIN;

    @BindView(R.id.btn_return)
    TntIconText mBtnReturn;
    @BindView(R.id.tv_return)
    TextView mTvReturn;
    @BindView(R.id.layout_left_btns)
    LinearLayout mLayoutLeftBtns;
    @BindView(R.id.navigator_title)
    TextView mNavigatorTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.layout_right_btns)
    LinearLayout mLayoutRightBtns;
    @BindView(R.id.tb_navigator)
    Toolbar mTbNavigator;
    @BindView(R.id.iv_head)
    SimpleDraweeView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.rg_personal_tabs)
    RadioGroup mRgPersonalTabs;
    @BindView(R.id.radio_follows)
    TntRadioButton mRadioFollows;
    @BindView(R.id.radio_wallet)
    TntRadioButton mRadioWallet;
    @BindView(R.id.radio_infos)
    TntRadioButton mRadioInfos;

    private DataModel mDataModel;
    /**
     * Navigation stack: index 0 is the root page pushed in initViews and the last entry is the
     * page on screen; clearAndAddFragment and the quit path expect it to hold at least the root.
     */
    private List<BasePersonalSubFragment> mFragments = new ArrayList<>();
    /**
     * Kept in a field so toPreviousFragment can detach and reattach it around clearCheck.
     */
    private RadioGroup.OnCheckedChangeListener mRadioGroupCheckedChangeListener;

    /**
     * Handle returned by ButterKnife.bind; its unbind nulls the view fields and removes the click
     * listeners.
     */
    Unbinder unbinder;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(inflater, container, R.layout.fragment_personal, new IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                unbinder = ButterKnife.bind(getFragmentContext(), view);
                // Registers the @Subscribe handlers below; onDestroy removes the registration.
                EventBus.getDefault().register(PersonalFragment.this);

                // initDatas must run before initViews, because initViews and the tab listener read
                // mDataModel.
                initDatas();

                initViews();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化数据源
     */
    private void initDatas() {
        mDataModel = DataModel.getInstance();
    }

    /**
     * 初始化 View
     */
    private void initViews() {
        // Pushes the root page, so the stack holds one entry before any tab can be chosen.
        addFragment(new PrefrencesFragment());

        mRadioGroupCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_follows:
                        if (mDataModel.alreadyLogin()) {
                            clearAndAddFragment(new FollowsFragment());
                        } else {
                            // Unchecks the tab so it does not look selected while logged out;
                            // clearCheck calls this listener again with -1, which matches no case.
                            group.clearCheck();
                            toLogin();
                        }
                        break;
                    case R.id.radio_infos:
                        if (mDataModel.alreadyLogin()) {
                            clearAndAddFragment(new InfosFragment());
                        } else {
                            group.clearCheck();
                            toLogin();
                        }
                        break;
                    case R.id.radio_wallet:
                        if (mDataModel.alreadyLogin()) {
                            clearAndAddFragment(new WalletFragment());
                        } else {
                            group.clearCheck();
                            toLogin();
                        }
                        break;
                }
            }
        };
        mRgPersonalTabs.setOnCheckedChangeListener(mRadioGroupCheckedChangeListener);

        updateUserInfoUI();
    }

    private void updateUserInfoUI() {
        if (DataModel.getInstance().alreadyLogin()) {
            // The avatar is only replaced when a URL exists; otherwise the view keeps the image it
            // last showed.
            if (!TextUtils.isEmpty(mDataModel.getUserMessage().getImageUrl())) {
                mIvHead.setImageURI(mDataModel.getUserMessage().getImageUrl());
            }
            mTvName.setText(mDataModel.getUserMessage().getUserName());
            setToolBarRight(getString(R.string.perfrences_text_quit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showQuitDialog();
                }
            });
        } else {
            mTvName.setText(getString(R.string.personal_login));
            mIvHead.setImageResource(R.drawable.icon_camera);
            // Null text hides the right-hand action while logged out.
            setToolBarRight(null, null);
        }
    }

    /**
     * Keeps only the root and then pushes the new page, so tab pages never pile up: [root,
     * follows] becomes [root, wallet] when the wallet tab is chosen. Throws if the stack is empty.
     */
    private void clearAndAddFragment(BasePersonalSubFragment _fragment) {
        List<BasePersonalSubFragment> _fs = new ArrayList<>();
        _fs.add(mFragments.get(0));
        mFragments = _fs;

        addFragment(_fragment);
    }

    public void addFragment(BasePersonalSubFragment _fragment) {
        mFragments.add(_fragment);
        replaceFragment(_fragment);
    }

    @OnClick(R.id.btn_return)
    public void toPreviousFragment() {
        int _size = mFragments.size();
        if (_size <= 1) {
            return;
        }
        mFragments.remove(_size - 1);

        _size = mFragments.size();
        replaceFragment(mFragments.get(_size - 1));

        if (_size == 1) {
            // The listener is detached so that clearing the selection does not run the tab
            // handler, then put back.
            mRgPersonalTabs.setOnCheckedChangeListener(null);

            mRgPersonalTabs.clearCheck();

            mRgPersonalTabs.setOnCheckedChangeListener(mRadioGroupCheckedChangeListener);
        }
    }

    /**
     * Shows a page in the child container and sets the toolbar from that page's getters; when the
     * page has no right action, the quit action is offered only while logged in. Back navigation
     * passes instances already held in mFragments, so the same instance can be shown more than
     * once.
     */
    private void replaceFragment(BasePersonalSubFragment _fragment) {
        mNavigatorTitle.setText(_fragment.getTitle());
        if (_fragment.hasReturn()) {
            mLayoutLeftBtns.setVisibility(View.VISIBLE);
        } else {
            mLayoutLeftBtns.setVisibility(View.GONE);
        }

        if (_fragment.hasRight()) {
            setToolBarRight(getString(_fragment.getRightText()), _fragment.getRightClick());
        } else {
            if (DataModel.getInstance().alreadyLogin()) {
                setToolBarRight(getString(R.string.perfrences_text_quit), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showQuitDialog();
                    }
                });
            } else {
                setToolBarRight(null, null);
            }
        }
        // commit schedules the swap on the main thread instead of running it at once.
        FragmentTransaction _ft = getChildFragmentManager().beginTransaction();
        _ft.replace(R.id.container_fragment, _fragment);
        _ft.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The header is refreshed only for the login request with RESULT_OK; every result still
        // reaches super.
        if (requestCode == REQUEST_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                updateUserInfoUI();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.iv_head, R.id.tv_name})
    public void toLogin() {

        // Does nothing when already logged in; it is also reached from the tab listener after a
        // tab is chosen while logged out.
        if (!mDataModel.alreadyLogin()) {
            Intent _it = new Intent(getActivityContext(), LoginActivity.class);
            startActivityForResult(_it, REQUEST_LOGIN);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventUserMessageUpdate _event) {
        updateUserInfoUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventUserLogin _event) {
        updateUserInfoUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMainTabWallet _event) {
    }

    /**
     * Null or empty text hides the right label; the click listener is only replaced when the label
     * is shown, so a hidden label keeps its old listener.
     */
    protected void setToolBarRight(String _right, View.OnClickListener _listener) {
        if(TextUtils.isEmpty(_right)) {
            mTvRight.setVisibility(View.GONE);
        } else {
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText(_right);
            mTvRight.setOnClickListener(_listener);
        }
    }

    private void showQuitDialog() {
        DialogUtils.showDialog(getActivityContext(),
                true ,
                true,
                "是否退出登录？",
                null,
                getString(R.string.dialog_btn_confirm),
                true,
                new DialogUtils.BtnListener() {

                    @Override
                    public void onBtn() {
                        // 通知各模块退出登录
                        EventBus.getDefault().post(new EventUserQuit());
                        DataModel.getInstance().clearLogin();

                        // Back to the root from any depth. updateUserInfoUI must come after
                        // clearLogin so the logged-out state is drawn.
                        mFragments.subList(Math.min(2, mFragments.size()), mFragments.size()).clear();
                        // Pops down to the root and unchecks the tabs; with only the root left it
                        // returns at once and the root stays on screen.
                        toPreviousFragment();
                        updateUserInfoUI();
                    }
                });
    }
}
