/*
 * Shows the signed-in user's wallet records for one month and one record kind, in a
 * pull-to-refresh list. Records are fetched a page at a time from the API, and the list loads
 * further pages as the user scrolls. Picking a kind, picking a month or pulling down all reset to
 * page one through newTransactions, while loadMore raises the page and sends the same request. The
 * reply handler reads the shared mPageNum to decide whether to replace or append rows and which
 * loading indicator to end. It keeps the load-more listener only while the server reports more
 * pages, and the adapter reads mCurType to choose what each row shows.
 */
package com.pelnenia.guanyuntrip.uis.personal.wallet;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.globals.Const;
import com.pelnenia.guanyuntrip.models.api.ApiClient;
import com.pelnenia.guanyuntrip.models.api.ResponseListener;
import com.pelnenia.guanyuntrip.models.api.bean.Transaction;
import com.pelnenia.guanyuntrip.models.api.bean.request.ApiRequest;
import com.pelnenia.guanyuntrip.models.api.bean.result.GetTransactionRecordResult;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.uis.base.BasePersonalSubFragment;
import com.pelnenia.guanyuntrip.uis.base.TntCacheFragment;
import com.pelnenia.guanyuntrip.utils.DateUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tuofang.refresh.LoadMoreListView;

public class TransactionsFragment extends BasePersonalSubFragment {

    /**
     * These are the record kinds sent as the type parameter. They follow the order of the kind
     * dialog, where the chosen position plus one becomes the type.
     */
    public static final int TRANSACTION_TYPE_RECHARGE = 1;
    public static final int TRANSACTION_TYPE_REFUND = 2;
    public static final int TRANSACTION_TYPE_QRCODE = 3;

    @BindView(R.id.layout_sub_rights) LinearLayout mLayoutSubRights;
    @BindView(R.id.tv_sub_title) TextView mTvSubTitle;
    @BindView(R.id.lv_transactions) LoadMoreListView mLvTransactions;
    @BindView(R.id.ptr_frame) PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.empty_view) TextView mEmptyView;

    /**
     * Only the year and month of this date reach the request and the label, formatted as yyyy-MM.
     */
    private Date mCurSelectedDate;
    /**
     * These two labels live in the header view that initViews adds to the title bar, so they are
     * looked up by hand and are null until then.
     */
    private TextView mTvType;
    private TextView mTvYearMonth;

    /**
     * Holds the page of the request in flight or last loaded, counting from 1. loadMore raises it
     * before the call, and a failed later page lowers it back.
     */
    private int mPageNum = 1;
    private int mCurType = TRANSACTION_TYPE_QRCODE;
    private TransactionsAdapter mAdapterTransactions;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initViews needs the bound views, and newTransactions needs the
        // adapter and pull frame that initViews sets up.
        return setContentView(inflater, container, R.layout.fragment_transactions, new TntCacheFragment.IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                unbinder = ButterKnife.bind(getFragmentContext(), view);
                initDatas();
                initViews();
                newTransactions();
            }
        });
    }

    private void initDatas() {
        mCurSelectedDate = new Date();
    }

    private void initViews() {
        mTvSubTitle.setText(R.string.transactions_title);
        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_transactions_funcs, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clearing the slot first keeps a repeated call from stacking a second copy of the header.
        mLayoutSubRights.removeAllViews();
        mLayoutSubRights.addView(view, params);

        LinearLayout layoutType = view.findViewById(R.id.layout_type);
        mTvType = view.findViewById(R.id.tv_type);
        mTvYearMonth = view.findViewById(R.id.tv_yearmonth);

        layoutType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectTypeDialog();
            }
        });

        // Every day of a month gives the same label, matching the month the request asks for.
        mTvYearMonth.setText(DateUtils.stringFromDate(mCurSelectedDate, "yyyy-MM"));
        mTvYearMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showYearMonthPickerDialog();
            }
        });

        mAdapterTransactions = new TransactionsAdapter(this.getActivityContext());
        mLvTransactions.setAdapter(mAdapterTransactions);
        // Sideways drags do not start a refresh.
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mLvTransactions, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always reloads from page one.
                newTransactions();
            }
        });
    }

    /**
     * The entries follow the type constants' order, so the chosen position plus one is the type;
     * position 1, for example, gives 2, which is refund.
     */
    private void showSelectTypeDialog() {
        DialogPlus.newDialog(this.getActivityContext())
                .setAdapter(new ArrayAdapter<String>(this.getActivityContext(), R.layout.dialog_list_item, R.id.text,
                        new String[]{"充值记录", "退款记录", "刷码记录"}))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // mTvType is checked because it is assigned only in initViews.
                        if (mTvType != null)
                            mTvType.setText((String)item);
                        mCurType = position + 1;
                        newTransactions();
                        dialog.dismiss();
                    }
                })
                .setGravity(Gravity.CENTER)
                .create()
                .show();
    }

    private void showYearMonthPickerDialog() {

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(mCurSelectedDate);

        Calendar startDate = Calendar.getInstance();
        startDate.set(2019, Calendar.OCTOBER, 1);
        // endDate keeps the current time, so the picker offers no month later than the present
        // one.
        Calendar endDate = Calendar.getInstance();

        //时间选择器
        TimePickerBuilder pvTime = new TimePickerBuilder(getActivityContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picker shows only year and month, and only the yyyy-MM part of this date is
                // used afterwards, so its day does not matter.
                mCurSelectedDate = date;
                mTvYearMonth.setText(DateUtils.stringFromDate(mCurSelectedDate,"yyyy-MM"));
                newTransactions();
            }})
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setSubmitColor(this.getResources().getColor(R.color.colorPrimary))
                .setCancelColor(this.getResources().getColor(R.color.colorPrimary))
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .isCenterLabel(true)
                .isDialog(false)
                .build();
        pvTime.show();
    }

    /**
     * Every fresh load starts here. Resetting the page to 1 makes the reply replace the list
     * instead of appending to it.
     */
    void newTransactions() {

        mPageNum = 1;
        transactions();

    }

    /**
     * Builds the request from the shared state: user, page, page size, type and month. The handler
     * reads mPageNum when the reply arrives to tell the first page from a later one.
     */
    private void transactions() {
        ApiRequest request = new ApiRequest();
        request.addParam("userNo", DataModel.getInstance().getUserNo());
        request.addParam("pageNum", String.valueOf(mPageNum));
        request.addParam("pageSize", String.valueOf(Const.DEFAULT_PAGE_SIZE));
        request.addParam("type", String.valueOf(mCurType));
        request.addParam("yearMonth", DateUtils.stringFromDate(mCurSelectedDate, "yyyy-MM"));

        ApiClient.getInstance().getTransactionRecordByMonth(request, this.getActivityContext(), new ResponseListener<GetTransactionRecordResult>() {
            @Override
            public void onSuccess(String msg, GetTransactionRecordResult result) {
                // A success without a body is handled as a failure.
                if (result == null) {
                    onFail(msg);
                    return;
                }
                // Page one replaces the rows and ends the pull-down indicator. The empty text is
                // shown instead of the list when no records come back.
                if (mPageNum == 1) {
                    if (result.getTransactions() == null || result.getTransactions().size() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mLvTransactions.setVisibility(View.GONE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                        mLvTransactions.setVisibility(View.VISIBLE);
                    }

                    // The result's list goes to the adapter as it is, and a null list shows as
                    // zero rows.
                    mAdapterTransactions.setTransactions(result.getTransactions());
                    mPtrFrame.refreshComplete();
                } else {
                    // Later pages append to the existing rows and end the list's load-more state.
                    mAdapterTransactions.addTransactions(result.getTransactions());
                    mLvTransactions.onLoadMoreComplete();
                }

                mAdapterTransactions.notifyDataSetChanged();
                // Load-more stays armed only while pages remain. With 3 total pages, the replies
                // for pages 1 and 2 set the listener, and the reply for page 3 clears it, so
                // scrolling further asks for nothing.
                if (result.getTotalPage() > mPageNum) {
                    mLvTransactions.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadMore();
                        }
                    });
                } else {
                    mLvTransactions.setOnLoadMoreListener(null);

                }

            }

            @Override
            public void onFail(String msg) {
                // Ends whichever indicator the failed request started, so no spinner stays
                // running. A failed later page is asked for again on the next load-more.
                if (mPageNum == 1) {
                    mPtrFrame.refreshComplete();
                } else {
                    mPageNum--;
                    mLvTransactions.onLoadMoreComplete();
                }
                showMessage(msg);
            }
        });

    }

    /**
     * The page is raised before the call so that transactions sends the new number.
     */
    private void loadMore() {
        ++mPageNum;
        transactions();
    }

    @Override
    public int getTitle() {
        return R.string.transactions_title;
    }

    /**
     * The row list is swapped by setTransactions and grown by addTransactions. Each row's texts
     * depend on the fragment's mCurType at the moment the row is drawn.
     */
    public class TransactionsAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private Context mContext;
        private List<Transaction> mTransactions;

        public TransactionsAdapter(Context mContext) {
            this.mContext = mContext;
            mInflater = LayoutInflater.from(mContext);
        }

        public void setTransactions(List<Transaction> transactions) {
            this.mTransactions = transactions;
        }

        /**
         * A new list is created only when none is held; otherwise the rows are appended to the
         * list object that setTransactions stored.
         */
        public void addTransactions(List<Transaction> transactions) {
            if (mTransactions == null) {
                mTransactions = new ArrayList<>();
            }
            mTransactions.addAll(transactions);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, which covers a first page that returned none.
            return mTransactions == null ? 0 : mTransactions.size();
        }

        @Override
        public Transaction getItem(int position) {
            return mTransactions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply the positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and then reused. The holder is kept in the view's tag, so a
            // recycled row skips the view lookups.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_transaction, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Transaction item = mTransactions.get(position);
            // Recharge and refund rows use the same fields and date format and differ only in
            // label and sign. Scan rows use the pay time with seconds, the after-balance and the
            // paid amount.
            if (mCurType == TRANSACTION_TYPE_RECHARGE) {
                holder.mTvType.setText(R.string.transactions_text_type_recharge);
                holder.mTvTime.setText(item.getCreateTime("yyyy-MM-dd"));
                // The text goes through Html.fromHtml, so the string resource may carry markup
                // around the amount.
                holder.mTvBalance.setText(Html.fromHtml(getString(R.string.transactions_text_balance, item.getAfterMoneyStr())));
                // Amounts are signed by kind: plus for recharge, minus for refund and scan.
                holder.mTvAmount.setText(String.format("+%s", item.getRechargeMoneyStr()));
            } else if (mCurType == TRANSACTION_TYPE_REFUND) {
                holder.mTvType.setText(R.string.transactions_text_type_refund);
                holder.mTvTime.setText(item.getCreateTime("yyyy-MM-dd"));
                holder.mTvBalance.setText(Html.fromHtml(getString(R.string.transactions_text_balance, item.getAfterMoneyStr())));
                holder.mTvAmount.setText(String.format("-%s", item.getRechargeMoneyStr()));
            } else if (mCurType == TRANSACTION_TYPE_QRCODE) {
                holder.mTvType.setText(R.string.transactions_text_type_qrcode);
                holder.mTvTime.setText(item.getPayTime("yyyy-MM-dd HH:mm:ss"));
                holder.mTvBalance.setText(Html.fromHtml(getString(R.string.transactions_text_balance, item.getAfterBalanceStr())));
                holder.mTvAmount.setText(String.format("-%s", item.getPayAmtStr()));
            }

            return convertView;
        }

        /**
         * The constructor binds the four row views by id.
         */
        class ViewHolder {
            @BindView(R.id.tv_type) TextView mTvType;
            @BindView(R.id.tv_time) TextView mTvTime;
            @BindView(R.id.tv_balance) TextView mTvBalance;
            @BindView(R.id.tv_amount) TextView mTvAmount;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }
}
