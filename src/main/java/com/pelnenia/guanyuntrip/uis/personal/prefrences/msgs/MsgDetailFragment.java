/*
 * Shows one message's title, date and content. It first renders the Msg passed in the fragment
 * arguments, then asks the server for the same message by its id and renders again with the reply.
 * onCreateView binds the views, reads the argument, fills the views, and only then starts the
 * request, so both renders find the views bound. An empty reply or a failure shows the server's
 * description and leaves the first render on screen.
 */
package com.pelnenia.guanyuntrip.uis.personal.prefrences.msgs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.globals.Const;
import com.pelnenia.guanyuntrip.models.api.ApiClient;
import com.pelnenia.guanyuntrip.models.api.ResponseListener;
import com.pelnenia.guanyuntrip.models.api.bean.Msg;
import com.pelnenia.guanyuntrip.models.api.bean.request.ApiRequest;
import com.pelnenia.guanyuntrip.uis.base.BasePersonalSubFragment;

public class MsgDetailFragment extends BasePersonalSubFragment {

    @BindView(R.id.tv_sub_title)
    TextView mTvSubTitle;
    @BindView(R.id.tv_msg_title)
    TextView mTvMsgTitle;
    @BindView(R.id.tv_msg_time)
    TextView mTvMsgTime;
    @BindView(R.id.tv_msg_content)
    TextView mTvMsgContent;
    Unbinder unbinder;

    private Msg mMsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        initDatas();
        initViews();
        msgDetail();
        return view;
    }

    private void initDatas() {
        // getArguments() must be non-null here. If no Msg is stored under Const.EXTRA_MSG, mMsg
        // stays null, and both updateMsgUI and msgDetail then do nothing.
        mMsg = (Msg) getArguments().getSerializable(Const.EXTRA_MSG);
    }

    private void initViews() {
        mTvSubTitle.setText(R.string.msgs_title);
        // Fills the views from the passed-in copy so the page is not blank while the request is in
        // flight.
        updateMsgUI();
    }

    private void msgDetail() {
        if (mMsg == null) {
            return;
        }
        ApiRequest request = new ApiRequest();
        request.addParam("id", mMsg.getThisId());
        ApiClient.getInstance().getMessageById(request, getActivityContext(), new ResponseListener<Msg>() {
            @Override
            public void onSuccess(String resultDesc, Msg result) {
                if (result == null) {
                    showMessage(resultDesc);
                    return;
                }
                // The reply replaces the passed message entirely, so the second render shows the
                // server's values.
                mMsg = result;
                updateMsgUI();
            }

            @Override
            public void onFail(String resultDesc) {
                showMessage(resultDesc);
            }
        });
    }

    private void updateMsgUI() {
        if (mMsg == null) {
            return;
        }
        mTvMsgTitle.setText(mMsg.getTitle());
        // The creation date is formatted as yyyy-MM-dd and placed into the msg_detail_time format
        // string.
        mTvMsgTime.setText(getString(R.string.msg_detail_time, mMsg.getCreateTime("yyyy-MM-dd")));
        mTvMsgContent.setText(mMsg.getContent());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the four bound view fields; a second unbind would throw IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public int getTitle() {
        return R.string.msgs_title;
    }
}
