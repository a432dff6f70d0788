/*
 * Runs the app's startup screen as a chain of callbacks: a user-profile refresh when logged in, a
 * splash image fetch, a runtime permission request, a check that location services are on, then a
 * countdown that leads to the privacy dialog on first launch or straight to MainActivity. Each
 * step starts the next from its own callback, so the order is fixed and a failed request still
 * moves the chain forward. The countdown field and the pass button are shared by the timer and the
 * tap handler, and both end in pass().
 */
package com.pelnenia.guanyuntrip.uis.common;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.dialog.DialogUtils;
import com.pelnenia.guanyuntrip.globals.AppParam;
import com.pelnenia.guanyuntrip.globals.Const;
import com.pelnenia.guanyuntrip.models.api.ApiClient;
import com.pelnenia.guanyuntrip.models.api.ResponseListener;
import com.pelnenia.guanyuntrip.models.api.bean.UserMessage;
import com.pelnenia.guanyuntrip.models.api.bean.request.ApiRequest;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.uis.base.TntNavigatorActivity;
import com.pelnenia.guanyuntrip.uis.main.MainActivity;
import com.pelnenia.guanyuntrip.utils.LocationUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.tbruyelle.rxpermissions3.RxPermissions;

public class SplashActivity extends TntNavigatorActivity {

    @BindView(R.id.iv_splash)
    SimpleDraweeView mIvSplash;
    @BindView(R.id.btn_pass)
    Button mBtnPass;

    /**
     * Seconds left on the pass button; set from Const.SECOND_SPLASH_COUNT_DOWN when the countdown
     * starts and decremented once per second by the posted runnable.
     */
    private int mCountDown;

    /**
     * Request codes matched in onActivityResult to tell a return from location settings apart from
     * a return from the privacy step.
     */
    private static final int REQUEST_CODE_LOCATION = 90;
    private static final int REQUEST_CODE_PRIVACY = 99;
    private static final int RC_PERMISSION = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before the layout is inflated so the splash image fills the
        // whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Binding has to follow setContentView, since the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        setNavigatorHidden(true);

        // Starts the chain; nothing further happens until its network callbacks fire.
        splash();
    }

    private void checkPermission() {
        // Requests camera, storage and location permissions in one batch; the single flag is true
        // only if all were granted, and both branches go on to the location check, so a denial
        // never blocks startup.
        new RxPermissions(this).request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe(granted -> {
            if (granted) {
                checkLocation();
            } else {
                // Continue even when permissions are denied
                checkLocation();
            }
        });
    }

    private void checkLocation() {
        // Loops with showLocationDialog: while location services are off the user is sent to
        // system settings and this check reruns on return, so the countdown starts only once
        // location is on.
        if (LocationUtil.isOpenLocation(this)) {
            countDown();
        } else {
            showLocationDialog();
        }
    }

    private void showLocationDialog() {
        DialogUtils.showDialog(this, false, false, getString(R.string.splash_dialog_location_msg),
                null, getString(R.string.splash_dialog_location_btn), true, new DialogUtils.BtnListener() {
                    @Override
                    public void onBtn() {
                        toOpenLocation();
                    }
                });
    }

    private void toOpenLocation() {
        // Started for a result only so that onActivityResult fires when the user comes back; the
        // result code itself is ignored.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, REQUEST_CODE_LOCATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Returning from location settings re-runs the check rather than assuming the user turned
        // location on.
        if (requestCode == REQUEST_CODE_LOCATION) {
            checkLocation();
        } else if (requestCode == REQUEST_CODE_PRIVACY) {
            // The launch is recorded before moving on, in the same order the privacy dialog's
            // agree button uses.
            DataModel.getInstance().launched();
            toMain();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void splash() {
        // Logged-in users refresh their profile first; either way the chain reaches the banner
        // fetch.
        if (!DataModel.getInstance().alreadyLogin()) {
            getBannerPic();
        } else {
            getUserMessage();
        }

    }

    private void getUserMessage() {
        ApiClient.getInstance().getUserMessage(DataModel.getInstance().getUserNo(), this, new ResponseListener<UserMessage>() {
            @Override
            public void onSuccess(String message, UserMessage bean) {
                // On a null bean or a failure the message is shown and the login is cleared, as
                // 退出 does, so the app starts logged out; the startup chain goes on.
                if (bean != null) {
                    DataModel.getInstance().setUserMessage(bean);
                    getBannerPic();
                } else {
                    onFail(message);
                }
            }

            @Override
            public void onFail(String message) {
                showMessage(message);
                DataModel.getInstance().clearLogin();
                getBannerPic();
            }
        });

    }

    private void getBannerPic() {
        ApiRequest request = new ApiRequest();
        // Screen width and height in pixels are sent so the server can return an image sized for
        // this display.
        request.addParam("width", String.valueOf(ScreenUtils.getScreenWidth()));
        request.addParam("height", String.valueOf(ScreenUtils.getScreenHeight()));

        ApiClient.getInstance().getBannerPic(request, this, new ResponseListener<String>() {
            @Override
            public void onSuccess(String message, String bean) {
                // An empty URL leaves the layout's default image in place.
                if (!TextUtils.isEmpty(bean)) {
                    mIvSplash.setImageURI(bean);
                }

                // Permissions are requested only after the banner request settles, on success or
                // failure, so the prompt follows the image fetch.
                checkPermission();
            }

            @Override
            public void onFail(String message) {
                showMessage(message);

                checkPermission();
            }
        });
    }

    private void countDown() {
        // Worked example: if the constant is 3, the button shows 3 at once, then 2 after one
        // second, 1 after two, and pass() runs at three seconds without the label ever showing 0.
        mBtnPass.setVisibility(View.VISIBLE);
        mCountDown = Const.SECOND_SPLASH_COUNT_DOWN;
        mBtnPass.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCountDown--;
                if (mCountDown == 0) {
                    pass();
                } else {
                    mBtnPass.setText(getString(R.string.splash_btn_pass, mCountDown));
                    mBtnPass.postDelayed(this, 1000);
                }
            }
        }, 1000);
        // This first label is set immediately, because the runnable only fires a second later.
        mBtnPass.setText(getString(R.string.splash_btn_pass, mCountDown));
    }

    /**
     * Back presses are swallowed so the user cannot leave the splash screen partway through the
     * chain.
     */
    @Override
    public void onBackPressed() {
    }

    private void toMain() {
        // Returns early once this activity is finishing, so reaching pass() both by a tap and by
        // the timer does not start MainActivity twice.
        if (isFinishing()) return;
        // finishAffinity closes this activity and those below it in the task before MainActivity
        // starts, so back from the main screen does not return here.
        ActivityCompat.finishAffinity(SplashActivity.this);
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_pass)
    public void pass() {
        if (DataModel.getInstance().isFirstLaunch()) {
            toPrivacy();
        } else {
            toMain();
        }
    }

    public void toPrivacy() {
        // The policy asset is decoded as GB2312 and then rendered as HTML in the message view.
        String text = ResourceUtils.readAssets2String(AppParam.FILE_PATH_POLICY_PRIVACY, "GB2312");

        // Not cancelable, so the two buttons below are the only ways out of the dialog.
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setMargin(SizeUtils.dp2px(20), SizeUtils.dp2px(30), SizeUtils.dp2px(20), SizeUtils.dp2px(30))
                .setContentHolder(new ViewHolder(R.layout.dialog_privacy))
                .setContentBackgroundResource(R.drawable.shape_dialog_border)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();
        TextView title = dialog.getHolderView().findViewById(R.id.dialog_title);
        TextView msg = dialog.getHolderView().findViewById(R.id.dialog_msg);
        title.setText("用户协议和隐私政策");
        msg.setText(Html.fromHtml(text));

        dialog.getHolderView().findViewById(R.id.dialog_btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing records the launch in DataModel and navigates; toMain finishes this
                // activity, so the dismiss that follows only releases the dialog.
                DataModel.getInstance().launched();
                toMain();
                dialog.dismiss();
            }
        });

        dialog.getHolderView().findViewById(R.id.dialog_btn_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Disagreeing ends the app by killing its own process, so no later step of the
                // chain runs.
                int pid = Process.myPid();
                Process.killProcess(pid);
            }
        });

        dialog.show();
    }
}
