/*
 * Shows the messages for DataModel's user number as a paged list with pull-to-refresh and
 * load-more, and opens a detail fragment when a row is tapped. The first load and each pull reset
 * mPageNum to 1 and replace the adapter's list; load-more increments mPageNum and appends. The
 * reply callback reads mPageNum to choose between replacing and appending and to pick which
 * indicator to stop, and it rolls the field back on failure. The load-more listener stays
 * installed only while the server reports more pages than have been loaded.
 */
package com.pelnenia.guanyuntrip.uis.personal.prefrences.msgs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.globals.Const;
import com.pelnenia.guanyuntrip.models.api.ApiClient;
import com.pelnenia.guanyuntrip.models.api.ResponseListener;
import com.pelnenia.guanyuntrip.models.api.bean.Msg;
import com.pelnenia.guanyuntrip.models.api.bean.request.ApiRequest;
import com.pelnenia.guanyuntrip.models.api.bean.result.GetMessageListResult;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.uis.base.BasePersonalSubFragment;
import com.pelnenia.guanyuntrip.uis.personal.PersonalFragment;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import net.tuofang.refresh.LoadMoreListView;

public class MsgsFragment extends BasePersonalSubFragment {

    @BindView(R.id.tv_sub_title)
    TextView mTvSubTitle;
    @BindView(R.id.lv_msgs)
    LoadMoreListView mLvMsgs;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    Unbinder unbinder;

    /**
     * Page of the latest request, starting at 1. Callbacks read this field when the reply arrives,
     * not the value that was sent.
     */
    private int mPageNum = 1;
    private MsgsAdapter mAdapterMsgs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msgs, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        newMsgs();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Redraws the rows on every start, so read flags changed on items, for example by
        // onMsgItemClick, show up.
        mAdapterMsgs.notifyDataSetChanged();
    }

    private void initViews() {
        mTvSubTitle.setText(R.string.msgs_title);

        mAdapterMsgs = new MsgsAdapter(getActivityContext());
        mLvMsgs.setAdapter(mAdapterMsgs);

        // Horizontal drags do not start a refresh.
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                newMsgs();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the list can't scroll further up, that is, when
                // it sits at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mLvMsgs, header);
            }
        });
    }

    private void newMsgs() {
        // Resetting to 1 makes the reply replace the list instead of appending to it.
        mPageNum = 1;
        msgs();
    }

    private void msgs() {
        ApiRequest request = new ApiRequest();
        request.addParam("userNo", DataModel.getInstance().getUserNo());
        request.addParam("pageNum", String.valueOf(mPageNum));
        // 20 rows per page. With totalPage 3, load-more fetches pages 2 and 3, and after page 3
        // the listener is removed.
        int pageSize = 20;
        request.addParam("pageSize", String.valueOf(pageSize));
        ApiClient.getInstance().getMessageList(request, getActivityContext(), new ResponseListener<GetMessageListResult>() {
            @Override
            public void onSuccess(String resultDesc, GetMessageListResult result) {
                // A null result goes through onFail, which ends the indicator and, for later
                // pages, steps the page back.
                if (result == null) {
                    onFail(resultDesc);
                    return;
                }

                // Page 1 comes from the first load or a pull, so its rows replace the list; any
                // later page is appended.
                if (mPageNum == 1) {
                    mAdapterMsgs.setMsgs(result.getMsgs());
                    mPtrFrame.refreshComplete();
                } else {
                    mAdapterMsgs.addMsgs(result.getMsgs());
                    mLvMsgs.onLoadMoreComplete();
                }
                mAdapterMsgs.notifyDataSetChanged();

                int totalPage = result.getTotalPage();
                // For example, totalPage 3 with mPageNum 2 keeps load-more active; with mPageNum 3
                // the listener is cleared.
                if (totalPage > mPageNum) {
                    mLvMsgs.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadMore();
                        }
                    });
                } else {
                    mLvMsgs.setOnLoadMoreListener(null);
                }
            }

            @Override
            public void onFail(String resultDesc) {
                // Ends the indicator that started the request; a failed later page is asked for
                // again on the next load-more.
                if (mPageNum == 1) {
                    mPtrFrame.refreshComplete();
                } else {
                    mPageNum--;
                    mLvMsgs.onLoadMoreComplete();
                }
                showMessage(resultDesc);
            }
        });
    }

    private void loadMore() {
        // The page is advanced before the request so the callback sees the page the reply belongs
        // to.
        mPageNum = mPageNum + 1;
        msgs();
    }

    @OnItemClick(R.id.lv_msgs)
    public void onMsgItemClick(int position) {
        MsgDetailFragment fragment = new MsgDetailFragment();
        // Marks the adapter's own Msg object as read before passing it on, so its row draws in
        // black on the next redraw.
        Msg msg = mAdapterMsgs.getItem(position);
        msg.setIsRead(1);
        Bundle bundle = new Bundle();
        bundle.putSerializable(Const.EXTRA_MSG, msg);
        // The detail fragment reads this Msg back from Const.EXTRA_MSG. The parent fragment must
        // be a PersonalFragment for the cast that follows.
        fragment.setArguments(bundle);
        ((PersonalFragment) getParentFragment()).addFragment(fragment);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public int getTitle() {
        return R.string.msgs_title;
    }

    /**
     * Holds the rows. The list is null until the first setMsgs or addMsgs call, and getCount
     * reports 0 in that case.
     */
    public class MsgsAdapter extends BaseAdapter {

        private Context mContext;
        private List<Msg> mMsgs;

        private LayoutInflater mInflater;

        public MsgsAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        public void setMsgs(List<Msg> msgs) {
            // Stores the given list reference itself, so later addMsgs calls append to that same
            // list.
            mMsgs = msgs;
        }

        public void addMsgs(List<Msg> msgs) {
            if (mMsgs == null) {
                mMsgs = new ArrayList<>();
            }
            mMsgs.addAll(msgs);
        }

        @Override
        public int getCount() {
            return mMsgs == null ? 0 : mMsgs.size();
        }

        @Override
        public Msg getItem(int position) {
            return mMsgs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change whenever the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated and tagged with a ViewHolder once; recycled rows reuse the
            // holder from their tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_msg, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Msg msg = mMsgs.get(position);
            holder.mTvTitle.setText(msg.getTitle());
            holder.mTvTime.setText(msg.getCreateTime("yyyy-MM-dd"));
            // Read rows draw the dot and title in black. Unread rows use color_red for the dot and
            // color_444444 for the title.
            if (msg.isRead()) {
                holder.mTvDot.setTextColor(getResources().getColor(R.color.black));
                holder.mTvTitle.setTextColor(getResources().getColor(R.color.black));
            } else {
                holder.mTvDot.setTextColor(getResources().getColor(R.color.color_red));
                holder.mTvTitle.setTextColor(getResources().getColor(R.color.color_444444));
            }
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.tv_dot)
            TextView mTvDot;
            @BindView(R.id.tv_title)
            TextView mTvTitle;
            @BindView(R.id.tv_time)
            TextView mTvTime;

            ViewHolder(View itemView) {
                // Binding through the generated holder binding fills the three TextView fields.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
