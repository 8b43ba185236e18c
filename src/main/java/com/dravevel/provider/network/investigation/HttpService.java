package com.dravevel.provider.network.investigation;

import com.dravevel.baselib.base.BaseResponse;
import com.dravevel.provider.bean.YzmBean;
import com.dravevel.provider.network.investigation.bean.UserRoleBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/** The backend's calls, relative to BaseApplication.baseUrl; the Bearer token is added by HttpRepository. */
public interface HttpService {

    /** Sends an SMS code to a registered phone. */
    @GET("rest/sms/send")
    Observable<BaseResponse<Object>> getVerifyCodeOld(@Query("phone") String phone);

    /** Logs in with the SMS code; data is the token bean. */
    @FormUrlEncoded
    @POST("rest/sms/login")
    Observable<BaseResponse<Object>> loginOld(@Field("phone") String phone, @Field("code") String code);

    @GET("rest/publicKey")
    Observable<BaseResponse<Object>> getPublicKey();

    @GET
    Observable<BaseResponse<YzmBean>> getCaptcha(@Url String url);

    @GET("rest/sms/sendWithCaptcha")
    Observable<BaseResponse<Object>> getVerifyCodeNew(@Query("phone") String phone, @Query("captchaCode") String captchaCode,
                                                      @Query("captchaKey") String captchaKey);

    @FormUrlEncoded
    @POST("rest/sms/loginWithCaptcha")
    Observable<BaseResponse<Object>> loginNew(@Field("phone") String phone, @Field("code") String code,
                                              @Field("captchaCode") String captchaCode, @Field("captchaKey") String captchaKey);

    @POST("rest/login")
    Observable<BaseResponse<Object>> loginPwdNew(@Body RequestBody body);

    /** The logged-in person. */
    @GET("rest/user/info")
    Observable<BaseResponse<UserRoleBean>> getUserInfo();

    /** The app's skin setting. */
    @GET("rest/app/skin")
    Observable<BaseResponse<Object>> getSkins();

    /** The staff list of the contacts tab. */
    @GET("rest/staff/list")
    Observable<BaseResponse<List<Map<String, Object>>>> getStaffList();
}
