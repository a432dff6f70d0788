/*
 * Shows the user's recharge-type transaction records in a pull-to-refresh list that loads page by
 * page, and lets each row's button request a refund through WeChat or Alipay. On first view
 * creation the views are bound, the adapter and refresh handler are set up, and page 1 is fetched.
 * refunds() asks for page mPageNum. Its callback either replaces the adapter's list and closes the
 * refresh header (page 1), or appends to the list and closes the load-more footer. It then adds or
 * removes the load-more listener based on the total page count. A successful refund shows a dialog
 * whose confirm button reloads from page 1.
 */
package com.pelnenia.guanyuntrip.uis.personal.wallet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.dialog.DialogUtils;
import com.pelnenia.guanyuntrip.globals.Const;
import com.pelnenia.guanyuntrip.models.api.ApiClient;
import com.pelnenia.guanyuntrip.models.api.ResponseListener;
import com.pelnenia.guanyuntrip.models.api.bean.Transaction;
import com.pelnenia.guanyuntrip.models.api.bean.request.ApiRequest;
import com.pelnenia.guanyuntrip.models.api.bean.result.ApiResponse;
import com.pelnenia.guanyuntrip.models.api.bean.result.GetTransactionRecordResult;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.uis.base.BasePersonalSubFragment;
import com.pelnenia.guanyuntrip.uis.base.TntCacheFragment;
import com.pelnenia.guanyuntrip.utils.DateUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import net.tuofang.refresh.LoadMoreListView;

public class RefundsFragment extends BasePersonalSubFragment {

    /**
     * Sent as the "type" request parameter; nothing in this class reassigns mCurType, so every
     * request asks for this type.
     */
    public static final int TRANSACTION_TYPE_RECHARGE = 1;

    @BindView(R.id.lv_refunds)
    LoadMoreListView mLvRefunds;

    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;

    @BindView(R.id.empty_view)
    TextView mEmptyView;

    Unbinder unbinder;

    private RefundsAdapter mAdapterRefunds;
    /**
     * The 1-based page of the pending or last request. newRefunds sets it to 1, loadMore raises
     * it, and onFail lowers it after a failed later page. The callbacks read it to decide between
     * replacing and appending, and which indicator to close.
     */
    private int mPageNum = 1;
    private int mCurType = TRANSACTION_TYPE_RECHARGE;

    @Override
    public int getTitle() {
        return R.string.refund_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(inflater, container, R.layout.fragment_refunds, new TntCacheFragment.IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View rootView) {
                // Views must be bound before initViews, because initViews and the first request
                // use mLvRefunds, mPtrFrame and mEmptyView.
                unbinder = ButterKnife.bind(getFragmentContext(), rootView);
                initViews();
                newRefunds();
            }
        });
    }

    private void initViews() {
        mAdapterRefunds = new RefundsAdapter(getActivityContext());
        mLvRefunds.setAdapter(mAdapterRefunds);

        // setting PtrFrameLayout
        mPtrFrame.disableWhenHorizontalMove(true);
        // Pull-to-refresh always restarts from page 1 instead of reloading the current page.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                newRefunds();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows the pull only when the list itself cannot scroll further up, so dragging
                // inside a scrolled list scrolls it instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mLvRefunds, header);
            }
        });
    }

    /**
     * Entry point for the first load, pull-to-refresh and the reload after a successful refund;
     * resetting the page makes the response replace the list rather than append.
     */
    void newRefunds() {
        mPageNum = 1;
        refunds();
    }

    private void refunds() {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.addParam("userNo", DataModel.getInstance().getUserNo());
        apiRequest.addParam("pageNum", String.valueOf(mPageNum));
        apiRequest.addParam("pageSize", String.valueOf(Const.DEFAULT_PAGE_SIZE));
        apiRequest.addParam("type", String.valueOf(mCurType));
        // The start and end dates come from dateBeforeTodayByMonth with 1 and 0 in yyyy-MM-dd
        // form, so the query covers the span between those two dates.
        apiRequest.addParam("startTime", DateUtils.dateBeforeTodayByMonth(1, "yyyy-MM-dd"));
        apiRequest.addParam("endTime", DateUtils.dateBeforeTodayByMonth(0, "yyyy-MM-dd"));

        ApiClient.getInstance().getTransactionRecord(apiRequest, getActivityContext(), new ResponseListener<GetTransactionRecordResult>() {
            @Override
            public void onSuccess(String message, GetTransactionRecordResult result) {
                // A null result is handled as a failure.
                if (result == null) {
                    onFail(message);
                } else {
                    // Page 1 replaces the whole list and toggles the empty view. Later pages only
                    // append, so an empty later page leaves the current rows and visibility
                    // unchanged.
                    if (mPageNum == 1) {
                        // 判断列表为空
                        if (result.getTransactions() == null || result.getTransactions().size() == 0) {
                            mEmptyView.setVisibility(View.VISIBLE);
                            mLvRefunds.setVisibility(View.GONE);
                        } else {
                            mEmptyView.setVisibility(View.GONE);
                            mLvRefunds.setVisibility(View.VISIBLE);
                        }

                        // The result's list is stored as it is, even when null; getCount treats
                        // null as zero rows.
                        mAdapterRefunds.setTransactions(result.getTransactions());
                        mPtrFrame.refreshComplete();
                    } else {
                        mAdapterRefunds.addTransactions(result.getTransactions());
                        mLvRefunds.onLoadMoreComplete();
                    }
                    // Needed in both branches, since the adapter's setters only change its list
                    // and never notify the ListView.
                    mAdapterRefunds.notifyDataSetChanged();
                    // For example, with totalPage 3 after page 1: 3 > 1, so the listener is set
                    // and a scroll to the end loads page 2. After page 3: 3 > 3 is false, so the
                    // listener is removed and no further page is requested.
                    if (result.getTotalPage() > mPageNum) {
                        mLvRefunds.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                loadMore();
                            }
                        });
                    } else {
                        mLvRefunds.setOnLoadMoreListener(null);
                    }
                }
            }

            @Override
            public void onFail(String message) {
                // mPageNum tells which indicator belongs to the failed request: the refresh header
                // for page 1, the list footer otherwise, where the failed page is asked for again
                // on the next load-more.
                if (mPageNum == 1) {
                    mPtrFrame.refreshComplete();
                } else {
                    mPageNum--;
                    mLvRefunds.onLoadMoreComplete();
                }
                showMessage(message);
            }
        });
    }

    private void loadMore() {
        // The page is raised before the request so the callback sees the new number; onFail lowers
        // it again if this page fails.
        mPageNum++;
        refunds();
    }

    /**
     * Transactions whose pay way is neither WeChat nor Alipay fall through both branches, and no
     * request is sent.
     */
    private void refund(Transaction transaction) {
        if (transaction.getPayWay() == Transaction.PAY_WAY_WECHAT) {
            ApiRequest apiRequest = new ApiRequest();
            apiRequest.addParam("userNo", DataModel.getInstance().getUserNo());
            // The WeChat request keys the transaction's serial number as recharge_no, while the
            // Alipay branch sends the same getSno value as trade_no.
            apiRequest.addParam("recharge_no", transaction.getSno());
            apiRequest.addParam("amount", String.valueOf(transaction.getRechargeMoney()));
            ApiClient.getInstance().wechatRefund(apiRequest, getActivityContext(), new ResponseListener<ApiResponse>() {
                @Override
                public void onSuccess(String message, ApiResponse result) {
                    DialogUtils.showDialogSucc(getActivityContext(), false, message, getString(R.string.dialog_btn_confirm), new DialogUtils.BtnListener() {
                        @Override
                        public void onBtn() {
                            // Reloading from page 1 refetches the records, so the refunded row
                            // comes back with its state and shows the disabled refunded button.
                            newRefunds();
                        }
                    });
                }

                @Override
                public void onFail(String message) {
                    // On failure only the message is shown; the list is not reloaded, so the row
                    // keeps its refund button for another try.
                    DialogUtils.showDialog(getActivityContext(), true, true, message, null,
                            getString(R.string.dialog_btn_confirm), true, null);
                }
            });
        } else if (transaction.getPayWay() == Transaction.PAY_WAY_ALIPAY) {
            ApiRequest apiRequest = new ApiRequest();
            apiRequest.addParam("userNo", DataModel.getInstance().getUserNo());
            apiRequest.addParam("trade_no", transaction.getSno());
            apiRequest.addParam("amount", transaction.getRechargeMoneyStr());
            ApiClient.getInstance().alipayRefund(apiRequest, getActivityContext(), new ResponseListener<ApiResponse>() {
                @Override
                public void onSuccess(String message, ApiResponse result) {
                    DialogUtils.showDialogSucc(getActivityContext(), false, message, getString(R.string.dialog_btn_confirm), new DialogUtils.BtnListener() {
                        @Override
                        public void onBtn() {
                            newRefunds();
                        }
                    });
                }

                @Override
                public void onFail(String message) {
                    DialogUtils.showDialog(getActivityContext(), true, true, message, null,
                            getString(R.string.dialog_btn_confirm), true, null);
                }
            });
        }
    }

    /**
     * Backs the refund ListView with a list of Transaction rows and turns each one into a recycled
     * row view whose button calls the fragment's refund().
     */
    public class RefundsAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;

        private List<Transaction> mTransactions;

        public RefundsAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        public void setTransactions(List<Transaction> transactions) {
            // Keeps the caller's list reference instead of copying it, so later addTransactions
            // calls append into that same list object.
            mTransactions = transactions;
        }

        public void addTransactions(List<Transaction> transactions) {
            // Creates a list on first append, in case setTransactions was never called or stored
            // null.
            if (mTransactions == null) {
                mTransactions = new ArrayList<>();
            }
            mTransactions.addAll(transactions);
        }

        @Override
        public int getCount() {
            return mTransactions == null ? 0 : mTransactions.size();
        }

        @Override
        public Transaction getItem(int i) {
            return mTransactions.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the position as the id, so ids only stay valid for the current list order.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are inflated only when the ListView has no recycled view to offer; the
            // ViewHolder kept in the tag avoids looking up the child views again on reuse.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_refund, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final Transaction transaction = mTransactions.get(position);
            viewHolder.mTvAmount.setText(getString(R.string.refund_text_amount, transaction.getRechargeMoneyStr()));
            viewHolder.mTvTime.setText(transaction.getCreateTime("yyyy-MM-dd"));

            // A recycled row view may still carry the listener of an earlier transaction, so the
            // click handler is replaced on every bind to capture this row's transaction.
            viewHolder.mBtnRefund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refund(transaction);
                }
            });
            // Both branches set the enabled state and text, because a recycled view may come from
            // a row in the other state.
            if (transaction.getState() == Transaction.STATE_REFUNDED) {
                viewHolder.mBtnRefund.setEnabled(false);
                viewHolder.mBtnRefund.setText(R.string.refund_btn_refunded);
            } else {
                viewHolder.mBtnRefund.setEnabled(true);
                viewHolder.mBtnRefund.setText(R.string.refund_btn_refund);
            }
            // Any pay way other than Alipay is shown with the WeChat icon and color.
            if (transaction.getPayWay() == Transaction.PAY_WAY_ALIPAY) {
                viewHolder.mIconPayway.setText(R.string.icon_alipay);
                viewHolder.mIconPayway.setTextColor(RefundsFragment.this.getResources().getColor(R.color.color_alipay));
            } else {
                viewHolder.mIconPayway.setText(R.string.icon_wechat);
                viewHolder.mIconPayway.setTextColor(RefundsFragment.this.getResources().getColor(R.color.color_wechat));
            }

            return convertView;
        }

        /**
         * Holds the row's child views, which ButterKnife binds in the constructor so getView can
         * reach them on reuse without new lookups.
         */
        class ViewHolder {
            @BindView(R.id.tv_paywey)
            TextView mIconPayway;
            @BindView(R.id.tv_amount)
            TextView mTvAmount;
            @BindView(R.id.tv_time)
            TextView mTvTime;
            @BindView(R.id.btn_refund)
            Button mBtnRefund;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
