/*
 * Process-wide client that turns each backend endpoint into a method taking a request and a
 * ResponseListener. initialize builds one Retrofit ApiService with an 18-second connect timeout,
 * full body logging, a Gson that maps only @Expose fields, and the RxJava call adapter;
 * getInstance fails until then. Every endpoint method reads the current token from DataModel at
 * call time (getHomePic sends none), passes the ApiService Observable through HttpResultFunc,
 * which turns a non-success ApiResult into an ApiException, and hands it to toSubscribe.
 * toSubscribe runs the request on the io scheduler and delivers the result to a ProgressSubscriber
 * on the main thread.
 */
package com.pelnenia.guanyuntrip.models.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnenia.guanyuntrip.models.api.bean.Area;
import com.pelnenia.guanyuntrip.models.api.bean.Complain;
import com.pelnenia.guanyuntrip.models.api.bean.Msg;
import com.pelnenia.guanyuntrip.models.api.bean.Notice;
import com.pelnenia.guanyuntrip.models.api.bean.UserInfo;
import com.pelnenia.guanyuntrip.models.api.bean.UserMessage;
import com.pelnenia.guanyuntrip.models.api.bean.Weather;
import com.pelnenia.guanyuntrip.models.api.bean.request.ApiRequest;
import com.pelnenia.guanyuntrip.models.api.bean.result.AlipayOrderResult;
import com.pelnenia.guanyuntrip.models.api.bean.result.ApiResponse;
import com.pelnenia.guanyuntrip.models.api.bean.result.GetCareLinesListResult;
import com.pelnenia.guanyuntrip.models.api.bean.result.GetComplainListResult;
import com.pelnenia.guanyuntrip.models.api.bean.result.GetMessageListResult;
import com.pelnenia.guanyuntrip.models.api.bean.result.GetTransactionRecordResult;
import com.pelnenia.guanyuntrip.models.api.bean.result.HomePic;
import com.pelnenia.guanyuntrip.models.api.bean.result.WechatOrderResult;
import com.pelnenia.guanyuntrip.models.data.DataModel;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ApiClient {
    /**
     * The token is read from here on every call rather than stored at construction, so a token
     * saved after login goes out on later requests without rebuilding the client.
     */
    private DataModel mDataModel;

    private final static String TAG = "api_client";
    /**
     * Read only in the constructor as Retrofit's base URL, so assigning it after initialize does
     * not change the existing client. Retrofit requires the value to end in "/", and relative
     * ApiService paths resolve against it.
     */
    public static String API_URL = "https://bus.example/gygjcx/";

    private Context mContext;
    private ApiService mApiService;

    /**
     * Set once by initialize and never cleared; getInstance only returns this field.
     */
    private static ApiClient mInstance;

    /**
     * Seconds; only the connect timeout uses it, so read and write timeouts stay at OkHttp's
     * defaults.
     */
    private static final int DEFAULT_TIMEOUT = 18;

    private ApiClient(Context context) {
        mContext = context;
        this.mDataModel = DataModel.getInstance();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY); //设为 BASIC查看 url ; BODY 时，查看 所有信息。

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        //设置超时时间 connectTimeout 超时

        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        //创建Retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(API_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // With RxJavaCallAdapterFactory.create() each ApiService call becomes an Observable that
        // performs the HTTP call on whatever thread subscribes, which toSubscribe sets to io.
        mApiService = retrofit.create(ApiService.class);
    }

    /**
     * Later calls are ignored, so the Context passed first stays in use for the client's whole
     * life.
     */
    public static void initialize(Context context) {
        if (mInstance == null) {
            mInstance = new ApiClient(context);
        }
    }

    /**
     * AssertionError is an Error, so a catch (Exception) around a call made before initialize will
     * not catch it.
     */
    public static ApiClient getInstance() {
        if (mInstance != null) {
            return mInstance;
        }
        throw new AssertionError("api service must init first!");
    }


    /**
     * Used as the map step of every endpoint. A non-success ApiResult becomes an ApiException with
     * code 0 and the server's message, and Rx passes it to the subscriber's onError, so the
     * success path only ever sees successful results.
     */
    private class HttpResultFunc<T> implements Func1<ApiResult<T>, ApiResult<T>> {

        private Context mContext;

        public HttpResultFunc() {

        }

        public HttpResultFunc(Context context) {
            mContext = context;
        }

        @Override
        public ApiResult<T> call(ApiResult<T> httpResult) {
            if (!httpResult.isSuccess()) {
                //其他服务器返回的错误信息，这里统一抛出异常
                throw new ApiException(0, httpResult.getMessage());
            }
            return httpResult;
        }
    }

    //统一线程处理
    private <T> void toSubscribe(Observable<ApiResult<T>> o, ProgressSubscriber<T> s) {
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // lets the subscriber update UI. The request starts as soon as subscribe runs, and the
        // returned Subscription is discarded.
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }


    //获取广告图
    public void getBannerPic(ApiRequest request, Context context, ResponseListener<String> responseListener) {
        // Uses raw Observable and ProgressSubscriber types, so the generic result type is checked
        // only by the listener's declaration.
        Observable observable = mApiService.getBannerPic(mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<String>(context));
        // The boolean passed to ProgressSubscriber is false for list, banner and profile loads and
        // true for detail views and submissions; new endpoints follow the same split.
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, false, context);
        toSubscribe(observable, subscriber);
    }

    //获取首页广告图
    public void getHomePic(ApiRequest request, Context context, ResponseListener<List<HomePic>> responseListener) {

        // The only method here that sends no token, so its call does not depend on DataModel
        // holding one.
        Observable observable = mApiService.getHomePic(request.getParams())
                .map(new HttpResultFunc<List<HomePic>>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, false, context);

        toSubscribe(observable, subscriber);
    }

    //关于我们
    public void getAboutUsInfo(Context context, ResponseListener<String> responseListener) {
        // Takes no ApiRequest; only the token is sent.
        Observable observable = mApiService.getAboutUsInfo(mDataModel.getToken())
                .map(new HttpResultFunc<String>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, true, context);

        toSubscribe(observable, subscriber);
    }

    //获取最新公告通知列表
    public void getNewNoticeList(ApiRequest request, Context context, ResponseListener<List<Notice>> responseListener) {
        Observable observable = mApiService.getNewNoticeList(mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<List<Notice>>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, false, context);

        toSubscribe(observable, subscriber);
    }

    //获取公告通知详情
    public void getNoticeDetail(ApiRequest request, Context context, ResponseListener<String> responseListener) {
        Observable observable = mApiService.getNoticeDetail(mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<String>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, true, context);

        toSubscribe(observable, subscriber);
    }

    //获取消息列表
    public void getMessageList(ApiRequest request, Context context, ResponseListener<GetMessageListResult> responseListener) {
        Observable observable = mApiService.getMessageList(mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<GetMessageListResult>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, false, context);

        toSubscribe(observable, subscriber);
    }

    //获取消息详情
    public void getMessageById(ApiRequest request, Context context, ResponseListener<Msg> responseListener) {
        Observable observable = mApiService.getMessageById(mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<Msg>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, true, context);

        toSubscribe(observable, subscriber);
    }

    //获取未读消息条数
    public void getUnreadMessages(ApiRequest request, Context context, ResponseListener<Integer> responseListener) {
        // The unread count comes back as an Integer through the same success check as every other
        // endpoint.
        Observable observable = mApiService.getUnreadMessages(mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<Integer>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, true, context);

        toSubscribe(observable, subscriber);
    }

    //获取投诉记录
    public void getComplainList(ApiRequest request, Context context, ResponseListener<GetComplainListResult> responseListener) {
        Observable observable = mApiService.getComplainList(mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<GetComplainListResult>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, false, context);

        toSubscribe(observable, subscriber);
    }

    //查看投诉详情
    public void getComplainById(ApiRequest request, Context context, ResponseListener<Complain> responseListener) {
        Observable observable = mApiService.getComplainById(mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<Complain>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, true, context);

        toSubscribe(observable, subscriber);
    }

    //提交投诉
    public void submitComplain(ApiRequest request, Context context, ResponseListener<ApiResponse> responseListener) {
        // A server-side rejection reaches the listener through onError as an ApiException carrying
        // the server's message, not as an ApiResponse.
        Observable observable = mApiService.submitComplain(mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, true, context);

        toSubscribe(observable, subscriber);
    }

    //获取关爱线路列表
    public void getCareLinesList(ApiRequest request, Context context, ResponseListener<GetCareLinesListResult> responseListener) {
        Observable observable = mApiService.getCareLinesList(mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<GetCareLinesListResult>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, false, context);

        toSubscribe(observable, subscriber);
    }

    //取消关爱线路
    public void noCareLine(ApiRequest request, Context context, ResponseListener<ApiResponse> responseListener) {
        Observable observable = mApiService.noCareLine(mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, true, context);

        toSubscribe(observable, subscriber);
    }

    //查看关爱线路详情
    public void getCareLineDetail(ApiRequest request, Context context, ResponseListener<String> responseListener) {
        Observable observable = mApiService.getCareLineDetail(mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<String>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, true, context);

        toSubscribe(observable, subscriber);
    }

    //获取用户余额
    public void getBalance(String userNo, Context context, ResponseListener<String> responseListener) {
        // userNo goes to ApiService as a plain argument instead of inside ApiRequest params.
        Observable observable = mApiService.getBalance(mDataModel.getToken(), userNo)
                .map(new HttpResultFunc<String>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, true, context);

        toSubscribe(observable, subscriber);
    }

    //用户交易记录
    public void getTransactionRecord(ApiRequest request, Context context, ResponseListener<GetTransactionRecordResult> responseListener) {
        Observable observable = mApiService.getTransactionRecord(mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<GetTransactionRecordResult>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, false, context);

        toSubscribe(observable, subscriber);
    }

    public void getTransactionRecordByMonth(ApiRequest request, Context context, ResponseListener<GetTransactionRecordResult> responseListener) {
        // Same result type and subscriber setup as getTransactionRecord; only the ApiService
        // method called differs.
        Observable observable = mApiService.getTransactionRecordByMonth(mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<GetTransactionRecordResult>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, false, context);

        toSubscribe(observable, subscriber);
    }

    //用户注册
    public void register(ApiRequest request, Context context, ResponseListener<ApiResponse> responseListener) {
        // Sends whatever token DataModel holds at call time, even though the user is not yet
        // registered.
        Observable observable = mApiService.register(mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, true, context);

        toSubscribe(observable, subscriber);
    }

    //用户登录
    public void login(ApiRequest request, Context context, ResponseListener<UserInfo> responseListener) {
        // Nothing here stores the returned UserInfo; saving the new token to DataModel is left to
        // the listener, and until then later calls carry the old one.
        Observable observable = mApiService.login(mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<UserInfo>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, true, context);

        toSubscribe(observable, subscriber);
    }

    //找回密码
    public void retrievePassword(ApiRequest request, Context context, ResponseListener<ApiResponse> responseListener) {
        Observable observable = mApiService.retrievePassword(mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, true, context);

        toSubscribe(observable, subscriber);
    }

    //修改密码
    public void editPassword(ApiRequest request, Context context, ResponseListener<ApiResponse> responseListener) {
        Observable observable = mApiService.editPassword(mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, true, context);

        toSubscribe(observable, subscriber);
    }

    //发送验证码
    public void sendCode(String phone, Context context, ResponseListener<ApiResponse> responseListener) {
        // The phone number is sent as given; any format checks are up to the caller.
        Observable observable = mApiService.sendCode(mDataModel.getToken(), phone)
                .map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, true, context);

        toSubscribe(observable, subscriber);
    }

    //用户绑定手机号码
    public void bindPhone(ApiRequest request, Context context, ResponseListener<ApiResponse> responseListener) {
        Observable observable = mApiService.bindPhone(mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, true, context);

        toSubscribe(observable, subscriber);
    }

    //获取用户所有信息
    public void getUserMessage(String userNo, Context context, ResponseListener<UserMessage> responseListener) {
        // Uses false like the other background loads, unlike the detail and submission calls.
        Observable observable = mApiService.getUserMessage(mDataModel.getToken(), userNo)
                .map(new HttpResultFunc<UserMessage>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, false, context);

        toSubscribe(observable, subscriber);
    }

    //用户认证
    public void realNameAuth(ApiRequest request, Context context, ResponseListener<ApiResponse> responseListener) {
        Observable observable = mApiService.realNameAuth(mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, true, context);

        toSubscribe(observable, subscriber);
    }

    //修改用户信息
    public void updateUserMessage(ApiRequest request, Context context, ResponseListener<ApiResponse> responseListener) {
        Observable observable = mApiService.updateUserMessage(mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, true, context);

        toSubscribe(observable, subscriber);
    }

    //上传用户头像并更新
    public void uploadUserHeadPic(String userNo, String path, Context context, ResponseListener<ApiResponse> responseListener) {
        // RequestBody.create with a File reads the file only when the body is written on the io
        // thread. A missing or unreadable path therefore fails there and reaches the listener
        // through onError.
        File file = new File(path);

        MediaType fileType = MediaType.parse("application/octet-stream");
        RequestBody requestBody = RequestBody.create(fileType, file);
        // The server receives the image as the multipart field "file" under the file's own name,
        // typed octet-stream whatever the image format.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        // userNo is wrapped as a text/plain part so it travels in the same multipart body as the
        // image.
        Observable observable = mApiService.uploadUserHeadPic(mDataModel.getToken(),
                RequestBody.create(MediaType.parse("text/plain"), userNo), filePart)
                .map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, true, context);

        toSubscribe(observable, subscriber);
    }

    //获取二维码
    public void getQrcode(String userNo, Context context, ResponseListener<String> responseListener) {
        Observable observable = mApiService.getQrcode(mDataModel.getToken(), userNo)
                .map(new HttpResultFunc<String>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, true, context);

        toSubscribe(observable, subscriber);
    }

    //微信订单  客户
    public void wechatOrder(ApiRequest request, Context context, ResponseListener<WechatOrderResult> responseListener) {
        // The returned WechatOrderResult goes straight to the listener; starting the payment
        // itself happens elsewhere.
        Observable observable = mApiService.wechatOrder(mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<WechatOrderResult>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, true, context);

        toSubscribe(observable, subscriber);
    }

    //微信退款  客户
    public void wechatRefund(ApiRequest request, Context context, ResponseListener<ApiResponse> responseListener) {
        Observable observable = mApiService.wechatRefund(mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, true, context);

        toSubscribe(observable, subscriber);
    }

    //支付宝订单  客户
    public void alipayOrder(ApiRequest request, Context context, ResponseListener<AlipayOrderResult> responseListener) {
        Observable observable = mApiService.alipayOrder(mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<AlipayOrderResult>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, true, context);

        toSubscribe(observable, subscriber);
    }

    //支付宝退款 客户
    public void alipayRefund(ApiRequest request, Context context, ResponseListener<ApiResponse> responseListener) {
        Observable observable = mApiService.alipayRefund(mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<ApiResponse>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, true, context);

        toSubscribe(observable, subscriber);
    }

    //微信订单  定制客户
    public void wechatOrderForCustomize(ApiRequest request, Context context, ResponseListener<WechatOrderResult> responseListener) {
        // request.getUrl() is forwarded as the first argument, so the ApiRequest for a customized
        // order must carry a URL as well as params.
        Observable observable = mApiService.wechatOrderForCustomize(request.getUrl(), mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<WechatOrderResult>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, true, context);

        toSubscribe(observable, subscriber);
    }

    //支付宝订单  定制客户
    public void alipayOrderForCustomize(ApiRequest request, Context context, ResponseListener<AlipayOrderResult> responseListener) {
        // Same contract as wechatOrderForCustomize: the request's URL is forwarded first, then the
        // token and params.
        Observable observable = mApiService.alipayOrderForCustomize(request.getUrl(), mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<AlipayOrderResult>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, true, context);

        toSubscribe(observable, subscriber);
    }

    //根据坐标获取所在区域的信息
    public void getAreaByCoordinate(ApiRequest request, Context context, ResponseListener<Area> responseListener) {
        // Uses the same success check and main-thread delivery as every other endpoint; an
        // unsuccessful lookup arrives as an ApiException.
        Observable observable = mApiService.getAreaByCoordinate(mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<Area>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, true, context);

        toSubscribe(observable, subscriber);
    }

    //根据区域编号获取当前天气情况
    public void getWeatherByAreaCode(ApiRequest request, Context context, ResponseListener<Weather> responseListener) {
        // Independent of getAreaByCoordinate; any area code a caller takes from that result must
        // be put into this request's params.
        Observable observable = mApiService.getWeatherByAreaCode(mDataModel.getToken(), request.getParams())
                .map(new HttpResultFunc<Weather>(context));
        ProgressSubscriber subscriber = new ProgressSubscriber<>(responseListener, true, context);

        toSubscribe(observable, subscriber);
    }
}
