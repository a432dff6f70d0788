/*
 * Hosts the four-tab main screen: a RadioGroup drives a ViewPager that cannot be swiped, with
 * pages index, bus web, customize web and personal. Checking a radio runs onTab. For the web tabs
 * it rebuilds the URL from location and user data and reloads it, then switches pages after a
 * short post and starts or stops the index page's notices timer. GPS starts in onCreate and stops
 * only on the double-back exit. The activity listens on EventBus between onCreate and onDestroy
 * for a web-page request to return to the index tab. Back presses go first to the visible web tab.
 */
package com.pelnenia.guanyuntrip.uis.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.events.EventJSBackToIndex;
import com.pelnenia.guanyuntrip.globals.AppParam;
import com.pelnenia.guanyuntrip.globals.BusUrl;
import com.pelnenia.guanyuntrip.models.api.bean.UserMessage;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.models.locations.LocationModel;
import com.pelnenia.guanyuntrip.uis.base.TntNavigatorActivity;
import com.pelnenia.guanyuntrip.uis.common.LoginActivity;
import com.pelnenia.guanyuntrip.uis.index.IndexFragment;
import com.pelnenia.guanyuntrip.uis.personal.PersonalFragment;
import com.pelnenia.guanyuntrip.uis.qrcode.QrcodeActivity;
import com.pelnenia.guanyuntrip.uis.web.WebFragment;
import com.pelnenia.guanyuntrip.views.TntNoSwipeableViewPager;
import com.pelnenia.guanyuntrip.views.TntRadioButton;
import com.pelnenia.guanyuntrip.views.tabs.TabsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页广云出行首页
 */
public class MainActivity extends TntNavigatorActivity implements ViewPager.OnPageChangeListener {

    // 4个选项
    @BindView(R.id.rg_tabs)
    RadioGroup mRgTabs;
    /**
     * The four radio buttons map in onTab to pages 0 to 3 in the order the fragments are added in
     * initPages.
     */
    @BindView(R.id.radio_index)
    TntRadioButton mRadioIndex;
    @BindView(R.id.radio_bus)
    TntRadioButton mRadioBus;
    @BindView(R.id.radio_customize)
    TntRadioButton mRadioCustomize;
    @BindView(R.id.radio_personal)
    TntRadioButton mRadioPersonal;

    /**
     * Pages change only through setCurrentItem calls in onTab.
     */
    @BindView(R.id.view_pager)
    TntNoSwipeableViewPager mViewPager;

    //4个选项适配器
    private TabsAdapter mAdapterTabs;

    //4个选项卡标题
    private final int[] mTabs = new int[]{
            R.string.main_tab_index,
            R.string.main_tab_bus,
            R.string.main_tab_customize,
            R.string.main_tab_personal};

    /**
     * Cached in initDatas, which runs before initViews, so onTab and toQrcode can use it.
     */
    private DataModel mDataModel;

    /**
     * Time of the last back press that showed the exit hint. Starting at 0 makes the first press
     * always show the hint.
     */
    private long mExitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        // Paired with unregister in onDestroy so onMessageEvent receives events only while the
        // activity exists.
        EventBus.getDefault().register(this);

        // 开启定位
        LocationModel.getInstance().startGps();

        // 初始化数据
        initDatas();

        // 初始化界面
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering stops further EventJSBackToIndex delivery to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        mDataModel = DataModel.getInstance();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // The main screen uses its own top layout instead of the inherited navigator bar.
        setNavigatorHidden(true);

        // 初始化选项卡
        initPages();

        // 切换4个选项
        mRgTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Fires only when the checked radio changes, both for user taps and for setChecked
                // calls from toTab and onMessageEvent.
                onTab(checkedId);
            }
        });
    }

    /**
     * 初始化选项卡
     */
    private void initPages() {
        // The add order fixes the page index: 0 index, 1 bus, 2 customize, 3 personal. The getItem
        // casts in onTab, onBackPressed and onActivityResult depend on it.
        List<Fragment> fragments = new ArrayList<>(4);

        IndexFragment indexFragment = new IndexFragment();
        WebFragment busFragment = new WebFragment();
        WebFragment customizeFragment = new WebFragment();
        PersonalFragment personalFragment = new PersonalFragment();

        fragments.add(indexFragment);
        fragments.add(busFragment);
        fragments.add(customizeFragment);
        fragments.add(personalFragment);

        // The adapter also receives the four tab title resources.
        mAdapterTabs = new TabsAdapter(this, getSupportFragmentManager(), fragments, mTabs);
        mViewPager.setAdapter(mAdapterTabs);
        // With four pages, a limit of 4 keeps every page alive once created, so the web tabs keep
        // their loaded state between switches.
        mViewPager.setOffscreenPageLimit(4);
        // Registered so onPageScrolled can hide the tab bar on page 2.
        mViewPager.addOnPageChangeListener(this);

    }

    /**
     * 切换4个选项
     */
    public void onTab(int tabId) {
        // Each case switches the page through postDelayed with 10 ms, so setCurrentItem runs after
        // the current checked-change callback has returned.
        switch (tabId) {
            case R.id.radio_index:
                mViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewPager.setCurrentItem(0);
                    }
                }, 10);

                IndexFragment indexFragment = (IndexFragment) mAdapterTabs.getItem(0);
                // The notices timer runs only while the index tab is selected; every other case
                // stops it.
                indexFragment.startNoticesTimer();
                break;
            case R.id.radio_bus:
                // 实时公交
                BDLocation location = LocationModel.getInstance().getLocation();

                // Same fallback as the home bus entry: a missing location, or a coordinate of 0.0
                // or Double.MIN_VALUE, keeps the default.
                String longitude = AppParam.DEFAULT_LON;
                String latitude = AppParam.DEFAULT_LAT;
                if (location != null) {
                    longitude = location.getLongitude() == 0.0 || location.getLongitude() == Double.MIN_VALUE ?
                            longitude : String.valueOf(location.getLongitude());
                    latitude = location.getLatitude() == 0.0 || location.getLatitude() == Double.MIN_VALUE ?
                            latitude : String.valueOf(location.getLatitude());
                }

                // The bus tab uses its own URL builder, distinct from the one used by the
                // home-grid bus entry.
                String url = BusUrl.getTabBusUrl(mDataModel.getUserNo(), longitude, latitude);


                // 重新加载url
                WebFragment busFragment = (WebFragment) mAdapterTabs.getItem(1);
                // The bus tab is reloaded on every selection, so the page always gets the current
                // coordinates.
                busFragment.reloadUrl(url);

                mViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewPager.setCurrentItem(1);
                    }
                }, 10);

                ((IndexFragment) mAdapterTabs.getItem(0)).stopNoticesTimer();

                break;
            case R.id.radio_customize:
                // 定制公交
                BDLocation customizeLocation = LocationModel.getInstance().getLocation();

                String customizeLongitude = AppParam.DEFAULT_LON;
                String customizeLatitude = AppParam.DEFAULT_LAT;

                // Start empty, so the URL is built even with no user message.
                String tel = "";
                String userName = "";

                if (customizeLocation != null) {
                    customizeLongitude = customizeLocation.getLongitude() == 0.0 || customizeLocation.getLongitude() == Double.MIN_VALUE ?
                            customizeLongitude : String.valueOf(customizeLocation.getLongitude());
                    customizeLatitude = customizeLocation.getLatitude() == 0.0 || customizeLocation.getLatitude() == Double.MIN_VALUE ?
                            customizeLatitude : String.valueOf(customizeLocation.getLatitude());
                }

                // 获取电话号码
                UserMessage userMessage = DataModel.getInstance().getUserMessage();
                if (userMessage != null) {
                    // A null or empty phone or name becomes "" rather than being passed as null.
                    tel = TextUtils.isEmpty(userMessage.getTel()) ? "" : userMessage.getTel();
                    userName = TextUtils.isEmpty(userMessage.getUserName()) ? "" : userMessage.getUserName();
                }

                // The argument order here is longitude, latitude, user number, phone, name. It
                // differs from the bus URL, which starts with the user number.
                String customizeUrl = BusUrl.getCustomizeBusUrl(customizeLongitude, customizeLatitude, DataModel.getInstance().getUserNo(), tel, userName);

                // 重新加载url
                WebFragment customizeFragment = (WebFragment) mAdapterTabs.getItem(2);
                customizeFragment.reloadUrl(customizeUrl);

                mViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewPager.setCurrentItem(2);
                    }
                }, 10);

                ((IndexFragment) mAdapterTabs.getItem(0)).stopNoticesTimer();

                break;
            case R.id.radio_personal:
                mViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewPager.setCurrentItem(3);
                    }
                }, 10);

                ((IndexFragment) mAdapterTabs.getItem(0)).stopNoticesTimer();

                break;
        }
    }

    /**
     * 扫码
     */
    @OnClick(R.id.layout_qrcode)
    public void toQrcode() {
        // Scanning requires login. Otherwise the login screen opens and the scan is not resumed
        // afterwards.
        if (mDataModel.alreadyLogin()) {
            startActivity(new Intent(this, QrcodeActivity.class));
        } else {
            toLogin();
        }
    }

    /**
     * 去登录
     */
    private void toLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * 切换到对应的页签
     *
     * @param tabIndex 对应的页签
     */
    public void toTab(int tabIndex) {
        // Indexes outside 0 to 2 are ignored.
        if (tabIndex < 0 || tabIndex > 2) {
            return;
        }

        if (tabIndex == 0) {
            // Checking a radio fires the group listener, so for example toTab(2) ends in onTab for
            // the customize case, which reloads that page.
            mRadioIndex.setChecked(true);
        } else if (tabIndex == 1) {
            mRadioBus.setChecked(true);
        } else if (tabIndex == 2) {
            mRadioCustomize.setChecked(true);
        } else {
            mRadioPersonal.setChecked(true);
        }
    }

    @Override
    public void onBackPressed() {

        // The bus web tab gets the press first; a true result means it consumed the press.
        if (mRadioBus.isChecked()) {
            WebFragment busFragment = (WebFragment) mAdapterTabs.getItem(1);

            if (busFragment.onBackPress()) {
                return;
            }
        }

        // Same handling for the customize web tab.
        if (mRadioCustomize.isChecked()) {
            WebFragment customizeFragment = (WebFragment) mAdapterTabs.getItem(2);

            if (customizeFragment.onBackPress()) {
                return;
            }
        }

        // Two presses within 2000 ms exit the app. For example, presses at 10000 and 11500 ms
        // differ by 1500, which is not over 2000, so the second press exits. A press more than
        // 2000 ms after the last one only shows the hint again and resets the time.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            showMessage("再按一次退出" + getString(R.string.app_name));
            mExitTime = System.currentTimeMillis();

        } else {

            // GPS is stopped before the process is killed, since this is the only place it is
            // stopped.
            LocationModel.getInstance().stopGps();
            finish();
            // Finishing alone would leave the process running; the kill ends it right away.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The web pages' AndroidJs starts the login from this activity: hand the result on to the
        // web tabs.
        mAdapterTabs.getItem(1).onActivityResult(requestCode, resultCode, data);
        mAdapterTabs.getItem(2).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Delivered on the main thread because it changes view state. Checking the index radio leads
     * through the group listener to onTab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventJSBackToIndex event) {
        mRadioIndex.setChecked(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The tab bar is hidden whenever page 2 (customize) is the reported position and shown for
        // every other page.
        mRgTabs.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
