package com.pelnenia.guanyuntrip.uis.personal.prefrences;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.events.EventUserQuit;
import com.pelnenia.guanyuntrip.models.api.ApiClient;
import com.pelnenia.guanyuntrip.models.api.ResponseListener;
import com.pelnenia.guanyuntrip.models.api.bean.request.ApiRequest;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.uis.base.BasePersonalSubFragment;
import com.pelnenia.guanyuntrip.uis.base.TntCacheFragment;
import com.pelnenia.guanyuntrip.uis.personal.PersonalFragment;
import com.pelnenia.guanyuntrip.uis.personal.prefrences.msgs.MsgsFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Root page of the personal tab: the entry to the messages list with the unread count.
 */
public class PrefrencesFragment extends BasePersonalSubFragment {

    @BindView(R.id.tv_unread)
    TextView mTvUnread;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(inflater, container, R.layout.fragment_prefrences, new TntCacheFragment.IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                unbinder = ButterKnife.bind(getFragmentContext(), view);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The parent replaces this page rather than keeping it, so the subscription and the count
        // follow each showing, e.g. after messages were read or after login.
        EventBus.getDefault().register(this);
        unreadMessages();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void unreadMessages() {
        if (!DataModel.getInstance().alreadyLogin()) {
            mTvUnread.setVisibility(View.GONE);
            return;
        }
        ApiRequest request = new ApiRequest();
        request.addParam("userNo", DataModel.getInstance().getUserNo());
        ApiClient.getInstance().getUnreadMessages(request, getActivityContext(), new ResponseListener<Integer>() {
            @Override
            public void onSuccess(String msg, Integer count) {
                if (count != null && count > 0) {
                    mTvUnread.setVisibility(View.VISIBLE);
                    mTvUnread.setText(String.valueOf(count));
                } else {
                    mTvUnread.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
            }
        });
    }

    @OnClick(R.id.layout_msgs)
    public void toMsgs() {
        PersonalFragment parentFragment = (PersonalFragment) getParentFragment();
        if (DataModel.getInstance().alreadyLogin()) {
            parentFragment.addFragment(new MsgsFragment());
        } else {
            parentFragment.toLogin();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventUserQuit event) {
        mTvUnread.setVisibility(View.GONE);
    }

    @Override
    public int getTitle() {
        return R.string.prefrences_title;
    }

    @Override
    public boolean hasReturn() {
        return false;
    }
}
