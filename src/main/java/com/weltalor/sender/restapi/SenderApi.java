/*
 * Declares the sender app's server endpoints for Retrofit, which generates the implementation.
 * Each call fills {name} path placeholders from @Path arguments, appends @Query pairs to the URL,
 * serialises any @Body with the converter of the Retrofit instance, and returns a Call. Nothing is
 * sent until that Call is executed or enqueued, and a Call runs only once, so a retry needs
 * clone(). Endpoints under api/public and public/agent take no Authorization header. Every
 * api/sender/{senderId} endpoint takes the sender id and the header value as arguments on each
 * call.
 */
package com.weltalor.sender.restapi;

import com.weltalor.sender.entity.jsonentity.LocationInfo;
import com.weltalor.sender.restapi.dto.AgentId;
import com.weltalor.sender.restapi.dto.AppealRemark;
import com.weltalor.sender.restapi.dto.CityResult;
import com.weltalor.sender.restapi.dto.ClientId;
import com.weltalor.sender.restapi.dto.CurrentTaskResult;
import com.weltalor.sender.restapi.dto.DataOfTodayResult;
import com.weltalor.sender.restapi.dto.DrawDTO;
import com.weltalor.sender.restapi.dto.FeedBackDTO;
import com.weltalor.sender.restapi.dto.FinanceRecordResult;
import com.weltalor.sender.restapi.dto.FinanceResult;
import com.weltalor.sender.restapi.dto.HistoryTaskResult;
import com.weltalor.sender.restapi.dto.LoginDTO;
import com.weltalor.sender.restapi.dto.LoginResult;
import com.weltalor.sender.restapi.dto.MessageResult;
import com.weltalor.sender.restapi.dto.OrderHistoryResult;
import com.weltalor.sender.restapi.dto.OrderResult;
import com.weltalor.sender.restapi.dto.PageDTO;
import com.weltalor.sender.restapi.dto.PageParam;
import com.weltalor.sender.restapi.dto.PayParam;
import com.weltalor.sender.restapi.dto.PhoneNumber;
import com.weltalor.sender.restapi.dto.PreviewResult;
import com.weltalor.sender.restapi.dto.ReasonDTO;
import com.weltalor.sender.restapi.dto.RedBagDTO;
import com.weltalor.sender.restapi.dto.RegisterDTO;
import com.weltalor.sender.restapi.dto.RoutineRequest;
import com.weltalor.sender.restapi.dto.SpreadResult;
import com.weltalor.sender.restapi.dto.SpreadWithdraw;
import com.weltalor.sender.restapi.dto.VersionDTO;
import com.weltalor.sender.restapi.dto.VersionResult;
import com.weltalor.sender.restapi.dto.WithdrawDetailResult;
import com.weltalor.sender.restapi.result.AgentResult;
import com.weltalor.sender.restapi.result.AmerceRecordResult;
import com.weltalor.sender.restapi.result.BonusResult;
import com.weltalor.sender.restapi.result.CustomerSpreadResult;
import com.weltalor.sender.restapi.result.DeductTimeResult;
import com.weltalor.sender.restapi.result.GenericResult;
import com.weltalor.sender.restapi.result.PayResult;
import com.weltalor.sender.restapi.result.PayUrlResult;
import com.weltalor.sender.restapi.result.PushResult;
import com.weltalor.sender.restapi.result.QuickCallResult;
import com.weltalor.sender.restapi.result.RegisterResult;
import com.weltalor.sender.restapi.result.RoutineResult;
import com.weltalor.sender.restapi.result.SenderSpreadResult;
import com.weltalor.sender.restapi.result.SpreadBalanceResult;
import com.weltalor.sender.restapi.result.UserInfoResult;
import com.weltalor.sender.restapi.result.WithdrawRecordResult;
import com.weltalor.sender.util.UrlUtil;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * SenderRestAPI接口。
 */
public interface SenderApi {

    /**
     * Interface fields are implicitly public static final, so this value is read from UrlUtil
     * once, when the interface is initialised. Retrofit resolves each path below against the base
     * URL of its instance. A path without a leading slash is appended to that URL's path, which is
     * why Retrofit requires the base URL to end in '/'. The payUrl path starts with '/', so it
     * resolves from the host root and drops any path the base URL has.
     */
    String BASE_URL = UrlUtil.SERVER;

    /**
     * 获取验证码接口。
     *
     * @param phoneNumber
     * @return
     */
    @POST("api/public/sms/sendSms")
    Call<GenericResult> getSms(@Body PhoneNumber phoneNumber);

    /**
     * 检查更新。
     *
     * @param versionDTO
     * @return
     */
    @POST("api/public/apk/checkUpdate")
    Call<VersionResult> checkUpdate(@Body VersionDTO versionDTO);

    /**
     * 注册接口。
     *
     * @param registerDTO
     * @return
     */
    @POST("api/public/sender/register")
    Call<RegisterResult> register(@Body RegisterDTO registerDTO);

    /**
     * 重设密码接口。
     *
     * @param registerDTO
     * @return
     */
    @POST("api/public/sender/changePassword")
    Call<GenericResult> changePassword(@Body RegisterDTO registerDTO);

    /**
     * 获得城市集
     *
     * @return
     */
    @GET("api/public/sender/getCityList")
    Call<CityResult> getRegisterCity();

    /**
     * Public endpoint, sent without an Authorization header like the other api/public calls above.
     * The LoginDTO body goes through the converter and the reply is parsed into LoginResult. Every
     * api/sender call from here on needs a sender id and an Authorization value, and callers must
     * supply both on each call.
     */
    @POST("api/public/sender/login")
    Call<LoginResult> login(@Body LoginDTO loginDTO);

    /**
     * Declared as a raw ResponseBody, so no converter parses the reply. OkHttp needs that body
     * closed after reading, or the underlying connection is not released.
     */
    @POST("api/public/uploadClientId/sender")
    Call<ResponseBody> uploadClientId(@Body ClientId clientId);

    /**
     * A GET of what the server is currently pushing to this sender, parsed into PushResult.
     * getCurrentTask, next, reads the currentTask path under the same prefix. Neither takes a task
     * id, yet every later task call, from receiveTask through startSend, carries one in its path.
     * Retrofit omits a header whose argument is null, so a null Authorization value sends the
     * request with no such header at all.
     */
    @GET("api/sender/{senderId}/tasks/currentPushing")
    Call<PushResult> currentPush(@Path("senderId") String senderId, @Header("Authorization") String AuthHeader);

    /**
     * 获取当前任务接口
     *
     * @param AuthHeader
     * @return
     */
    @GET("api/sender/{senderId}/tasks/currentTask")
    Call<CurrentTaskResult> getCurrentTask(@Path("senderId") String senderId, @Header("Authorization") String AuthHeader);

    /**
     * 接受任务接口。
     *
     * @param taskId
     * @param AuthHeader
     * @return
     */
    @POST("api/sender/{senderId}/tasks/{taskId}/receive")
    Call<GenericResult> receiveTask(@Path("senderId") String senderId, @Path("taskId") String taskId, @Header("Authorization") String AuthHeader);


    /**
     * 获取资格判断接口。
     *
     * @param AuthHeader
     * @return
     */
    @GET("api/sender/{senderId}/verify")
    Call<GenericResult> checkVerify(@Path("senderId") String senderId, @Header("Authorization") String AuthHeader);

    /**
     * 结束拿货，上传订单商品的照片。
     *
     * @param senderId
     * @param taskId
     * @param orderId
     * @param AuthHeader
     * @param photo
     * @return
     */
    @Multipart
    @POST("api/sender/{senderId}/tasks/{taskId}/orders/{orderId}/endFetch")
    Call<GenericResult> finishFetch(@Path("senderId") String senderId, @Path("taskId") String taskId, @Path("orderId") String orderId, @Header("Authorization") String AuthHeader, @Part MultipartBody.Part photo);

    /**
     * 获取该任务下一个待拿货的订单。
     *
     * @param AuthHeader
     * @param taskId
     * @param userId
     * @return
     */
    @GET("api/sender/{senderId}/tasks/{taskId}/orders/nextFetch")
    Call<OrderResult> nextFetch(@Path("senderId") String userId, @Path("taskId") String taskId, @Header("Authorization") String AuthHeader);

    /**
     * 获取拍货后的任务订单
     *
     * @param AuthHeader
     * @param taskId
     * @param userId
     * @return
     */
    @GET("api/sender/{senderId}/tasks/{taskId}/orders/allFetch")
    Call<PreviewResult> allFetch(@Path("senderId") String userId, @Path("taskId") String taskId, @Header("Authorization") String AuthHeader);

    /**
     * 通过手机验证订单收货人信息。
     *
     * @param AuthHeader
     * @param code
     * @param orderId
     * @param taskId
     * @param userId
     * @return
     */
    @POST("api/sender/{senderId}/tasks/{taskId}/orders/{orderId}/verifyReceiver/code/{code}")
    Call<GenericResult> verifyReceiver(@Path("senderId") String userId, @Path("taskId") String taskId, @Path("orderId") String orderId, @Path("code") String code, @Header("Authorization") String AuthHeader);

    /**
     * 结束送货接口。
     *
     * @param AuthHeader
     * @param orderId
     * @param taskId
     * @param userId
     * @return
     */
    @POST("api/sender/{senderId}/tasks/{taskId}/orders/{orderId}/stopSend")
    Call<GenericResult> finishSend(@Path("senderId") String userId, @Path("taskId") String taskId, @Path("orderId") String orderId, @Header("Authorization") String AuthHeader);

    /**
     * 开始拿货接口。
     *
     * @param AuthHeader
     * @param orderId
     * @param taskId
     * @param userId
     * @return
     */
    @POST("api/sender/{senderId}/tasks/{taskId}/orders/{orderId}/startFetch")
    Call<GenericResult> startFetch(@Path("senderId") String userId, @Path("taskId") String taskId, @Path("orderId") String orderId, @Header("Authorization") String AuthHeader);

    /**
     * 开始送货接口。
     *
     * @param AuthHeader
     * @param orderId
     * @param taskId
     * @param userId
     * @return
     */
    @POST("api/sender/{senderId}/tasks/{taskId}/orders/{orderId}/startSend")
    Call<GenericResult> startSend(@Path("senderId") String userId, @Path("taskId") String taskId, @Path("orderId") String orderId, @Header("Authorization") String AuthHeader);


    /**
     * 获取历史返回数据。
     *
     * @param AuthHeader
     * @param pageDTO
     * @param userId
     * @return
     */
    @POST("api/sender/{senderId}/historytask/tasks")
    Call<HistoryTaskResult> historyTask(@Path("senderId") String userId, @Body PageDTO pageDTO, @Header("Authorization") String AuthHeader);

    /**
     * 获取当前收入总览
     *
     * @param senderId
     * @param AuthHeader
     * @return
     */
    @GET("api/sender/{senderId}/finances")
    Call<FinanceResult> getBalance(@Path("senderId") String senderId, @Header("Authorization") String AuthHeader);

    /**
     * 取得收入记录
     *
     * @param senderId
     * @param size
     * @param page
     * @param AuthHeader
     * @return
     */
    @GET("api/sender/{senderId}/incomeRecords")
    Call<FinanceRecordResult> financeRecords(@Path("senderId") String senderId, @Query("size") int size, @Query("page") int page, @Header("Authorization") String AuthHeader);

    /**
     * Posts a DrawDTO body to draws, the same prefix that withdrawRecords extends with
     * findDrawHistory and withdrawDetail extends with findOne. spreadDraw posts to a separate
     * businessman/account/draws path with a SpreadWithdraw body. The header comes before the body
     * here and after it in other methods. Retrofit binds each argument by its annotation, so
     * parameter order has no effect on the request.
     */
    @POST("api/sender/{senderId}/draws")
    Call<GenericResult> draw(@Path("senderId") String senderId, @Header("Authorization") String AuthHeader, @Body DrawDTO drawDTO);

    /**
     * 获取当日收入和工作情况
     *
     * @param senderId
     * @param AuthHeader
     * @return
     */
    @GET("api/sender/{senderId}/tasks/today")
    Call<DataOfTodayResult> dataToday(@Path("senderId") String senderId, @Header("Authorization") String AuthHeader);

    /**
     * 查看订单送达预估时长
     *
     * @param senderId
     * @param taskId
     * @param AuthHeader
     * @return
     */
    @GET("api/sender/{senderId}/tasks/{taskId}/endTaskPreview")
    Call<RedBagDTO> redBag(@Path("senderId") String senderId, @Path("taskId") String taskId, @Header("Authorization") String AuthHeader);

    /**
     * 获取订单送达预估时长
     *
     * @return
     */
    @GET("api/sender/{senderId}/tasks/{taskId}/orders/allSend")
    Call<PreviewResult> allSend(@Path("senderId") String senderId, @Path("taskId") String taskId, @Header("Authorization") String AuthHeader);

    /**
     * 获取当前送达的订单详细
     *
     * @return
     */
    @GET("api/sender/{senderId}/tasks/{taskId}/orders/nextSend")
    Call<OrderResult> nextSend(@Path("senderId") String senderId, @Path("taskId") String taskId, @Header("Authorization") String AuthHeader);

    /**
     * 获取用户信息
     *
     * @param senderId
     * @param AuthHeader
     * @return
     */
    @GET("api/sender/{senderId}/senderBasicInfo")
    Call<UserInfoResult> getUserInfo(@Path("senderId") String senderId, @Header("Authorization") String AuthHeader);

    /**
     * 更换配送车辆
     *
     * @param senderId
     * @param AuthHeader
     * @return
     */
    @POST("api/sender/{senderId}/senderBasicInfo/changeVehicle/{vehicle}")
    Call<GenericResult> updateVehicle(@Path("senderId") String senderId, @Path("vehicle") String vehicle, @Header("Authorization") String AuthHeader);

    /**
     * 取得配送员消息
     *
     * @param senderId
     * @param AuthHeader
     * @param pageDTO
     * @return
     */
    @POST("api/sender/{senderId}/notification/findNotification")
    Call<MessageResult> messages(@Path("senderId") String senderId, @Body PageDTO pageDTO, @Header("Authorization") String AuthHeader);

    /**
     * 取得订单详细
     *
     * @param AuthHeader
     * @return
     */
    @GET("api/sender/{senderId}/historytask/getOrderInTask/{taskId}")
    Call<OrderHistoryResult> orders(@Path("senderId") String senderId, @Path("taskId") String taskId, @Header("Authorization") String AuthHeader);

    /**
     * 上传GPS
     *
     * @param senderId
     * @param AuthHeader
     * @param locationInfo
     * @return
     */
    @POST("api/sender/{senderId}/locations")
    Call<GenericResult> uploadGPS(@Path("senderId") String senderId, @Header("Authorization") String AuthHeader, @Body LocationInfo locationInfo);

    /**
     * 查询订单是否累计时长
     *
     * @param AuthHeader
     * @param orderId
     * @return
     */
    @POST("api/sender/{senderId}/deduct/orderDeductTime/{orderId}")
    Call<DeductTimeResult> deductTime(@Path("senderId") String senderId, @Path("orderId") String orderId, @Header("Authorization") String AuthHeader);

    /**
     * 上传身份证信息
     *
     * @param idFrontPart 身份证正面
     * @param idBackPart  身份证反面
     * @param handPart    手持照片
     * @param idCard      身份证号
     * @param name        用户名
     * @param bankCard    银行卡
     * @param vehicle     车辆
     * @param AuthHeader
     * @return
     */
    @Multipart
    @POST("api/sender/{senderId}/verify")
    Call<GenericResult> certification(@Part MultipartBody.Part idFrontPart,
                                      @Part MultipartBody.Part idBackPart,
                                      @Part MultipartBody.Part handPart,
                                      @Part("idCard") RequestBody idCard,
                                      @Part("name") RequestBody name,
                                      @Part("bankCard") RequestBody bankCard,
                                      @Part("vehicle") RequestBody vehicle,
                                      @Path("senderId") String senderId, @Header("Authorization") String AuthHeader);

    /**
     * 考试审核
     *
     * @param senderId
     * @param AuthHeader
     * @return
     */
    @POST("api/sender/{senderId}/testVerify")
    Call<GenericResult> examVerify(@Path("senderId") String senderId,
                                   @Header("Authorization") String AuthHeader);

    /**
     * 获取加盟商结束排班。
     *
     * @param AuthHeader
     * @param routineId
     * @param userId
     * @return
     */
    @POST("api/sender/{senderId}/routines/{routineId}/cancel")
    Call<GenericResult> cancelRoute(@Path("senderId") String userId, @Path("routineId") String routineId, @Header("Authorization") String AuthHeader);

    /**
     * 取得配送员代理信息
     *
     * @return
     */
    @GET("public/agent")
    Call<AgentResult> getAgents();

    /**
     * 申请成为代理人
     *
     * @param senderId
     * @param AuthHeader
     * @return
     */
    @POST("api/sender/{senderId}/businessman")
    Call<GenericResult> applyForBM(@Path("senderId") String senderId,
                                   @Body AgentId agentId,
                                   @Header("Authorization") String AuthHeader);

    /**
     * 取得当前状态
     *
     * @param senderId
     * @return
     */
    @GET("api/sender/{senderId}/status")
    Call<GenericResult> getSenderStatus(@Path("senderId") String senderId, @Header("Authorization") String AuthHeader);

    /**
     * 获取用户传单收益
     *
     * @param senderId
     * @param AuthHeader
     * @return
     */
    @GET("api/sender/{senderId}/businessman/account")
    Call<SpreadBalanceResult> getSpreadBalance(@Path("senderId") String senderId, @Header("Authorization") String AuthHeader);

    /**
     * 推广提现申请
     *
     * @param senderId
     * @param AuthHeader
     * @param spreadWithdraw
     * @return
     */
    @POST("api/sender/{senderId}/businessman/account/draws")
    Call<GenericResult> spreadDraw(@Path("senderId") String senderId, @Body SpreadWithdraw spreadWithdraw, @Header("Authorization") String AuthHeader);

    /**
     * 查询推广总收益
     *
     * @param senderId
     * @param AuthHeader
     * @return
     */
    @GET("api/sender/{senderId}/businessman/rewards")
    Call<SpreadResult> getTotalSpreadData(@Path("senderId") String senderId, @Header("Authorization") String AuthHeader);

    /**
     * 查询代理关系
     *
     * @param senderId
     * @param pageIndex
     * @param pageSize
     * @param AuthHeader
     * @return
     */
    @GET("api/sender/{senderId}/businessman/spreadSenders")
    Call<SenderSpreadResult> getSenderSpreadResult(@Path("senderId") String senderId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Header("Authorization") String AuthHeader);

    /**
     * 查询客户代理关系
     *
     * @param senderId
     * @param pageIndex
     * @param pageSize
     * @param AuthHeader
     * @return
     */
    @GET("api/sender/{senderId}/businessman/spreadCustomers")
    Call<CustomerSpreadResult> getCustomerSpreadRecords(@Path("senderId") String senderId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Header("Authorization") String AuthHeader);

    /**
     * 查询代理二维码图片
     *
     * @param senderId
     * @param AuthHeader
     * @return
     */
    @GET("api/sender/{senderId}/businessman/qrcode")
    public Call<GenericResult> getBusinessQRCode(@Path("senderId") String senderId, @Header("Authorization") String AuthHeader);

    /**
     * 查询排班
     *
     * @param senderId
     * @param AuthHeader
     * @return
     */
    @GET("api/sender/{senderId}/routines/current")
    Call<RoutineResult> getCurrentRoute(@Path("senderId") String senderId, @Header("Authorization") String AuthHeader);

    /**
     * 设置排班
     *
     * @param senderId
     * @param AuthHeader
     * @param request
     * @return
     */
    @POST("api/sender/{senderId}/routines")
    Call<GenericResult> publishRoute(@Path("senderId") String senderId, @Body RoutineRequest request, @Header("Authorization") String AuthHeader);

    /**
     * 设置用户休息
     *
     * @param senderId
     * @param AuthHeader
     * @return
     */
    @POST("api/sender/{senderId}/status/resting")
    Call<GenericResult> beResting(@Path("senderId") String senderId, @Header("Authorization") String AuthHeader);

    /**
     * 获取到付订单的付款账单
     */
    @POST("/api/sender/{senderId}/tasks/getArrivalOrderBill")
    Call<PayUrlResult> payUrl(@Path("senderId") String senderId, @Body PayParam payParam, @Header("Authorization") String AuthHeader);

    /**
     * 获取到付款状态
     *
     * @param senderId
     * @param orderId
     * @param AuthHeader
     * @return
     */
    @GET("api/sender/{senderId}/tasks/isArrivalOrderPayed/{orderId}")
    public Call<PayResult> payStatus(@Path("senderId") String senderId, @Path("orderId") String orderId, @Header("Authorization") String AuthHeader);


    @POST("api/sender/{senderId}/status/ready")
    Call<GenericResult> beReady(@Path("senderId") String senderId, @Header("Authorization") String AuthHeader);

    /**
     * 查询消息提醒
     *
     * @param senderId
     * @param AuthHeader
     * @return
     */
    @GET("api/sender/{senderId}/notification/hasNotReadNotification")
    Call<GenericResult> getReadStatus(@Path("senderId") String senderId, @Header("Authorization") String AuthHeader);

    /**
     * 消息全部设为已读
     *
     * @param senderId
     * @param AuthHeader
     * @return
     */
    @POST("api/sender/{senderId}/notification/changeNotificationStatus")
    Call<GenericResult> readAll(@Path("senderId") String senderId, @Header("Authorization") String AuthHeader);

    //=====================================加盟商奖励界面接口=================================================

    /**
     * 查询加盟商奖励收益
     *
     * @param senderId
     * @param AuthHeader
     * @return
     */
    @GET("api/sender/{senderId}/senderRewards/rewardsTotalToday")
    Call<BonusResult> getBonus(@Path("senderId") String senderId, @Header("Authorization") String AuthHeader);

    /**
     * 申请加盟商奖励
     *
     * @param senderId
     * @param agentId
     * @param AuthHeader
     * @return
     */
    @POST("api/sender/{senderId}/senderRewards")
    Call<GenericResult> applyForRewards(@Path("senderId") String senderId, @Body AgentId agentId, @Header("Authorization") String AuthHeader);

    //=====================================抢单界面接口=================================================
    @GET("api/sender/{senderId}/quickcall/all")
    Call<QuickCallResult> getAllCalls(@Path("senderId") String senderId,
                                      @Header("Authorization") String AuthHeader,
                                      @Query("pageIndex") int pageIndex,
                                      @Query("pageSize") int pageSize);

    /**
     * Quick calls are listed in pages by getAllCalls, whose pageIndex and pageSize go into the
     * query string. This call posts to quickcall/{quickcallId}/accept, and the finish and nodeal
     * endpoints below are nested under that accept path, while reject sits directly under the id.
     * Retrofit URL-encodes path values by default, so an id containing '/' is sent as %2F and
     * cannot add a path segment.
     */
    @POST("api/sender/{senderId}/quickcall/{quickcallId}/accept")
    Call<GenericResult> acceptCall(@Path("senderId") String senderId,
                                   @Path("quickcallId") String quickcallId,
                                   @Header("Authorization") String AuthHeader);

    /**
     * Posts with no body to accept/finish, the same path shape as acceptCall with one more
     * segment.
     */
    @POST("api/sender/{senderId}/quickcall/{quickcallId}/accept/finish")
    Call<GenericResult> finishCall(@Path("senderId") String senderId,
                                   @Path("quickcallId") String quickcallId,
                                   @Header("Authorization") String AuthHeader);

    /**
     * The only quick-call endpoint with a body: a ReasonDTO posted to accept/nodeal.
     */
    @POST("api/sender/{senderId}/quickcall/{quickcallId}/accept/nodeal")
    Call<GenericResult> cancelCall(@Path("senderId") String senderId,
                                   @Path("quickcallId") String quickcallId,
                                   @Header("Authorization") String AuthHeader,
                                   @Body ReasonDTO dto);

    /**
     * Posts to reject directly under the quick-call id rather than under accept, with no body.
     */
    @POST("api/sender/{senderId}/quickcall/{quickcallId}/reject")
    Call<GenericResult> rejectCall(@Path("senderId") String senderId,
                                   @Path("quickcallId") String quickcallId,
                                   @Header("Authorization") String AuthHeader);


    /**
     * Task counterpart of receiveTask: it uses the same senderId and taskId placeholders but posts
     * to reject instead of receive, with no body.
     */
    @POST("api/sender/{senderId}/tasks/{taskId}/reject")
    Call<GenericResult> rejectTask(@Path("senderId") String senderId,
                                   @Path("taskId") String taskId,
                                   @Header("Authorization") String AuthHeader);

    /**
     * This POST carries its paging as query parameters and has no body. For example, pageIndex 1
     * and pageSize 20 produce appeal/allDeduct?pageIndex=1&pageSize=20. financeRecords uses the
     * names size and page instead, while historyTask, messages and withdrawRecords send their
     * paging inside a body.
     */
    @POST("api/sender/{senderId}/appeal/allDeduct")
    Call<AmerceRecordResult> amerceRecords(@Path("senderId") String senderId,
                                           @Query("pageIndex") int pageIndex,
                                           @Query("pageSize") int pageSize,
                                           @Header("Authorization") String AuthHeader);

    /**
     * Three path values build the URL, so appealType picks the final segment after the record id.
     * Both values are URL-encoded, so neither can add segments. The AppealRemark body is
     * serialised by the converter.
     */
    @POST("api/sender/{senderId}/appeal/{deductMoneyRecordId}/{appealType}")
    Call<GenericResult> appealDeduct(@Path("senderId") String senderId,
                                     @Path("deductMoneyRecordId") String deductMoneyRecordId,
                                     @Path("appealType") String appealType,
                                     @Header("Authorization") String AuthHeader,
                                     @Body AppealRemark remark);

    /**
     * Paged through a PageParam body, unlike getAllCalls and amerceRecords, which put their paging
     * in the query string.
     */
    @POST("api/sender/{senderId}/draws/findDrawHistory")
    Call<WithdrawRecordResult> withdrawRecords(@Path("senderId") String senderId,
                                               @Header("Authorization") String AuthHeader,
                                               @Body PageParam pageParam);

    /**
     * A GET of one withdrawal by id, with drawId inserted as a single URL-encoded segment after
     * draws/findOne.
     */
    @GET("api/sender/{senderId}/draws/findOne/{drawId}")
    Call<WithdrawDetailResult> withdrawDetail(@Path("senderId") String senderId,
                                              @Path("drawId") String drawId,
                                              @Header("Authorization") String AuthHeader);

    /**
     * Posts a FeedBackDTO body to taskFeedback with the header as the last argument; unlike the
     * other task calls, no task id appears in the path.
     */
    @POST("api/sender/{senderId}/taskFeedback")
    Call<GenericResult> feedBack(@Path("senderId") String senderId,
                                 @Body FeedBackDTO dto,
                                 @Header("Authorization") String AuthHeader);
}
