/*
 * Shows a picture banner, a grid of feature entries and a list of latest notices, and opens web
 * pages for bus, route, notice and banner targets. When the view is first created, the views are
 * bound, the feature items and adapters are set up, the banner pictures are requested and notices
 * are fetched once. Between onStart and onStop a one-shot timer fires every 60 seconds. Its task
 * posts a message to mHandler, which refetches notices on the handler's thread and re-arms the
 * timer. Each non-empty fetched notice list replaces the list adapter's data.
 */
package com.pelnenia.guanyuntrip.uis.index;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.globals.AppParam;
import com.pelnenia.guanyuntrip.globals.BusUrl;
import com.pelnenia.guanyuntrip.models.api.ApiClient;
import com.pelnenia.guanyuntrip.models.api.ResponseListener;
import com.pelnenia.guanyuntrip.models.api.bean.Notice;
import com.pelnenia.guanyuntrip.models.api.bean.request.ApiRequest;
import com.pelnenia.guanyuntrip.models.api.bean.result.HomePic;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.models.locations.LocationModel;
import com.pelnenia.guanyuntrip.uis.base.TntCacheFragment;
import com.pelnenia.guanyuntrip.uis.common.LoginActivity;
import com.pelnenia.guanyuntrip.uis.index.items.CustomizeItem;
import com.pelnenia.guanyuntrip.uis.index.items.FeedbackItem;
import com.pelnenia.guanyuntrip.uis.index.items.IndexItem;
import com.pelnenia.guanyuntrip.uis.index.items.OnlineRechargeItem;
import com.pelnenia.guanyuntrip.uis.index.items.ServiceHallItem;
import com.pelnenia.guanyuntrip.uis.web.WebActivity;
import com.pelnenia.guanyuntrip.views.TntIconText;
import com.pelnenia.guanyuntrip.views.TntMeasureGridView;
import com.pelnenia.guanyuntrip.views.TntMeasureListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.util.HashedWheelTimer;
import org.jboss.netty.util.Timeout;
import org.jboss.netty.util.Timer;
import org.jboss.netty.util.TimerTask;

/**
 * A simple {@link Fragment} subclass.
 */
public class IndexFragment extends TntCacheFragment {

    /**
     * The views below are assigned by the ButterKnife.bind call in onCreateView and are null until
     * it runs.
     */
    @BindView(R.id.tv_user)
    TextView mTvUser;
    @BindView(R.id.convenient_banner)
    ConvenientBanner mConvenientBanner;
    @BindView(R.id.gv_indexs)
    TntMeasureGridView mGvIndexs;
    @BindView(R.id.lv_notices)
    TntMeasureListView mLvNotices;
    Unbinder unbinder;

    /**
     * Feature entries in grid order; the grid adapter and onIndexItemClick both index this list by
     * position, so the two stay aligned.
     */
    private List<IndexItem> mIndexItems;
    /**
     * Picture paths handed to the banner, one per page, filled from the banner request's result.
     */
    private ArrayList<String> mBannerImages = new ArrayList<>();
    private NoticesAdapter mAdapterNotices;

    /**
     * Non-null only while notices auto-refresh; startNoticesTimer creates it and stopNoticesTimer
     * stops it and sets it back to null.
     */
    private Timer mTimer = null;
    /**
     * The what code that marks a refresh message for mHandler.
     */
    private static final int NOTICE_REFRESH_MSG = 22;
    /**
     * Delay in seconds between notice refreshes.
     */
    private static final int NOTICE_REFRESH_TIME_TICK = 60;
    /**
     * Runs on the timer's own thread, so it only posts a message instead of touching views or
     * adapters.
     */
    private TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run(Timeout timeout) throws Exception {
            Message.obtain(mHandler, NOTICE_REFRESH_MSG).sendToTarget();
        }
    };
    /**
     * Handles refresh messages on the thread whose looper it was created with. Each message
     * fetches notices and schedules the next tick, which gives a chain of one-shot timeouts rather
     * than a repeating task.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == NOTICE_REFRESH_MSG) {
                // A message queued just before onStop still refreshes once, but the null check
                // below ends the chain.
                getNotices();
                // 计时器可能已在 onStop 中停止
                if (mTimer != null) {
                    mTimer.newTimeout(mTimerTask, NOTICE_REFRESH_TIME_TICK, TimeUnit.SECONDS);
                }
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The callback binds views before initViews uses mGvIndexs and mLvNotices. It builds
        // mIndexItems before the grid asks for them, and it creates mAdapterNotices before the
        // success handler in getNotices writes to it.
        return setContentView(inflater, container, R.layout.fragment_index, new IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                unbinder = ButterKnife.bind(getFragmentContext(), view);
                initDatas();
                initViews();
                getNotices();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        // Insertion order sets the grid positions: position 0 is CustomizeItem and position 3 is
        // OnlineRechargeItem.
        mIndexItems = new ArrayList<>();
        mIndexItems.add(new CustomizeItem(this));
        mIndexItems.add(new ServiceHallItem(this));
        mIndexItems.add(new FeedbackItem(this));
        mIndexItems.add(new OnlineRechargeItem(this));
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        //启动轮播
        initBanner();
        //初始化功能列表
        IndexGridAdapter adapter = new IndexGridAdapter(getActivityContext());
        mGvIndexs.setAdapter(adapter);
        //初始化通知列表
        mAdapterNotices = new NoticesAdapter(getActivityContext());
        mLvNotices.setAdapter(mAdapterNotices);
    }

    /**
     * 初始化轮播器
     */
    private void initBanner() {
        // Requests the banner pictures once. On success each picture's path becomes one page; on
        // failure the message is shown to the user.
        ApiRequest request = new ApiRequest();
        ApiClient.getInstance().getHomePic(request, getActivity(), new ResponseListener<List<HomePic>>() {
            @Override
            public void onSuccess(String msg, final List<HomePic> pics) {
                //加载图片地址
                for (HomePic pic : pics) {
                    mBannerImages.add(pic.getPicPath());
                }
                // Pages are built from item_localimage through NetworkImageHolderView, with a
                // two-drawable indicator centred horizontally, and they auto-turn every 3000 ms.
                mConvenientBanner.setPages(new CBViewHolderCreator() {
                    @Override
                    public NetworkImageHolderView createHolder(View itemView) {
                        return new NetworkImageHolderView(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_localimage;
                    }
                }, mBannerImages)
                        .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Banner positions index pics directly, which relies on
                                // mBannerImages holding the paths of pics in the same order.
                                HomePic homePic = pics.get(position);
                                // Only pictures flagged as links with a non-empty URL open
                                // WebActivity; taps on other pictures do nothing.
                                if (homePic.isLink() && !TextUtils.isEmpty(homePic.getLinkUrl())) {
                                    Intent intent = new Intent(getActivityContext(), WebActivity.class);
                                    intent.putExtra(WebActivity.EXTRA_URL, homePic.getLinkUrl());
                                    startActivity(intent);
                                }
                            }
                        })
                        .startTurning(3000);
            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first timed refresh comes NOTICE_REFRESH_TIME_TICK seconds after onStart, not
        // immediately.
        startNoticesTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Refreshes stop while the fragment is stopped; the next onStart builds a fresh timer.
        stopNoticesTimer();
    }

    /**
     * 开启计时器
     */
    public void startNoticesTimer(){
        // The null check keeps repeated starts from creating a second timer and a second chain of
        // ticks.
        if (mTimer == null) {
            mTimer = new HashedWheelTimer();
            mTimer.newTimeout(mTimerTask, NOTICE_REFRESH_TIME_TICK, TimeUnit.SECONDS);
        }
    }

    /**
     * 停止计时器
     */
    public void stopNoticesTimer(){
        if (mTimer != null) {
            // After stop the timer is discarded and nulled, which is how mHandler knows not to
            // re-arm it.
            mTimer.stop();
            mTimer = null;
        }
    }

    /**
     * 获取最新公告
     */
    private void getNotices() {
        ApiRequest request = new ApiRequest();
        request.addParam("type", "1");
        ApiClient.getInstance().getNewNoticeList(request, getActivityContext(), new ResponseListener<List<Notice>>() {
            @Override
            public void onSuccess(String msg, List<Notice> notices) {
                // A null or empty result leaves the previous notices on screen, and failures are
                // ignored, so a failed refresh keeps the old list until the next tick.
                if (notices != null && notices.size() > 0) {
                    mAdapterNotices.setNotices(notices);
                    mAdapterNotices.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    //进入公交
    @OnClick(R.id.layout_bus)
    public void toBusAC() {
        // The location may be null before any fix; in that case both coordinates stay at the
        // AppParam defaults.
        BDLocation location = LocationModel.getInstance().getLocation();
        String longitude = AppParam.DEFAULT_LON;
        String latitude = AppParam.DEFAULT_LAT;
        if (location != null) {
            // Each coordinate falls back on its own when it is 0 or Double.MIN_VALUE, the smallest
            // positive double; both values are treated as no value. Example: longitude 0 with
            // latitude 31.2 sends the default longitude and "31.2".
            if (location.getLongitude() == 0 || location.getLongitude() == Double.MIN_VALUE) {
                longitude = AppParam.DEFAULT_LON;
            } else {
                longitude = String.valueOf(location.getLongitude());
            }
            if (location.getLatitude() == 0 || location.getLatitude() == Double.MIN_VALUE) {
                latitude = AppParam.DEFAULT_LAT;
            } else {
                latitude = String.valueOf(location.getLatitude());
            }
        }
        // The bus page URL combines the stored user number with the chosen coordinates as strings.
        String url = BusUrl.getBusUrl(DataModel.getInstance().getUserNo(), longitude, latitude);
        Intent intent = new Intent(getActivityContext(), WebActivity.class);
        intent.putExtra(WebActivity.EXTRA_URL, url);
        startActivity(intent);
    }

    //进入路线查询
    @OnClick(R.id.layout_route)
    public void toRouteAC() {
        String url = BusUrl.getRouteUrl();
        Intent intent = new Intent(getActivityContext(), WebActivity.class);
        intent.putExtra(WebActivity.EXTRA_URL, url);
        startActivity(intent);
    }

    //进入更多公告页
    @OnClick(R.id.tv_notices_more)
    public void toNoticesMore() {
        // This runs together with onViewClicked, because the binding wires both methods to
        // tv_notices_more.
        String url = BusUrl.getNoticesUrl();
        Intent intent = new Intent(getActivityContext(), WebActivity.class);
        intent.putExtra(WebActivity.EXTRA_URL, url);
        startActivity(intent);
    }

    //功能项点击
    @OnItemClick(R.id.gv_indexs)
    public void onIndexItemClick(int position) {
        // position comes from the grid, whose adapter reports mIndexItems.size(), so it indexes
        // this same list. Each item performs its own action.
        mIndexItems.get(position).goAction();
    }

    //列表点击
    @OnItemClick(R.id.lv_notices)
    public void onNoticeClick(int position) {
        // The notice's id is sent in a detail request; the tapped row is looked up in the
        // adapter's current list.
        getNoticeDetail(mAdapterNotices.getItem(position).getThisId());
    }

    //查询公告详情
    private void getNoticeDetail(String id){
        ApiRequest request = new ApiRequest();
        request.addParam("id", id);
        ApiClient.getInstance().getNoticeDetail(request, getActivityContext(), new ResponseListener<String>() {
            @Override
            public void onSuccess(String msg, String url) {
                // An empty URL means there is no page to open, so the response message is shown
                // instead.
                if(TextUtils.isEmpty(url)){
                    showMessage(msg);
                }else {
                    Intent intent = new Intent(getActivityContext(), WebActivity.class);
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

    //进入登录页
    public void toLogin() {
        Intent intent = new Intent(getActivityContext(), LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 功能列表Adapter
     */
    public class IndexGridAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public IndexGridAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Reports zero cells while mIndexItems has not been built yet.
            return mIndexItems == null ? 0 : mIndexItems.size();
        }

        @Override
        public IndexItem getItem(int position) {
            return mIndexItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they do not stay with an item if the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new cell is inflated and given a ViewHolder stored in its tag. A recycled cell
            // reuses the holder from its tag, so view lookups happen once per cell.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.grid_item_index, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            IndexItem item = mIndexItems.get(position);
            // The icon and label come from string resources named by the item and resolved through
            // the fragment's getString.
            holder.mItIcon.setIconText(getString(item.getIconStrRes()));
            holder.mTvText.setText(getString(item.getTextStrRes()));
            return convertView;
        }

        /**
         * Holds one cell's icon and label views, filled by ButterKnife.bind against the cell's
         * root view.
         */
        class ViewHolder {
            @BindView(R.id.it_icon)
            TntIconText mItIcon;
            @BindView(R.id.tv_text)
            TextView mTvText;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * 轮播Holder
     */
    public class NetworkImageHolderView extends Holder<String> {
        private SimpleDraweeView imageView;
        private Context context;

        /**
         * Created only by the holder creator in initBanner.
         */
        private NetworkImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = itemView.findViewById(R.id.image_view);
        }

        @Override
        public void updateUI(String data) {
            imageView.setImageURI(data);
        }
    }

    /**
     * 新闻列表Adapter
     */
    public class NewsAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;
        private List<Notice> mNews;

        public NewsAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Replaces the list by reference; the caller must call notifyDataSetChanged for the view
         * to refresh.
         */
        public void setNews(List<Notice> news) {
            mNews = news;
        }

        @Override
        public int getCount() {
            return mNews == null ? 0 : mNews.size();
        }

        @Override
        public Notice getItem(int position) {
            return mNews.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_news, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Notice notice = mNews.get(position);
            // The picture is set only when a path exists; an empty path leaves the image view as
            // it was.
            if (!TextUtils.isEmpty(notice.getPicturePath())) {
                holder.mIvPic.setImageURI(Uri.parse(notice.getPicturePath()));
            }
            holder.mTvTitle.setText(notice.getTitle());
            // The creation time is formatted as yyyy-MM-dd HH:mm, to the minute, and the read
            // count is shown as its decimal string.
            holder.mTvTime.setText(notice.getCreateTime("yyyy-MM-dd HH:mm"));
            holder.mTvWatch.setText(String.valueOf(notice.getReadCount()));
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.iv_pic)
            SimpleDraweeView mIvPic;
            @BindView(R.id.tv_title)
            TextView mTvTitle;
            @BindView(R.id.tv_time)
            TextView mTvTime;
            @BindView(R.id.tv_watch)
            TextView mTvWatch;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * 通知列表Adapter
     */
    public class NoticesAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;
        private List<Notice> mNotices;

        public NoticesAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        public void setNotices(List<Notice> notices) {
            // Keeps the caller's list reference; getNotices calls notifyDataSetChanged right
            // after.
            mNotices = notices;
        }

        @Override
        public int getCount() {
            return mNotices == null ? 0 : mNotices.size();
        }

        @Override
        public Notice getItem(int position) {
            return mNotices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_msg, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Notice notice = mNotices.get(position);
            holder.mTvTitle.setText(notice.getTitle());
            // Notices show the date only, without the time of day.
            holder.mTvTime.setText(notice.getCreateTime("yyyy-MM-dd"));
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.tv_title)
            TextView mTvTitle;
            @BindView(R.id.tv_time)
            TextView mTvTime;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    @OnClick(R.id.tv_notices_more)
    public void onViewClicked() {
    }
}
