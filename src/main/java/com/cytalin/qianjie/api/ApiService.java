/*
 * Declares the server endpoints as a Retrofit interface that ApiClient.create turns into a proxy.
 * Most methods hit the same /api.php path and differ only in their query parameters. Paths start
 * with a slash, so Retrofit resolves them against the base URL's host and drops any path the base
 * URL has. Observable methods go through RxJavaCallAdapterFactory.create() and run on the
 * subscribing thread. A null @Query value leaves that parameter out, and the Offline header is not
 * a Cache-Control directive, so ApiClient's cache interceptor ignores it.
 */
package com.cytalin.qianjie.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cytalin.qianjie.model.AccountModel;
import com.cytalin.qianjie.model.AuthCodeModel;
import com.cytalin.qianjie.model.CheckUpModel;
import com.cytalin.qianjie.model.SelectAddressModel;
import com.cytalin.qianjie.model.UpdateImageModel;
import com.cytalin.qianjie.model.UserModel;
import com.cytalin.qianjie.model.VersionModel;
import com.cytalin.qianjie.modules.account.memberInfo.MemberInfoModel;
import com.cytalin.qianjie.modules.community.model.CommunityChildModel;
import com.cytalin.qianjie.modules.community.model.CommunityDetailModel;
import com.cytalin.qianjie.modules.community.model.CommunityTypeModel;
import com.cytalin.qianjie.modules.home.model.BannerModel;
import com.cytalin.qianjie.modules.home.model.IndexModel;
import com.cytalin.qianjie.modules.mall.model.GoodsModel;
import com.cytalin.qianjie.modules.mall.model.MallDetailModel;
import com.cytalin.qianjie.modules.mall.model.MallTypeModel;
import com.cytalin.qianjie.modules.mall.model.OrderDetailModel;
import com.cytalin.qianjie.modules.mall.model.OrderIdModel;
import com.cytalin.qianjie.modules.mall.model.OrderModel;
import com.cytalin.qianjie.modules.mall.model.ShopCarModel;
import com.cytalin.qianjie.modules.medicine.model.BloodFatModel;
import com.cytalin.qianjie.modules.medicine.model.DoctorsModel;
import com.cytalin.qianjie.modules.medicine.model.HealthModel;
import com.cytalin.qianjie.modules.medicine.model.WeightModel;
import com.cytalin.qianjie.modules.mine.address.model.AddressModel;
import com.cytalin.qianjie.modules.mine.model.MessageModel;
import com.cytalin.qianjie.modules.mine.model.MessageSettingModel;
import com.cytalin.qianjie.modules.mine.model.MyCouponModel;
import com.cytalin.qianjie.modules.mine.model.MyCreditsModel;
import com.cytalin.qianjie.widget.addressSecect.model.AddressSelectModel;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Api接口功能定义
 */
public interface ApiService {

    /**
     * 登录
     *
     * @param s        签名
     * @param username 用户名
     * @param password 密码，在表单里发送，不进 URL
     */
    @FormUrlEncoded
    @POST("/api.php")
    Observable<ApiResult<UserModel>> login(@Query("s") @Nullable String s,
                                           @Query("username") @NonNull String username,
                                           @Field("password") @NonNull String password);

    /**
     * 提交CID
     *
     * @param s   签名
     * @param cid CID
     */
    @GET("/api.php")
    Observable<ApiResult<String>> checkCID(@Query("s") @Nullable String s,
                                           @Query("cid") String cid);

    /**
     * 获取首页数据
     *
     * @param s 签名
     */
    @Headers("Offline: false")
    @GET("/api.php")
    Observable<ApiResult<IndexModel>> getIndexData(@Query("s") @Nullable String s);


    /**
     * 注册
     *
     * @param s          签名
     * @param phone      注册手机号
     * @param code       验证码
     * @param password   密码，在表单里发送，不进 URL
     * @param repassword 确认密码，同上
     */
    @FormUrlEncoded
    @POST("/api.php")
    Observable<ApiResult<UserModel>> getRegister(@Query("s") @Nullable String s,
                                                 @Query("phone") @NonNull String phone,
                                                 @Query("code") @NonNull String code,
                                                 @Field("password") @NonNull String password,
                                                 @Field("repassword") @NonNull String repassword);

    /**
     * 发送验证码
     *
     * @param s     签名
     * @param type  验证码类型
     * @param phone 手机号
     */
    @GET("/api.php")
    Observable<ApiResult<AuthCodeModel>> sendAuthCode(@Query("s") @Nullable String s,
                                                      @Query("type") @Nullable int type,
                                                      @Query("phone") @NonNull String phone);

    /**
     * 检测验证码是否正确
     *
     * @param s     签名
     * @param type  验证码类型
     * @param phone 手机号
     * @param code  验证码
     */
    @GET("/api.php")
    Observable<ApiResult<AuthCodeModel>> checkAuthCode(@Query("s") @Nullable String s,
                                                       @Query("type") @Nullable int type,
                                                       @Query("phone") @NonNull String phone,
                                                       @Query("code") @NonNull String code);

    /**
     * 修改密码
     *
     * @param s          签名
     * @param phone      手机号
     * @param code       验证码
     * @param password   密码，在表单里发送，不进 URL
     * @param repassword 确认密码，同上
     */
    @FormUrlEncoded
    @POST("/api.php")
    Observable<ApiResult<String>> changePassword(@Query("s") @Nullable String s,
                                                 @Query("phone") @NonNull String phone,
                                                 @Query("code") @NonNull String code,
                                                 @Field("password") @NonNull String password,
                                                 @Field("repassword") @NonNull String repassword);

    /**
     * 提交反馈
     *
     * @param s    签名
     * @param info 留言
     */
    @GET("/api.php")
    Observable<ApiResult<String>> checkFeedback(@Query("s") @Nullable String s,
                                                @Query("info") String info);

    /**
     * 更新用户信息
     *
     * @param s         签名
     * @param type      类型
     * @param realname  姓名
     * @param nickname  昵称
     * @param email     email
     * @param avatar    头像
     * @param relation  关系
     */
    @GET("/api.php")
    @Headers("Offline: false")
    Observable<ApiResult<String>> checkUserInfo(@Query("s") @Nullable String s,
                                                @Query("type") String type,
                                                @Query("realname") String realname,
                                                @Query("nickname") String nickname,
                                                @Query("email") String email,
                                                @Query("avatar") String avatar,
                                                @Query("relation") String relation);

    /**
     * 更新推送设置
     *
     * @param s    签名
     * @param info 设置信息
     */
    @GET("/api.php")
    Observable<ApiResult<String>> checkSwitch(@Query("s") @Nullable String s,
                                              @Query("info") String info);


    /**
     * 登出
     *
     * @param s 签名
     */
    @GET("/api.php")
    Observable<ApiResult<String>> checkLogout(@Query("s") @Nullable String s);

    /**
     * 获取用户推送设置
     *
     * @param s 签名
     */
    @GET("/api.php")
    Observable<ApiResult<List<MessageSettingModel>>> getSwitch(@Query("s") @Nullable String s);

    /**
     * 获取积分记录
     *
     * @param s        签名
     * @param pageNum  页码
     * @param pageSize 单页数量
     */
    @GET("/api.php")
    Observable<ApiResult<MyCreditsModel>> getCreditsLog(@Query("s") @Nullable String s,
                                                        @Query("pageNum") int pageNum,
                                                        @Query("pageSize") int pageSize);

    /**
     * 获取优惠券记录
     *
     * @param s        签名
     * @param pageNum  页码
     * @param pageSize 单页数量
     */
    @GET("/api.php")
    Observable<ApiResult<MyCouponModel>> getCouponLog(@Query("s") @Nullable String s,
                                                      @Query("pageNum") int pageNum,
                                                      @Query("pageSize") int pageSize);


    /**
     * 获取消息列表
     *
     * @param s        签名
     * @param pageNum  页码
     * @param pageSize 单页数量
     */
    @GET("/api.php")
    @Headers("Offline: false")
    Observable<ApiPageResult<MessageModel>> getMessageList(@Query("s") @Nullable String s,
                                                           @Query("pageNum") int pageNum,
                                                           @Query("pageSize") int pageSize);


    /**
     * 添加购物车
     *
     * @param s              签名
     * @param goods_id       商品id
     * @param spec_key       规格id
     * @param spec_key_name  规格描述
     * @param goods_num      数量
     */
    @GET("/api.php")
    @Headers("Offline: false")
    Observable<ApiResult<String>> addGoodsToCart(@Query("s") @Nullable String s,
                                                 @Query("goods_id") String goods_id,
                                                 @Query("spec_key") String spec_key,
                                                 @Query("spec_key_name") String spec_key_name,
                                                 @Query("goods_num") int goods_num);


    /**
     * 商品评价
     *
     * @param s            签名
     * @param order_id     订单id
     * @param description  评论内容
     * @param point        point
     */
    @GET("/api.php")
    Observable<ApiResult<String>> checkGoodsComment(@Query("s") @Nullable String s,
                                                    @Query("order_id") String order_id,
                                                    @Query("description") String description,
                                                    @Query("point") String point);

    /**
     * 创建订单
     *
     * @param s                 签名
     * @param order_id          订单id
     * @param freight_type      运输方式
     * @param freight_address   第三方快递地址
     * @param address_id        地址id
     * @param coupon            优惠券
     * @param credit            积分
     * @param pay_type          支付方式
     * @param gift_no           优惠码
     * @param order_remark      备注信息
     */
    @GET("/api.php")
    @Headers("Offline: false")
    Observable<ApiResult<String>> checkOrder(@Query("s") @Nullable String s,
                                             @Query("order_id") String order_id,
                                             @Query("freight_type") int freight_type,
                                             @Query("freight_address") String freight_address,
                                             @Query("address_id") String address_id,
                                             @Query("coupon") int coupon,
                                             @Query("credit") int credit,
                                             @Query("pay_type") int pay_type,
                                             @Query("gift_no") String gift_no,
                                             @Query("order_remark") String order_remark);


    /**
     * 修改订单状态
     *
     * @param s        签名
     * @param orderId  订单id
     * @param type     类型
     */
    @GET("/api.php")
    @Headers("Offline: false")
    Observable<ApiResult<String>> editOrder(@Query("s") @Nullable String s,
                                            @Query("order_id") String orderId,
                                            @Query("type") int type);

    /**
     * 删除收货地址
     *
     * @param s          签名
     * @param address_id 地址id
     */
    @GET("/api.php")
    @Headers("Offline: false")
    Observable<ApiResult<String>> deleteAddressById(@Query("s") @Nullable String s,
                                                    @Query("address_id") String address_id);

    /**
     * 删除购物车数据
     *
     * @param s        签名
     * @param cart_id  购物车id
     */
    @GET("/api.php")
    @Headers("Offline: false")
    Observable<ApiResult<String>> delCart(@Query("s") @Nullable String s,
                                            @Query("cart_id") String cart_id);

    /**
     * 添加收货地址
     *
     * @param s         签名
     * @param consignee 姓名
     * @param phone     手机号
     * @param province  省份
     * @param city      城市
     * @param district  县区
     * @param address   详细地址
     */
    @GET("/api.php")
    @Headers("Offline: false")
    Observable<ApiResult<String>> addNewAddress(@Query("s") @Nullable String s,
                                                @Query("consignee") String consignee,
                                                @Query("phone") String phone,
                                                @Query("province") String province,
                                                @Query("city") String city,
                                                @Query("district") String district,
                                                @Query("address") String address);

    /**
     * 更新收货地址
     *
     * @param s          签名
     * @param address_id 收货地址id
     * @param consignee  姓名
     * @param phone      手机号
     * @param province   省份
     * @param city       城市
     * @param district   县区
     * @param address    详细地址
     */
    @GET("/api.php")
    @Headers("Offline: false")
    Observable<ApiResult<String>> checkAddress(@Query("s") @Nullable String s,
                                               @Query("address_id") String address_id,
                                               @Query("consignee") String consignee,
                                               @Query("phone") String phone,
                                               @Query("province") String province,
                                               @Query("city") String city,
                                               @Query("district") String district,
                                               @Query("address") String address);

    /**
     * 设置默认地址
     *
     * @param s          签名
     * @param is_default 是否默认
     * @param address_id 地址id
     */
    @GET("/api.php")
    @Headers("Offline: false")
    Observable<ApiResult<String>> setAddressDefault(@Query("s") @Nullable String s,
                                                    @Query("is_default") String is_default,
                                                    @Query("address_id") String address_id);

    /**
     * 增加/减少 购物车商品
     *
     * @param s          签名
     * @param cart_id    购物车id
     * @param goods_num  商品数量
     */
    @GET("/api.php")
    @Headers("Offline: false")
    Observable<ApiResult<String>> editCartNum(@Query("s") @Nullable String s,
                                                    @Query("cart_id") String cart_id,
                                                    @Query("goods_num") int goods_num);

    /**
     * 获取地址列表
     *
     * @param s 签名
     */
    @GET("/api.php")
    @Headers("Offline: false")
    Observable<ApiResult<List<AddressModel>>> getAddress(@Query("s") @Nullable String s);

    /**
     * 购物车结算
     *
     * @param s        签名
     * @param cart_id  购物车id
     */
    @GET("/api.php")
    @Headers("Offline: false")
    Observable<ApiResult<OrderIdModel>> checkCart(@Query("s") @Nullable String s,
                                                  @Query("cart_id") String cart_id);

    /**
     * 立即购买
     *
     * @param s               签名
     * @param goods_id        商品ID
     * @param spec_key        规格ID
     * @param spec_key_name   规格
     * @param goods_num       商品数量
     */
    @GET("/api.php")
    @Headers("Offline: false")
    Observable<ApiResult<OrderIdModel>> buyNow(@Query("s") @Nullable String s,
                                               @Query("goods_id") String goods_id,
                                               @Query("spec_key") String spec_key,
                                               @Query("spec_key_name") String spec_key_name,
                                               @Query("goods_num") int goods_num);



    /**
     * 获取购物车列表
     *
     * @param s        签名
     */
    @GET("/api.php")
    @Headers("Offline: false")
    Observable<ApiPageResult<ShopCarModel>> getShopCarData(@Query("s") @Nullable String s);

    /**
     * 获取订单列表
     *
     * @param s        签名
     * @param type     状态
     * @param pageNum  页码
     * @param pageSize 单页数量
     */
    @GET("/api.php")
    @Headers("Offline: false")
    Observable<ApiPageResult<OrderModel>> getOrderList(@Query("s") @Nullable String s,
                                                       @Query("type") int type,
                                                       @Query("pageNum") int pageNum,
                                                       @Query("pageSize") int pageSize);

    /**
     * 获取订单详情
     *
     * @param s          签名
     * @param order_id   订单id
     */
    @GET("/api.php")
    @Headers("Offline: false")
    Observable<ApiResult<OrderDetailModel>> getOrder(@Query("s") @Nullable String s,
                                                     @Query("order_id") String order_id);


    /**
     * 获取怀孕状态
     *
     * @param s    签名
     * @param days 怀孕天数
     */
    @GET("/api.php")
    Observable<ApiResult<IndexModel>> getHuaiYunStatus(@Query("s") @Nullable String s,
                                                       @Query("days") int days);

    /**
     * 获取首页广告
     *
     * @param s    签名
     * @param type 广告类型
     */
    @GET("/api.php")
    @Headers("Offline: true")
    Observable<ApiResult<List<BannerModel>>> getBannerData(@Query("s") @Nullable String s,
                                                           @Query("type") int type);

    /**
     * 获取医生列表
     *
     * @param s           签名
     * @param pageNum     页码
     * @param pageSize    单页数量
     * @param province_id 省份
     * @param city_id     城市
     * @param section_id  科室
     * @param keyword     关键字搜素
     */
    @GET("/api.php")
    @Headers("Offline: false")
    Observable<ApiPageResult<DoctorsModel>> getDoctorsList(@Query("s") @Nullable String s,
                                                           @Query("pageNum") int pageNum,
                                                           @Query("pageSize") int pageSize,
                                                           @Query("province_id") String province_id,
                                                           @Query("city_id") String city_id,
                                                           @Query("section_id") String section_id,
                                                           @Query("keyword") String keyword);

    /**
     * 获取启动页广告列表
     *
     * @param s 签名
     */
    @GET("/api.php")
    Observable<ApiResult<List<String>>> getStartupImage(@Query("s") @Nullable String s);


    /**
     * 获取商城类表
     *
     * @param s        签名
     * @param pageSize 单页数量
     * @param pageNum  页数
     * @param cat_id   分类
     */
    @GET("/api.php")
    @Headers("Offline: true")
    Observable<ApiPageResult<GoodsModel>> getGoosListByType(@Query("s") @Nullable String s,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("pageNum") int pageNum,
                                                            @Query("cat_id") String cat_id);


    /**
     * 获取商城详情
     *
     * @param s        签名
     * @param goods_id 商品ID
     */
    @GET("/api.php")
    @Headers("Offline: true")
    Observable<ApiResult<MallDetailModel>> getMallDetailById(@Query("s") @Nullable String s,
                                                             @Query("goods_id") String goods_id);

    /**
     * 获取商城分类
     *
     * @param s 签名
     */
    @GET("/api.php")
    @Headers("Offline: true")
    Observable<ApiResult<MallTypeModel>> getMallTypeList(@Query("s") @Nullable String s);

    /**
     * 获取医生详情
     *
     * @param s 签名
     * @param id 医生ID
     */
    @GET("/api.php")
    Observable<ApiResult<DoctorsModel>> getDoctorsDetail(@Query("s") @Nullable String s,
                                                         @Query("id") String id);

    /**
     * 获取社区详情
     *
     * @param s  签名
     * @param id 社区ID
     */
    @GET("/api.php")
    Observable<ApiResult<CommunityDetailModel>> getCommunityDetail(@Query("s") @Nullable String s,
                                                                   @Query("id") String id);

    /**
     * 获取健康信息
     *
     * @param s 签名
     */
    @Headers("Offline: false")
    @GET("/api.php")
    Observable<ApiResult<HealthModel>> getHealthInfo(@Query("s") @Nullable String s);


    /**
     * 更新孕检数据
     *
     * @param s              签名
     * @param id             id
     * @param birthday       生日
     * @param high_risk      是否是高危产妇
     * @param visit_time     分娩日期
     * @param height         身高
     * @param weigth         体重
     * @param bmi            BMI
     * @param blood_pressure 血压
     */
    @GET("/api.php")
    @Headers("Offline: false")
    Observable<ApiResult<String>> editHealthInfo(@Query("s") @Nullable String s,
                                                 @Query("id") String id,
                                                 @Query("birthday") String birthday,
                                                 @Query("high_risk") String high_risk,
                                                 @Query("visit_time") String visit_time,
                                                 @Query("height") String height,
                                                 @Query("weigth") String weigth,
                                                 @Query("bmi") String bmi,
                                                 @Query("blood_pressure") String blood_pressure);

    /**
     * 获取血脂集合
     *
     * @param s        签名
     * @param pageNum  页码
     * @param pageSize 单页数量
     */
    @GET("/api.php")
    @Headers("Offline: false")
    Observable<ApiPageResult<BloodFatModel>> getBloodFatList(@Query("s") @Nullable String s,
                                                             @Query("pageNum") int pageNum,
                                                             @Query("pageSize") int pageSize);

    /**
     * 获取体重集合
     *
     * @param s        签名
     * @param pageNum  页码
     * @param pageSize 单页数量
     */
    @GET("/api.php")
    @Headers("Offline: false")
    Observable<ApiPageResult<WeightModel>> getWeightList(@Query("s") @Nullable String s,
                                                         @Query("pageNum") int pageNum,
                                                         @Query("pageSize") int pageSize);

    /**
     * 创建体重记录
     *
     * @param s           签名
     * @param title       标题
     * @param date        时间
     * @param description 描述
     */
    @GET("/api.php")
    Observable<ApiResult<String>> saveWeight(@Query("s") @Nullable String s,
                                             @Query("title") String title,
                                             @Query("date") String date,
                                             @Query("description") String description);

    /**
     * 更新体重记录
     *
     * @param s           签名
     * @param id          记录id
     * @param title       标题
     * @param date        时间
     * @param description 描述
     */
    @GET("/api.php")
    Observable<ApiResult<String>> editWeight(@Query("s") @Nullable String s,
                                             @Query("id") String id,
                                             @Query("title") String title,
                                             @Query("date") String date,
                                             @Query("description") String description);

    /**
     * 创建血脂记录
     *
     * @param s           签名
     * @param tc          tc
     * @param hdl         hdl
     * @param tg          tg
     * @param ldl         ldl
     * @param date        时间
     * @param description 描述
     */
    @GET("/api.php")
    Observable<ApiResult<String>> saveBloodFat(@Query("s") @Nullable String s,
                                               @Query("tc") String tc,
                                               @Query("hdl") String hdl,
                                               @Query("tg") String tg,
                                               @Query("ldl") String ldl,
                                               @Query("date") String date,
                                               @Query("description") String description);

    /**
     * 更新血脂记录
     *
     * @param s           签名
     * @param id          记录id
     * @param tc          tc
     * @param hdl         hdl
     * @param tg          tg
     * @param ldl         ldl
     * @param date        时间
     * @param description 描述
     */
    @GET("/api.php")
    Observable<ApiResult<String>> editBloodFat(@Query("s") @Nullable String s,
                                               @Query("id") String id,
                                               @Query("tc") String tc,
                                               @Query("hdl") String hdl,
                                               @Query("tg") String tg,
                                               @Query("ldl") String ldl,
                                               @Query("date") String date,
                                               @Query("description") String description);


    /**
     * 获取血脂数据
     *
     * @param s  签名
     * @param id 血脂id
     */
    @GET("/api.php")
    Observable<ApiResult<BloodFatModel>> getBloodFatById(@Query("s") @Nullable String s,
                                                         @Query("id") String id);

    /**
     * 删除血脂
     *
     * @param s  签名
     * @param id 血脂id
     */
    @GET("/api.php")
    Observable<ApiResult<String>> deleteBloodFatById(@Query("s") @Nullable String s,
                                                     @Query("id") String id);

    /**
     * 获取体重
     *
     * @param s  签名
     * @param id 体重id
     */
    @GET("/api.php")
    Observable<ApiResult<WeightModel>> getWeightById(@Query("s") @Nullable String s,
                                                     @Query("id") String id);

    /**
     * 删除体重
     *
     * @param s  签名
     * @param id 体重id
     */
    @GET("/api.php")
    Observable<ApiResult<String>> deleteWeightById(@Query("s") @Nullable String s,
                                                   @Query("id") String id);


    /**
     * 版本更新
     *
     * @param s           签名
     * @param versionCode 版本号
     * @param type        客户类型
     */
    @GET("/api.php")
    Observable<ApiResult<CheckUpModel>> checkUpdate(@Query("s") @Nullable String s,
                                                    @Query("versionCode") int versionCode,
                                                    @Query("type") String type);

    /**
     * 获取个人中心数据
     *
     * @param s 签名
     */
    @GET("/api.php")
    Observable<ApiResult<MemberInfoModel>> getUserInfo(@Query("s") @Nullable String s);

    /**
     * 获取成长数据
     *
     * @param s            签名
     * @param queryOptions 参数
     */
    @GET("/api.php")
    Observable<ApiResult<UserModel>> getCheckGrowth(@Query("s") @Nullable String s,
                                                    @QueryMap Map<String, String> queryOptions);

    /**
     * 获取社区分类
     *
     * @param s 签名
     */
    @GET("/api.php")
    @Headers("Offline: true")
    Observable<ApiResult<CommunityTypeModel>> getCommunityTypeList(@Query("s") @Nullable String s);


    /**
     * 获取社区类表
     *
     * @param s            签名
     * @param queryOptions 参数
     */
    @GET("/api.php")
    @Headers("Offline: true")
    Observable<ApiPageResult<CommunityChildModel>> getCommunityListByType(@Query("s") @Nullable String s,
                                                                          @QueryMap Map<String, String> queryOptions);

    /**
     * 发布信息
     *
     * @param s           签名
     * @param cat_id      分类
     * @param title       标题
     * @param description 描述
     * @param cover       图片
     */
    @GET("/api.php")
    Observable<ApiResult<String>> releaseMessage(@Query("s") @NonNull String s,
                                                 @Query("cat_id") int cat_id,
                                                 @Query("title") String title,
                                                 @Query("description") String description,
                                                 @Query("cover") String cover);


    /**
     * 提交评论
     *
     * @param s         签名
     * @param uid       用户UID
     * @param actionId  业务id
     * @param pid       评论父ID
     * @param description 评论内容
     */
    @GET("/api.php")
    Observable<ApiResult<String>> checkCommon(@Query("s") @Nullable String s,
                                              @Query("uid") String uid,
                                              @Query("actionid") String actionId,
                                              @Query("pid") String pid,
                                              @Query("description") String description);

    /**
     * 点赞
     *
     * @param s        签名
     * @param actionId 业务id
     */
    @GET("/api.php")
    @Headers("Offline: false")
    Observable<ApiResult<String>> checkPraise(@Query("s") @Nullable String s,
                                              @Query("actionid") String actionId);

    /**
     * 获取省市列表
     *
     * @param s   签名
     * @param pid 省市id
     */
    @GET("/api.php")
    @Headers("Offline: false")
    Observable<ApiResult<List<SelectAddressModel>>> getAreaList(@Query("s") @Nullable String s,
                                                                @Query("pid") String pid);

    /**
     * 获取科室列表
     *
     * @param s 签名
     */
    @GET("/api.php")
    @Headers("Offline: false")
    Observable<ApiResult<List<SelectAddressModel>>> getSectionList(@Query("s") @Nullable String s);

    /**
     * 获取孕检建议列表
     *
     * @param s 签名
     */
    @GET("/api.php")
    Observable<ApiResult<List<DoctorsModel.ConsultBean>>> getConsultList(@Query("s") @Nullable String s);


    /**
     * 孕检页面添加问题
     *
     * @param s           签名
     * @param title       标题
     * @param actionId    id
     * @param description 描述
     * @param cover       图片
     */
    @GET("/api.php")
    Observable<ApiResult<String>> checkConsultWithQuestion(@Query("s") @Nullable String s,
                                                           @Query("title") String title,
                                                           @Query("actionid") String actionId,
                                                           @Query("description") String description,
                                                           @Query("cover") String cover);


    /**
     * 提交孕检数据
     *
     * @param s              签名
     * @param birthday       生日
     * @param high_risk      是否是高危产妇
     * @param visit_time     分娩日期
     * @param height         身高
     * @param weigth         体重
     * @param bmi            BMI
     * @param blood_pressure 血压
     */
    @GET("/api.php")
    @Headers("Offline: false")
    Observable<ApiResult<String>> checkHealthInfo(@Query("s") @Nullable String s,
                                                  @Query("birthday") String birthday,
                                                  @Query("high_risk") String high_risk,
                                                  @Query("visit_time") String visit_time,
                                                  @Query("height") String height,
                                                  @Query("weigth") String weigth,
                                                  @Query("bmi") String bmi,
                                                  @Query("blood_pressure") String blood_pressure);

    /**
     * 提交孕检问题
     *
     * @param s           签名
     * @param uid         用户uid
     * @param actionid    id
     * @param pid         父id
     * @param description 描述
     */
    @GET("/api.php")
    Observable<ApiResult<String>> checkConsult(@Query("s") @Nullable String s,
                                               @Query("uid") String uid,
                                               @Query("actionid") String actionid,
                                               @Query("pid") String pid,
                                               @Query("description") String description);

    /**
     * Unlike the /api.php methods, this posts to its own path with no parameters and no form
     * encoding, so Retrofit sends an empty body. It returns a Call, so nothing is sent until the
     * caller runs execute or enqueue, and each Call can run only once.
     */
    @POST("/view/info/logout")
    Call<ApiResult<String>> logout();

    /**
     * The int goes into the form body as decimal text; for example, accountId 42 posts
     * accountId=42 as application/x-www-form-urlencoded. No s parameter is added here, unlike the
     * /api.php calls.
     */
    @FormUrlEncoded
    @POST("/after/info/myAccount")
    Call<ApiResult<AccountModel>> getInfo(@Field("accountId") @NonNull int accountId);

    /**
     * Posts the version code as a form field to its own path and decodes a VersionModel.
     * checkUpdate above instead sends versionCode in the query to /api.php and decodes a
     * CheckUpModel, so the two calls are not interchangeable.
     */
    @FormUrlEncoded
    @POST("/view/app/versionupdate")
    Call<ApiResult<VersionModel>> versionUpdate(@Field("versionCode") @NonNull int versionCode);

    /**
     * The one path-specific method that returns an Observable. It runs on the thread that
     * subscribes, so subscribing on the main thread would do network I/O there, which Android
     * rejects. The region id is posted as a form field, and the response is decoded as a list of
     * AddressSelectModel.
     */
    @FormUrlEncoded
    @POST("/view/shopYellowPage/getRegion")
    Observable<ApiResult<List<AddressSelectModel>>> getRegionListById(@Field("regionId") @NonNull int regionId);

    @Multipart
    @POST("/api.php")
    Call<ApiResult<UpdateImageModel>> uploadImage(@Query("s") @NonNull String s,
                                                  @Part("description") RequestBody description,
                                                  @Part MultipartBody.Part file);
}
