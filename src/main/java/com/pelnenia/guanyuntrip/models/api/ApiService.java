/*
 * Declares the backend endpoints as one Retrofit interface. Each method is a form-encoded or
 * multipart POST whose JSON reply is wrapped in ApiResult of the named payload type and delivered
 * as an RxJava 1 Observable. Callers pass the session token as the "token" header and the
 * parameters as a string map or single fields, then subscribe, for example with
 * ProgressSubscriber, which unwraps the ApiResult into a ResponseListener. The request is sent
 * only when the returned Observable is subscribed.
 */
package com.pelnenia.guanyuntrip.models.api;

import com.pelnenia.guanyuntrip.models.api.bean.Area;
import com.pelnenia.guanyuntrip.models.api.bean.Complain;
import com.pelnenia.guanyuntrip.models.api.bean.Msg;
import com.pelnenia.guanyuntrip.models.api.bean.Notice;
import com.pelnenia.guanyuntrip.models.api.bean.UserInfo;
import com.pelnenia.guanyuntrip.models.api.bean.UserMessage;
import com.pelnenia.guanyuntrip.models.api.bean.Weather;
import com.pelnenia.guanyuntrip.models.api.bean.result.AlipayOrderResult;
import com.pelnenia.guanyuntrip.models.api.bean.result.ApiResponse;
import com.pelnenia.guanyuntrip.models.api.bean.result.GetCareLinesListResult;
import com.pelnenia.guanyuntrip.models.api.bean.result.GetComplainListResult;
import com.pelnenia.guanyuntrip.models.api.bean.result.GetMessageListResult;
import com.pelnenia.guanyuntrip.models.api.bean.result.GetTransactionRecordResult;
import com.pelnenia.guanyuntrip.models.api.bean.result.HomePic;
import com.pelnenia.guanyuntrip.models.api.bean.result.WechatOrderResult;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    // ======================== paid module ============================================================
    @FormUrlEncoded
    @POST("alipay/aliorder")
    Observable<ApiResult<AlipayOrderResult>> alipayOrder(@Header("token") String token,
                                                         @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<ApiResult<AlipayOrderResult>> alipayOrderForCustomize(@Url String callBackUrl,
                                                                     @Header("token") String token,
                                                                     @FieldMap Map<String, String> map);

    /**
     * WeChat Pay counterpart of alipayOrder. The reply is parsed as WechatOrderResult instead of
     * AlipayOrderResult, so the two order flows need separate result handling.
     */
    @FormUrlEncoded
    @POST("wechatpay/unifiedorder")
    Observable<ApiResult<WechatOrderResult>> wechatOrder(@Header("token") String token,
                                                         @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<ApiResult<WechatOrderResult>> wechatOrderForCustomize(@Url String callBackUrl,
                                                                     @Header("token") String token,
                                                                     @FieldMap Map<String, String> map);
    /**
     * Refunds return the generic ApiResponse payload; which order is refunded is decided entirely
     * by the keys the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("alipay/refund")
    Observable<ApiResult<ApiResponse>> alipayRefund(@Header("token") String token,
                                                    @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("wechatpay/refundWeChat")
    Observable<ApiResult<ApiResponse>> wechatRefund(@Header("token") String token,
                                                    @FieldMap Map<String, String> map);

    // ======================== baidu map module ============================================================
    @FormUrlEncoded
    @POST("baiduMapApi/getWeatherInfoByCity")
    Observable<ApiResult<Weather>> getWeatherByAreaCode(@Header("token") String token,
                                                        @FieldMap Map<String, String > map);


    /**
     * Reverse lookup from a coordinate to an Area. The coordinate keys are whatever the caller
     * puts in the map, and the reply's adcode lands in Area.code.
     */
    @FormUrlEncoded
    @POST("baiduMapApi/getDistrictByCoordinate")
    Observable<ApiResult<Area>> getAreaByCoordinate(@Header("token")String token, @FieldMap Map<String,String> map);

    // ======================== notice module ============================================================
    @FormUrlEncoded
    @POST("notice/getNewNoticeList")
    Observable<ApiResult<List<Notice>>> getNewNoticeList(@Header("token")String token, @FieldMap Map<String,String> map);

    /**
     * The notice detail comes back as a plain String payload, not a bean, so any structure inside
     * it is left for the caller to parse or display.
     */
    @FormUrlEncoded
    @POST("notice/getNoticeDetail")
    Observable<ApiResult<String>> getNoticeDetail(@Header("token")String token, @FieldMap Map<String,String> map);

    /**
     * Sends the user number as the single form field "userNo"; a null userNo leaves the field out
     * rather than failing.
     */
    @FormUrlEncoded
    @POST("qrCodeForApp/getQrCode")
    Observable<ApiResult<String>> getQrcode(@Header("token")String token, @Field("userNo") String userNo);

    /**
     * Also keyed by "userNo". The balance arrives as a String, so callers convert it themselves.
     */
    @FormUrlEncoded
    @POST("myWallet/getBalance")
    Observable<ApiResult<String>> getBalance(@Header("token")String token, @Field("userNo") String userno);

    @POST("notice/getAboutUsInfo")
    Observable<ApiResult<String>> getAboutUsInfo(@Header("token")String token);

    /**
     * Banner picture data is returned as a String payload, unlike getHomePic, whose reply is
     * parsed into a list of HomePic.
     */
    @FormUrlEncoded
    @POST("notice/getBannerPic")
    Observable<ApiResult<String>> getBannerPic(@Header("token")String token, @FieldMap Map<String, String> map);

    // ======================== careLines module =========================================================
    @FormUrlEncoded
    @POST("careLines/getCareLinesList")
    Observable<ApiResult<GetCareLinesListResult>> getCareLinesList(@Header("token") String token,
                                                                   @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("careLines/noCareLine")
    Observable<ApiResult<ApiResponse>> noCareLine(@Header("token") String token,
                                                  @FieldMap Map<String, String> map);


    /**
     * Like getNoticeDetail, the line detail is returned as a raw String payload rather than a
     * Follow bean.
     */
    @FormUrlEncoded
    @POST("careLines/getCareLineDetail")
    Observable<ApiResult<String>> getCareLineDetail(@Header("token")String token,
                                                    @FieldMap Map<String,String> map);

    // ======================== my module ===========================================================
    @FormUrlEncoded
    @POST("complain/getComplainById")
    Observable<ApiResult<Complain>> getComplainById(@Header("token") String token,
                                                    @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("complain/getComplainList")
    Observable<ApiResult<GetComplainListResult>> getComplainList(@Header("token") String token,
                                                                 @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("complain/submitComplain")
    Observable<ApiResult<ApiResponse>> submitComplain(@Header("token") String token,
                                                      @FieldMap Map<String, String> map);

    /**
     * Parses the single message in the reply as Msg; the lookup keys travel in the map.
     */
    @FormUrlEncoded
    @POST("message/getMessageById")
    Observable<ApiResult<Msg>> getMessageById(@Header("token") String token,
                                              @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("message/getMessageList")
    Observable<ApiResult<GetMessageListResult>> getMessageList(@Header("token") String token,
                                                               @FieldMap Map<String, String> map);

    /**
     * The unread count is parsed straight into an Integer payload.
     */
    @FormUrlEncoded
    @POST("message/getUnreadMessages")
    Observable<ApiResult<Integer>> getUnreadMessages(@Header("token") String token,
                                                     @FieldMap Map<String, String> map);

    /**
     * Unlike getQrcode and getBalance, this sends the key in lowercase as "userno". The exact key
     * each route expects is fixed by these annotations.
     */
    @FormUrlEncoded
    @POST("user/getUserMessage")
    Observable<ApiResult<UserMessage>> getUserMessage(@Header("token") String token,
                                                      @Field("userno") String userno);

    @FormUrlEncoded
    @POST("user/updateUserMessage")
    Observable<ApiResult<ApiResponse>> updateUserMessage(@Header("token") String token,
                                                         @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("myWallet/getTransactionRecord")
    Observable<ApiResult<GetTransactionRecordResult>> getTransactionRecord(@Header("token") String token,
                                                                           @FieldMap Map<String, String> map);

    /**
     * Same result type as getTransactionRecord; the month to filter on travels in the map.
     */
    @FormUrlEncoded
    @POST("myWallet/getTransactionRecordByMonth")
    Observable<ApiResult<GetTransactionRecordResult>> getTransactionRecordByMonth(@Header("token") String token,
                                                                                  @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/bindPhone")
    Observable<ApiResult<ApiResponse>> bindPhone(@Header("token") String token,
                                                 @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/realNameAuth")
    Observable<ApiResult<ApiResponse>> realNameAuth(@Header("token") String token,
                                                    @FieldMap Map<String, String> map);

    @Multipart
    @POST("user/uploadUserHeadPic")
    Observable<ApiResult<ApiResponse>> uploadUserHeadPic(@Header("token") String token,
                                                         @Part("userno") RequestBody userno,
                                                         @Part MultipartBody.Part file);

    // ======================== homepage module ================================================
    @FormUrlEncoded
    @POST("notice/getHomePic")
    Observable<ApiResult<List<HomePic>>> getHomePic(@FieldMap Map<String, String> map);


    // ================================= login module ===================================================

    @FormUrlEncoded
    @POST("registerLogin/retrievePassword")
    Observable<ApiResult<ApiResponse>> retrievePassword(@Header("token") String token,
                                                       @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("registerLogin/editPassword")
    Observable<ApiResult<ApiResponse>> editPassword(@Header("token") String token,
                                                    @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("registerLogin/register")
    Observable<ApiResult<ApiResponse>> register(@Header("token") String token,
                                                @FieldMap Map<String, String> map);

    /**
     * Login is the one call here that parses its payload as UserInfo.
     */
    @FormUrlEncoded
    @POST("registerLogin/login")
    Observable<ApiResult<UserInfo>> login(@Header("token") String token,
                                          @FieldMap Map<String, String> map);

    /**
     * Requests a code for the phone number sent in the single form field "tel".
     */
    @FormUrlEncoded
    @POST("user/sendCode")
    Observable<ApiResult<ApiResponse>> sendCode(@Header("token") String token,
                                                @Field("tel") String tel);
}
