/*
 * Loads the cared-for lines through ApiClient into FollowsAdapter and tracks the current page in
 * mPageNum: newFollows resets it to 1, loadMore raises it, and a failed later page lowers it
 * again. The response callback chooses whether to replace or append rows, toggles the empty view,
 * ends the pull or load-more animation, and attaches the load-more listener only while pages
 * remain. Cancelling a line reloads from page 1. Tapping a row fetches its detail URL and opens it
 * in WebActivity.
 */
package com.pelnenia.guanyuntrip.uis.personal.follows;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.globals.Const;
import com.pelnenia.guanyuntrip.models.api.ApiClient;
import com.pelnenia.guanyuntrip.models.api.ResponseListener;
import com.pelnenia.guanyuntrip.models.api.bean.Follow;
import com.pelnenia.guanyuntrip.models.api.bean.request.ApiRequest;
import com.pelnenia.guanyuntrip.models.api.bean.result.ApiResponse;
import com.pelnenia.guanyuntrip.models.api.bean.result.GetCareLinesListResult;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.uis.base.BasePersonalSubFragment;
import com.pelnenia.guanyuntrip.uis.base.TntCacheFragment;
import com.pelnenia.guanyuntrip.uis.web.WebActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import net.tuofang.refresh.LoadMoreListView;

/**
 * The user's cared-for lines, 20 per page. Pull-to-refresh reloads page 1 and scrolling to the end
 * appends the next page.
 */
public class FollowsFragment extends BasePersonalSubFragment {

    @BindView(R.id.lv_follows)
    LoadMoreListView mLvFollows;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.empty_view)
    TextView mEmptyView;

    Unbinder unbinder;

    /**
     * The page of the request in flight or of the last one loaded; 1 means the list is being
     * replaced rather than extended.
     */
    private int mPageNum = 1;
    private FollowsAdapter mAdapterFollows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The callback runs only when the view is first inflated, so binding, adapter setup and
        // the first load happen once per fragment instance, and coming back reuses the list as it
        // was.
        return setContentView(inflater, container, R.layout.fragment_follows, new TntCacheFragment.IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                unbinder = ButterKnife.bind(getFragmentContext(), view);
                initViews();
                newFollows();
            }
        });
    }

    private void initViews() {
        mAdapterFollows = new FollowsAdapter(getActivityContext());
        mLvFollows.setAdapter(mAdapterFollows);

        // Keeps a sideways swipe from starting a pull-to-refresh.
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                newFollows();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only while the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mLvFollows, header);
            }
        });
    }

    void newFollows() {
        // Dropping back to page 1 makes the callback replace the adapter's rows and end the pull
        // animation.
        mPageNum = 1;
        follows();
    }

    private void follows() {
        ApiRequest request = new ApiRequest();
        request.addParam("userNo", DataModel.getInstance().getUserNo());
        // Pages are numbered from 1.
        request.addParam("pageNum", String.valueOf(mPageNum));
        request.addParam("pageSize", String.valueOf(Const.DEFAULT_PAGE_SIZE));
        ApiClient.getInstance().getCareLinesList(request, getActivityContext(), new ResponseListener<GetCareLinesListResult>() {
            @Override
            public void onSuccess(String msg, GetCareLinesListResult result) {
                // A null result goes through onFail, so page 1 still ends the refresh and a later
                // page rolls back mPageNum.
                if (result == null) {
                    onFail(msg);
                    return;
                }
                // Page 1 replaces the list and ends the pull-to-refresh; later pages append.
                if (mPageNum == 1) {
                    if (result.getFollows() == null || result.getFollows().size() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mLvFollows.setVisibility(View.GONE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                        mLvFollows.setVisibility(View.VISIBLE);
                    }
                    // The adapter keeps the server's list itself; a null list leaves it empty with
                    // a count of 0.
                    mAdapterFollows.setFollows(result.getFollows());
                    mPtrFrame.refreshComplete();
                } else {
                    mAdapterFollows.addFollows(result.getFollows());
                    mLvFollows.onLoadMoreComplete();
                }
                mAdapterFollows.notifyDataSetChanged();

                // With totalPage 3, the listener is set after page 1 and after page 2. After page
                // 3 the check 3 > 3 fails and the listener is removed, so scrolling past the end
                // asks for nothing more.
                if (result.getTotalPage() > mPageNum) {
                    mLvFollows.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadMore();
                        }
                    });
                } else {
                    mLvFollows.setOnLoadMoreListener(null);
                }
            }

            @Override
            public void onFail(String msg) {
                // A failed later page is asked for again on the next load-more.
                if (mPageNum == 1) {
                    mPtrFrame.refreshComplete();
                } else {
                    // Undoes loadMore's increment; for example, a failed page 3 puts mPageNum back
                    // to 2, and the next load-more asks for 3 again.
                    mPageNum--;
                    mLvFollows.onLoadMoreComplete();
                }
                // An empty message shows no toast.
                showMessage(msg);
            }
        });
    }

    private void loadMore() {
        mPageNum++;
        follows();
    }

    private void noCareLine(Follow follow) {
        // Sends only the row's id to noCareLine.
        ApiRequest request = new ApiRequest();
        request.addParam("id", follow.getThisId());
        ApiClient.getInstance().noCareLine(request, getActivityContext(), new ResponseListener<ApiResponse>() {
            @Override
            public void onSuccess(String msg, ApiResponse result) {
                showMessage(msg);
                // Reloading from page 1 drops any appended pages and brings totalPage and the
                // empty view up to date after the removal.
                newFollows();
            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
            }
        });
    }

    @OnItemClick(R.id.lv_follows)
    public void onFollowItemClick(int position) {
        // The position comes straight from the list's item click, so it indexes the adapter's
        // current rows.
        Follow follow = mAdapterFollows.getItem(position);
        ApiRequest request = new ApiRequest();
        request.addParam("id", follow.getThisId());
        ApiClient.getInstance().getCareLineDetail(request, getActivityContext(), new ResponseListener<String>() {
            @Override
            public void onSuccess(String msg, String url) {
                // An empty URL opens nothing and only shows the server's message.
                if (TextUtils.isEmpty(url)) {
                    showMessage(msg);
                } else {
                    Intent intent = new Intent(getActivityContext(), WebActivity.class);
                    // WebActivity reads the page address from EXTRA_URL.
                    intent.putExtra(WebActivity.EXTRA_URL, url);
                    startActivity(intent);
                }
            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
            }
        });
    }

    @Override
    public int getTitle() {
        // PersonalFragment shows this string as the toolbar title.
        return R.string.follows_title;
    }

    /**
     * An inner class, so getView can use the fragment's getString and noCareLine.
     */
    public class FollowsAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<Follow> mFollows;

        public FollowsAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public void setFollows(List<Follow> follows) {
            // The list is held as passed, not copied, so later addFollows calls append into it.
            mFollows = follows;
        }

        public void addFollows(List<Follow> follows) {
            // Covers a later page arriving while no list is held, for example after page 1 came
            // back with a null list.
            if (mFollows == null) {
                mFollows = new ArrayList<>();
            }
            mFollows.addAll(follows);
        }

        @Override
        public int getCount() {
            return mFollows == null ? 0 : mFollows.size();
        }

        @Override
        public Follow getItem(int position) {
            return mFollows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since rows carry no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already carries its ViewHolder in its tag, so inflation and view
            // lookup happen only for new rows.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_follow, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Final so the cancel listener below can capture this row's follow.
            final Follow follow = mFollows.get(position);
            holder.mTvLineName.setText(follow.getLineName());
            // startName and endName are the line's terminals in the up direction; a down entry
            // runs the other way.
            if (follow.getUpDown() == Follow.DOWN) {
                holder.mTvDirection.setText(getString(R.string.follows_text_direction, follow.getEndName(), follow.getStartName()));
            } else {
                holder.mTvDirection.setText(getString(R.string.follows_text_direction, follow.getStartName(), follow.getEndName()));
            }
            // Fills the first and last times into the times string resource.
            holder.mTvTimes.setText(getString(R.string.follows_text_times, follow.getStarTime(), follow.getLastTime()));
            // Replaced on every bind, so a recycled row cancels the line it shows now.
            holder.mBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noCareLine(follow);
                }
            });
            return convertView;
        }

        /**
         * ButterKnife fills these fields from the row view when the holder is built.
         */
        class ViewHolder {
            @BindView(R.id.tv_line_name)
            TextView mTvLineName;
            @BindView(R.id.tv_direction)
            TextView mTvDirection;
            @BindView(R.id.tv_times)
            TextView mTvTimes;
            @BindView(R.id.btn_cancel)
            Button mBtnCancel;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
