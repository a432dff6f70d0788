/*
 * Shows the current user's payment QR code with their name and balance, and refreshes the code on
 * a timer and on demand. On create, the balance is fetched first, and both of its callbacks then
 * request the first QR code. While the activity is started, a HashedWheelTimer schedules one-shot
 * timeouts whose task posts a message to mHandler. The handler fetches a new code and schedules
 * the next timeout, so the chain ends once mTimer is nulled. Server replies of "-1" or "-2" stop
 * the chain and offer recharge or identity verification, and the result of either leads back to a
 * new fetch.
 */
package com.pelnenia.guanyuntrip.uis.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.dialog.DialogUtils;
import com.pelnenia.guanyuntrip.globals.Const;
import com.pelnenia.guanyuntrip.models.api.ApiClient;
import com.pelnenia.guanyuntrip.models.api.ResponseListener;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.uis.base.TntNavigatorActivity;
import com.pelnenia.guanyuntrip.uis.personal.infos.RealAuthActivity;
import com.pelnenia.guanyuntrip.uis.personal.wallet.TransactionsActivity;
import com.pelnenia.guanyuntrip.uis.recharge.YKRechargeActivity;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.util.HashedWheelTimer;
import org.jboss.netty.util.Timeout;
import org.jboss.netty.util.Timer;
import org.jboss.netty.util.TimerTask;

public class QrcodeActivity extends TntNavigatorActivity {

    @BindView(R.id.iv_qrcode)
    ImageView mIvQrcode;
    @BindView(R.id.btn_refresh)
    TextView mBtnRefresh;
    @BindView(R.id.tv_refresh_time)
    TextView mTvRefreshTime;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_to_recharge)
    TextView mTvToRecharge;
    @BindView(R.id.container_ads)
    FrameLayout mContainerAds;
    @BindView(R.id.tv_to_transactions)
    TextView mTvToTransactions;

    /**
     * Non-null only between startQrcodeTimer and stopQrcodeTimer. The handler checks it before
     * rescheduling, so nulling it ends the refresh chain.
     */
    private Timer mTimer = null;
    /**
     * Runs on the timer's worker thread, so it touches no views and only hands a message to
     * mHandler.
     */
    private TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run(Timeout timeout) throws Exception {
            Message.obtain(mHandler, QRCODE_REFRESH_MSG).sendToTarget();
        }
    };

    /**
     * Created while the activity's fields are initialised on the main thread, so handleMessage
     * runs there and getQrcode may update views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == QRCODE_REFRESH_MSG) {
                getQrcode();
                //60S后补刷新
                if (mTimer != null) {
                    // Each timeout fires once, so the next one is scheduled here. The chain
                    // continues only while a timer exists.
                    mTimer.newTimeout(mTimerTask, Const.SECOND_QRCODE_REFRESH_AUTO_TIME_TICK, TimeUnit.SECONDS);
                }
            }
        }
    };

    private static final int QRCODE_REFRESH_MSG = 0x16;
    private static final String QRCODE_RESULT_LOW_BALANCE = "-1";//余额不足
    private static final String QRCODE_RESULT_UN_AUTH = "-2";//未实名认证

    private static final int REQUEST_CODE_RECHARGE = 0x58;
    private static final int REQUEST_CODE_REAL_AUTH = 0x59;

    /**
     * Seconds left before the manual refresh button is re-enabled. It is read and written only by
     * refreshCountDown's runnable on the main thread.
     */
    private int mRefreshCountDown;
    /**
     * Window brightness saved in onResume and written back in onPause.
     */
    private float mBrightness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        ButterKnife.bind(this);

        initViews();
        // The QR code is requested from getBalance's callbacks rather than here, so the first code
        // loads only after the balance call finishes, whether it succeeds or fails.
        getBalance();
    }

    private void initViews() {
        setTitle(R.string.qrcode_title);
        mTvUsername.setText(Html.fromHtml(getString(R.string.qrcode_text_username, DataModel.getInstance().getUserMessage().getUserName())));
        mTvToRecharge.setText(Html.fromHtml(getString(R.string.qrcode_text_to_recharge)));
        mTvToTransactions.setText(Html.fromHtml(getString(R.string.qrcode_text_to_transactions)));
        initYdAds();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop. Opening another screen such as recharge stops the timer and
        // returning restarts it, even if a "-1" or "-2" reply had stopped it.
        startQrcodeTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Saved before overriding, so that onPause can put back the value the window had.
        mBrightness = lp.screenBrightness;
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;//亮度自动调节至最高
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮
    }

    @Override
    public void onPause() {
        super.onPause();
        getWindow().getAttributes().screenBrightness = mBrightness;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
    }

    @Override
    public void onStop() {
        super.onStop();
        stopQrcodeTimer();
    }

    private void initYdAds() {
    }

    private void startQrcodeTimer() {
        // The guard stops a second call from creating another timer while one runs. The first
        // automatic refresh comes one tick after the start.
        if (mTimer == null) {
            mTimer = new HashedWheelTimer();
            mTimer.newTimeout(mTimerTask, Const.SECOND_QRCODE_REFRESH_AUTO_TIME_TICK, TimeUnit.SECONDS);
        }
    }

    private void stopQrcodeTimer() {
        if (mTimer != null) {
            // stop() ends the timer's worker thread and drops its pending timeout. Nulling the
            // field also keeps mHandler from rescheduling.
            mTimer.stop();
            mTimer = null;
        }
    }

    private void getQrcode() {
        ApiClient.getInstance().getQrcode(DataModel.getInstance().getUserNo(), this, new ResponseListener<String>() {
            @Override
            public void onSuccess(String msg, String s) {
                // Empty data means there is no code, so the server message is shown instead.
                if (TextUtils.isEmpty(s)) {
                    showMessage(msg);
                } else if (s.equalsIgnoreCase(QRCODE_RESULT_LOW_BALANCE)) {
                    DialogUtils.showDialog(QrcodeActivity.this, true, true, getString(R.string.qrcode_dialog_lack_of_balance_msg),
                            getString(R.string.icon_bus_recharge), getString(R.string.qrcode_dialog_lack_of_balance_btn), true, new DialogUtils.BtnListener() {
                                @Override
                                public void onBtn() {
                                    toRecharge();
                                }
                            });
                    // Stopping the chain keeps the timer from fetching again and reopening this
                    // dialog every tick.
                    stopQrcodeTimer();
                } else if (s.equalsIgnoreCase(QRCODE_RESULT_UN_AUTH)) {
                    DialogUtils.showDialog(QrcodeActivity.this, true, true, getString(R.string.qrcode_dialog_un_auth_msg),
                            getString(R.string.icon_auth), getString(R.string.qrcode_dialog_un_auth_btn), true, new DialogUtils.BtnListener() {
                                @Override
                                public void onBtn() {
                                   toRealAuth();
                                }
                            });
                    stopQrcodeTimer();
                } else {
                    // Any other value is treated as a Base64 image. If it fails to decode, the
                    // previous image and refresh time stay on screen.
                    Bitmap qrcode = base64StringToBitmap(s);
                    if (qrcode != null) {
                        mIvQrcode.setImageBitmap(qrcode);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        mTvRefreshTime.setText(TimeUtils.getNowString(simpleDateFormat));
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
            }
        });
    }

    private void getBalance() {
        ApiClient.getInstance().getBalance(DataModel.getInstance().getUserNo(), this, new ResponseListener<String>() {
            @Override
            public void onSuccess(String msg, String s) {
                // s must parse as a float. It is divided by 100 and shown with two decimals, so
                // "1250" gives "12.50", and empty data shows "0.00".
                float balance = 0;
                if (!TextUtils.isEmpty(s)) {
                    balance = Float.valueOf(s) / 100;
                }
                mTvBalance.setText(Html.fromHtml(getString(R.string.qrcode_text_balance, String.format("%.2f", balance))));
                getQrcode();
            }

            @Override
            public void onFail(String msg) {
                // The code is still fetched when the balance call fails, so a balance error does
                // not block the QR code.
                getQrcode();
                showMessage(msg);
            }
        });
    }

    @OnClick(R.id.btn_refresh)
    public void refresh() {
        // Restarting the timer puts the next automatic refresh a full tick after this manual one,
        // instead of on the old schedule.
        stopQrcodeTimer();
        startQrcodeTimer();
        getQrcode();
        refreshCountDown();
    }

    @OnClick(R.id.tv_to_recharge)
    public void toRecharge() {
        startActivityForResult(new Intent(this, YKRechargeActivity.class), REQUEST_CODE_RECHARGE);
    }

    @OnClick(R.id.tv_to_transactions)
    public void toTransactions() {
        startActivity(new Intent(QrcodeActivity.this, TransactionsActivity.class));
    }

    public void toRealAuth() {
        startActivityForResult(new Intent(QrcodeActivity.this, RealAuthActivity.class), REQUEST_CODE_REAL_AUTH);
    }

    /**
     * Disables the button for Const.SECOND_QRCODE_REFRESH_MANUAL_COUNT_DOWN seconds and shows the
     * seconds left. With a value of 3 the button reads "3S" at once, then "2S" and "1S" at
     * one-second steps, and after the third step it is re-enabled with its normal text.
     */
    private void refreshCountDown() {
        mBtnRefresh.setEnabled(false);
        mRefreshCountDown = Const.SECOND_QRCODE_REFRESH_MANUAL_COUNT_DOWN;
        mBtnRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshCountDown--;
                if (mRefreshCountDown == 0) {
                    mBtnRefresh.setEnabled(true);
                    mBtnRefresh.setText(R.string.qrcode_text_refresh);
                } else {
                    mBtnRefresh.setText(String.format("%dS", mRefreshCountDown));
                    mBtnRefresh.postDelayed(this, 1000);
                }
            }
        }, 1000);
        // Set after posting, but on the same main thread and before the first run, so the starting
        // value shows immediately.
        mBtnRefresh.setText(String.format("%dS", mRefreshCountDown));
    }

    /**
     * Returns null for empty input, when decoding throws, or when BitmapFactory cannot decode the
     * bytes.
     */
    public static Bitmap base64StringToBitmap(String base64String) {
        if (TextUtils.isEmpty(base64String)) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            byte[] bytes = EncodeUtils.base64Decode(base64String);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_CODE_RECHARGE && resultCode == RESULT_OK) {
            // getBalance also requests a new code from its callbacks, so a successful recharge
            // refreshes both the balance and the QR code.
            getBalance();
        }
        // Any result from verification, including a cancel, refetches the code; resultCode is not
        // checked here.
        if (requestCode == REQUEST_CODE_REAL_AUTH){
            getQrcode();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
