/*
 * Bridges an RxJava subscription to a ResponseListener, optionally showing a blocking spinner from
 * the start of the request to its end. onNext unwraps each ApiResult into message and payload, and
 * onError turns the throwable into a message for onFail. The HUD is dismissed by whichever of
 * onCompleted or onError ends the stream.
 */
package com.pelnenia.guanyuntrip.models.api;

import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

public class ProgressSubscriber<T> extends Subscriber<ApiResult<T>> {
    private ResponseListener<T> mResponseListener;
    private KProgressHUD mProgressHUD;
    private boolean mShowProgress;
    private Context mContext;

    /**
     * The HUD is built here but shown only when showProgress is true. setCancellable(false) keeps
     * the user from dismissing it while the request runs.
     */
    public ProgressSubscriber(ResponseListener<T> responseListener, boolean showProgress, Context context) {
        this.mResponseListener = responseListener;
        this.mContext = context;
        this.mShowProgress = showProgress;
        this.mProgressHUD = KProgressHUD
                .create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false);
    }

    /**
     * This constructor leaves the HUD null and mShowProgress false, so no spinner is ever shown.
     */
    public ProgressSubscriber(ResponseListener<T> responseListener) {
        this.mResponseListener = responseListener;
    }

    @Override
    public void onStart() {
        if (mShowProgress && mProgressHUD != null)
            mProgressHUD.show();
    }

    @Override
    public void onCompleted() {
        if(mShowProgress && mProgressHUD != null)
            mProgressHUD.dismiss();
    }

    @Override
    public void onError(Throwable throwable) {

        // Connection and timeout failures get fixed Chinese texts. Any other throwable keeps its
        // own message, which may be null.
        String message = throwable.getMessage();
        if(throwable instanceof ConnectException) {
            message = "网络中断，请检查您的网络状态";
        }else if(throwable instanceof SocketTimeoutException) {
            message = "请求超时，请检查您的网络状态";
        }

        if(mShowProgress && mProgressHUD != null) {
            mProgressHUD.dismiss();
        }

        if (mResponseListener != null)
            mResponseListener.onFail(message);
    }

    @Override
    public void onNext(ApiResult<T> tApiResult) {
        // The ApiResult is handed on without inspecting any status field; the listener gets its
        // message and result as they are.
        if (mResponseListener != null)
            mResponseListener.onSuccess(tApiResult.getMessage(), tApiResult.getResult());
    }

}
