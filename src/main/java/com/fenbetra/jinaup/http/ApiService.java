/*
 * Declares the app's HTTP API as a Retrofit interface: each method names one POST endpoint under a
 * versioned .json path, says how its arguments are encoded, and gives the type the response body
 * is parsed into. Arguments go as form fields (@Field or @FieldMap, with @FormUrlEncoded), as
 * multipart parts for the identity, avatar and refund image uploads, or not at all. In
 * orderRefundApply each element of the image list is sent as a separate part. Results arrive as
 * RxJava Flowables wrapping BaseEntity, BaseBean, a dedicated info class or a plain String. Some
 * paths begin with a slash and some do not; Retrofit resolves the former against the host root and
 * the latter against the base URL's path.
 */
package com.fenbetra.jinaup.http;

import com.fenbetra.jinaup.bean.BaseBean;
import com.fenbetra.jinaup.bean.EmptyBean;
import com.fenbetra.jinaup.bean.cart.CartBean;
import com.fenbetra.jinaup.bean.cart.CartMoneyBean;
import com.fenbetra.jinaup.bean.order.OrderBean;
import com.fenbetra.jinaup.bean.order.OrderBindBean;
import com.fenbetra.jinaup.bean.order.OrderCountBean;
import com.fenbetra.jinaup.bean.order.OrderPreviewBean;
import com.fenbetra.jinaup.bean.order.OrderProductBean;
import com.fenbetra.jinaup.bean.product.ProductCouponBean;
import com.fenbetra.jinaup.bean.product.ProductDetailBean;
import com.fenbetra.jinaup.bean.product.ProductIntroduceBean;
import com.fenbetra.jinaup.bean.product.ProductRecommendBean;
import com.fenbetra.jinaup.bean.product.ProductSkuBean;
import com.fenbetra.jinaup.bean.product.ProductSkuValueBean;
import com.fenbetra.jinaup.entity.BaseEntity;
import com.fenbetra.jinaup.entity.ExpressInfo;
import com.fenbetra.jinaup.entity.InitAppInfo;
import com.fenbetra.jinaup.entity.InviteInfo;
import com.fenbetra.jinaup.entity.LoginBindInfo;
import com.fenbetra.jinaup.entity.ProductListInfo;
import com.fenbetra.jinaup.entity.SearchInfoVo;
import com.fenbetra.jinaup.entity.SepcialListInfo;
import com.fenbetra.jinaup.entity.ShareInfo;
import com.fenbetra.jinaup.entity.SpikeListInfo;
import com.fenbetra.jinaup.entity.UserInfo;
import com.fenbetra.jinaup.entity.UserRecommenderVo;
import com.fenbetra.jinaup.entity.WXLoginInfo;
import com.fenbetra.jinaup.entity.address.BankListInfo;
import com.fenbetra.jinaup.entity.address.LocationInfo;
import com.fenbetra.jinaup.entity.category.CategoryTitleInfo;
import com.fenbetra.jinaup.entity.home.HomeListInfo;
import com.fenbetra.jinaup.entity.product.ProductTypeVo;
import com.fenbetra.jinaup.entity.setting.ReceivingAddress;
import com.fenbetra.jinaup.entity.setting.UserAuthInfo;
import com.fenbetra.jinaup.entity.setting.UserCouponInfo;
import com.fenbetra.jinaup.entity.vip.ApplyCashListInfo;
import com.fenbetra.jinaup.entity.vip.BankCardInfo;
import com.fenbetra.jinaup.entity.vip.CommissionDetailsInfo;
import com.fenbetra.jinaup.entity.vip.CommissionListInfo;
import com.fenbetra.jinaup.entity.vip.HistoryCommissionInfo;
import com.fenbetra.jinaup.entity.vip.MemberTopicInfo;
import com.fenbetra.jinaup.entity.vip.UserIncomeActualInfo;
import com.fenbetra.jinaup.entity.vip.UserIncomeEstimateInfo;
import com.fenbetra.jinaup.entity.vip.UserTeamInfo;
import com.fenbetra.jinaup.view.order.pay.sdk.wechat.WechatBean;

import io.reactivex.Flowable;
import io.reactivex.annotations.Nullable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService {

    //获取首页列表
    @POST("/api/open/page/home/list/1.0.0.json")
    Flowable<HomeListInfo> homeList();

    @FormUrlEncoded
    @POST("/api/open/page/home/products/1.0.0.json")
    Flowable<BaseEntity<List<ProductTypeVo>>> homeMoreList(@Field("pageIndex") int pageIndex);

    //获取省市区信息
    @POST("/api/open/product/ht/location/chinaRegion/1.0.0.json")
    Flowable<LocationInfo> locationList();

    //获取银行信息
    @FormUrlEncoded
    @POST("/api/open/back/info/list/1.0.0.json")
    Flowable<BankListInfo> bankInfoList(@Field("parentId") String title);

    //获取分类标题
    @FormUrlEncoded
    @POST("/api/open/product/category/sub/1.0.0.json")
    Flowable<CategoryTitleInfo> categorySubList(@Field("parentId") int parentId);

    //获取分类内商品
    @FormUrlEncoded
    @POST("/api/open/product/category/productList/1.0.0.json")
    Flowable<ProductListInfo> productList(@Field("cid") int cid,
                                          @Field("sortType") int sortType,
                                          @Field("pageIndex") int pageIndex);

    //微信登录
    @FormUrlEncoded
    @POST("/api/open/user/info/oauth/1.0.0.json")
    Flowable<BaseEntity<WXLoginInfo>> login(@Field("code") String code,
                                       @Field("imei") String imei);

    //初始化应用
    @POST("api/open/init/app/1.0.0.json")
    Flowable<BaseEntity<InitAppInfo>> initApp();

    //获取用户信息
    @POST("api/open/user/info/only/1.0.0.json")
    Flowable<BaseEntity<UserInfo>> userInfo();

    //快递查询
    @FormUrlEncoded
    @POST("api/open/express/query/1.0.0.json")
    Flowable<BaseEntity<List<ExpressInfo>>> expressQuery(@FieldMap Map<String, String> params);

    //搜索推荐
    @FormUrlEncoded
    @POST("/api/open/search/query/recommend/1.0.0.json")
    Flowable<BaseBean<List<ProductRecommendBean>>> getProductRecommendList(@Field("title") String title);

    //搜索商品
    @FormUrlEncoded
    @POST("/api/open/search/query//1.0.0.json")
    Flowable<BaseEntity<List<SearchInfoVo>>> searchByWord(@Field("queryWord") String queryWord,
                                                     @Field("querySort") String querySort,
                                                     @Field("queryType") int queryType,
                                                     @Field("pageIndex") int pageIndex);

    //发送手机验证码
    @FormUrlEncoded
    @POST("api/open/user/info/send/code/1.0.0.json")
    Flowable<BaseEntity> sendCode(@Field("phoneNumber") String phoneNumber);

    //第一次登录绑定推荐人和手机号
    @FormUrlEncoded
    @POST("api/open/user/info/bind/phone/1.0.0.json")
    Flowable<BaseEntity<LoginBindInfo>> loginBindPhone(@Field("phoneNumber") String phoneNumber,
                                                  @Field("verificationCode") String verificationCode,
                                                  @Field("wxOauthJson") String wxOauthJson);

    //待签名
    @POST("api/open/user/payee/account/number/electricSign/1.0.0.json")
    Flowable<BaseEntity<String>> electricSign();

    //绑定银行账号
    @FormUrlEncoded
    @POST("api/open/user/payee/account/number/bindBankAccount/1.0.0.json")
    Flowable<BaseEntity<BankCardInfo>> bindBankAccount(@FieldMap Map<String, String> params);

    //推荐人的积分信息
    @FormUrlEncoded
    @POST("/api/open/user/team/info/teamInfo/1.0.0.json")
    Flowable<UserTeamInfo> userTeamInfo(@FieldMap Map<String, String> params);

    //客户的收益
    @POST("api/open/user/income/actual/info/1.0.0.json")
    Flowable<UserIncomeActualInfo> incomeActualIinfo();

    //客户的预估收益
    @POST("/api/open/user/income/estimate/info/1.0.0.json")
    Flowable<UserIncomeEstimateInfo> incomeEstimate();

    //查询秒杀商品
    @FormUrlEncoded
    @POST("/api/open/product/seckill/query//1.0.0.json")
    Flowable<SpikeListInfo> seckillList(@Field("pageIndex") int pageIndex, @Field("dayType") int dayType);

    //查询专场商品
    @FormUrlEncoded
    @POST("/api/open/sepcial/query//1.0.0.json")
    Flowable<BaseEntity<SepcialListInfo>> sepcialList(@Field("siid") int siid, @Field("uiType") int uiType);

    //获取用户历史佣金比例，已经提现
    @FormUrlEncoded
    @POST("api/open/user/exchange/balance/log/historyCommission/1.0.0.json")
    Flowable<HistoryCommissionInfo>  historyCommission(@Field("pageIndex") String pageIndex);

    //获取今日佣金比例
    @POST("api/open/user/exchange/balance/log/todayCommission/1.0.0.json")
    Flowable<CommissionDetailsInfo> todayCommission();

    //获取总佣金比例
    @POST("api/open/user/exchange/balance/log/totalCommission/1.0.0.json")
    Flowable<CommissionDetailsInfo> totalCommission();

    //获取今日佣金收益列表
    @FormUrlEncoded
    @POST("api/open/user/exchange/balance/log/todayCommissionList/1.0.0.json")
    Flowable<CommissionListInfo> todayCommissionList(@Field("pageIndex") String pageIndex);

    //获取某个月的佣金比例
    @FormUrlEncoded
    @POST("api/open/user/exchange/balance/log/monthCommission/1.0.0.json")
    Flowable<CommissionDetailsInfo> monthCommission(@Field("month") String month);

    //获取某个月佣金收益列表
    @FormUrlEncoded
    @POST("api/open/user/exchange/balance/log/monthCommissionList/1.0.0.json")
    Flowable<CommissionListInfo> monthCommissionList(@Field("month") String month, @Field("pageIndex") String pageIndex);

    //提交认证信息
    @Multipart
    @POST("api/open/user/auth/identity/1.0.0.json")
    Flowable<BaseEntity> userAuthIdentity(@Part("trueName") RequestBody trueName,
                                               @Part("idNumber") RequestBody idNumber,
                                               @Part MultipartBody.Part idImage1,
                                               @Part MultipartBody.Part idImage2);

    //添加用户收货地址
    @FormUrlEncoded
    @POST("api/open/user/address/addAddress/1.0.0.json")
    Flowable<BaseEntity> addAddress(@FieldMap Map<String, String> params);

    //修改用户收货地址
    @FormUrlEncoded
    @POST("api/open/user/address/editAddress/1.0.0.json")
    Flowable<BaseEntity> editAddress(@FieldMap Map<String, String> params);

    //查询用户收货地址
    @FormUrlEncoded
    @POST("api/open/user/address/list/1.0.0.json")
    Flowable<BaseEntity<List<ReceivingAddress>>> userAddressList(@Field("pageIndex") String pageIndex);

    //查询银行账号
    @POST("api/open/user/payee/account/number/selectBankAccount/1.0.0.json")
    Flowable<BaseEntity<BankCardInfo>> selectBankAccount();

    //提交申请提现信息
    @FormUrlEncoded
    @POST("api/open/user/apply/cash/info/1.0.0.json")
    Flowable<BaseEntity> applyCash(@Field("applyAmount") String applyAmount);

    //邀请专属界面
    @FormUrlEncoded
    @POST("api/open/product/member/topic/productList/1.0.0.json")
    Flowable<BaseEntity<List<ProductDetailBean>>> memberTopicProductlist(@Field("tid") String tid, @Field("pageIndex") String pageIndex);

    //用户专属专场商品
    @POST("api/open/product/member/topic/info/1.0.0.json")
    Flowable<BaseEntity<MemberTopicInfo>> memberTopicInfo();

    //邀请海报列表
    @POST("/api/open/user/poster/query/1.0.0.json")
    Flowable<BaseEntity<List<ShareInfo>>> queryShare();

    //商品详情
    @FormUrlEncoded
    @POST("/api/open/product/info/1.0.0.json")
    Flowable<BaseBean<ProductDetailBean>> getProductDetail(@Field("pid") long pid);

    //查询订单
    @FormUrlEncoded
    @POST("/api/open/order/query/1.0.0.json")
    Flowable<String> queryOrder(@Field("orderStatus") int orderStatus, @Field("pageIndex") int pageIndex);

    //更新用户头像
    @Multipart
    @POST("api/open/user/info/update/head/1.0.0.json")
    Flowable<BaseEntity> updateHead(@Part MultipartBody.Part file);

    //查询邀请人列表
    @POST("/api/open/user/recommender/list/1.0.0.json")
    Flowable<BaseEntity<List<UserRecommenderVo>>> recommendList();

    //绑定邀请人
    @FormUrlEncoded
    @POST("/api/open/user/recommender/bind/1.0.0.json")
    Flowable<BaseEntity<Object>> bindRecommendUser(@Field("uid") long uid, @Field("nickName") String nickName);

    //新建普通订单接口
    @FormUrlEncoded
    @POST("/api/open/order/prepare/1.0.0.json")
    Flowable<BaseBean<OrderPreviewBean>> orderPreview(@Field("orderChannel") int orderChannel,
                                                      @Field("skuPidNums") String skuPidNums);

    //修改订单接口（主要是用户修改收货地址）
    @FormUrlEncoded
    @POST("/api/open/order/prepare/modify/1.0.0.json")
    Flowable<BaseBean<OrderPreviewBean>> orderPreviewEdit(@Field("prepareId") String prepareId,
                                                   @Field("addressId") @Nullable String addressId,
                                                   @Field("uciid") @Nullable String uciid);

    //下单接口
    @FormUrlEncoded
    @POST("/api/open/order/place/order/1.0.0.json")
    Flowable<BaseBean<String>> orderPreviewPayAli(@Field("prepareId") String prepareId,
                                               @Field("payChannel") int payChannel);

    //下单接口
    @FormUrlEncoded
    @POST("/api/open/order/place/order/1.0.0.json")
    Flowable<BaseBean<WechatBean>> orderPreviewPayWechat(@Field("prepareId") String prepareId,
                                                         @Field("payChannel") int payChannel);


    //获取商品规格列表
    @FormUrlEncoded
    @POST("/api/open/product/sku/attrs/1.0.0.json")
    Flowable<BaseBean<List<ProductSkuBean>>> getProductSkuList(@Field("pid") long pid);

    //获取商品sku信息
    @FormUrlEncoded
    @POST("/api/open/product/sku/query/1.0.0.json")
    Flowable<BaseBean<ProductSkuValueBean>> getProductSkuValue(@Field("pid") long pid,
                                                               @Field("vids") String vids);

    //获取用户绑定关系
    @POST("api/open/user/auth/select/1.0.0.json")
    Flowable<BaseBean<OrderBindBean>> getUserBind();

    //获取用户信息
    @FormUrlEncoded
    @POST("/api/open/user/info/getbycode/1.0.0.json")
    Flowable<BaseEntity<InviteInfo>> getUserByCode(@Field("inviteCode") String code);

    //获取购物车列表
    @FormUrlEncoded
    @POST("/api/open/user/shopping/cart/list/1.0.0.json")
    Flowable<BaseBean<List<CartBean>>> getCartList(@Field("pageIndex") int pageIndex);

    //计算购物车金额
    @FormUrlEncoded
    @POST("/api/open/user/shopping/cart/calculated/1.0.0.json")
    Flowable<BaseBean<CartMoneyBean>> getCartMoney(@Field("skuPidNums") String skuPidNums);

    //添加购物车
    @FormUrlEncoded
    @POST("/api/open/user/shopping/cart/add/1.0.0.json")
    Flowable<BaseBean<EmptyBean>> cartAdd(
            @Field("pid") long pid, @Field("mainImgUrl") String mainImgUrl,
            @Field("mainImgWidth") int mainImgWidth, @Field("mainImgHeight") int mainImgHeight,
            @Field("productTitle") String productTitle, @Field("skuKey") String skuKey,
            @Field("skuName") String skuName, @Field("number") int productCount
    );

    //购物车删除
    @FormUrlEncoded
    @POST("/api/open/user/shopping/cart/del/1.0.0.json")
    Flowable<BaseBean<EmptyBean>> cartDelete(@Field("ids") String ids);

    //修改购物车数量
    @FormUrlEncoded
    @POST("/api/open/user/shopping/cart/edit/1.0.0.json")
    Flowable<BaseBean<EmptyBean>> setCartCount(
            @Field("uscid") long uscid, @Field("number") int number
    );

    //获取购物车里商品数量
    @POST("/api/open/user/shopping/cart/count/1.0.0.json")
    Flowable<BaseBean<Integer>> getCartProductCount();

    //添加商品收藏
    @FormUrlEncoded
    @POST("/api/open/user/collection/product/1.0.0.json")
    Flowable<BaseBean<Integer>> getProductCollectAdd(@Field("pid") long pid);

    //查询商品是否收藏
    @FormUrlEncoded
    @POST("/api/open/user/collection/isCollection/1.0.0.json")
    Flowable<BaseBean<Integer>> getProductCollectCheck(@Field("pid") long pid);

    //取消商品收藏
    @FormUrlEncoded
    @POST("/api/open/user/collection/cancelProduct/1.0.0.json")
    Flowable<BaseBean<Integer>> getProductCollectCancel(@Field("pid") long pid);

    //查询用户订单
    @FormUrlEncoded
    @POST("/api/open/order/query/1.0.0.json")
    Flowable<BaseBean<List<OrderBean>>> getOrderList(
            @Field("orderStatus") int orderStatus,
            @Field("pageIndex") int pageIndex
    );

    //查询订单详情
    @FormUrlEncoded
    @POST("/api/open/order/query/detail/1.0.0.json")
    Flowable<BaseBean<OrderBean>> getOrderDetail(
            @Field("orderType") int orderType, @Field("orderId") String orderId
    );


    //查询用户订单提醒
    @POST("/api/open/order/tips/1.0.0.json")
    Flowable<BaseBean<OrderCountBean>> orderCount();

    //根据取消订单
    @FormUrlEncoded
    @POST("/api/open/order/cancel/order/1.0.0.json")
    Flowable<BaseBean<EmptyBean>> orderCancel(@Field("orderNumber") String orderNumber);


    //查询用户退款订单
    @FormUrlEncoded
    @POST("/api/open/order/refund/query/refund/1.0.0.json")
    Flowable<BaseBean<List<OrderProductBean>>> getOrderRefundList(
            @Field("pageIndex") int pageIndex
    );

    //查询退款详情
    @FormUrlEncoded
    @POST("/api/open/order/refund/query/detail/1.0.0.json")
    Flowable<BaseBean<OrderProductBean>> getOrderRefundDetail(
            @Field("grandsonOrderId") String grandsonOrderId
    );

    //查询商品推送介绍
    @FormUrlEncoded
    @POST("/api/open/product/detailPicture/1.0.0.json")
    Flowable<BaseBean<List<ProductIntroduceBean>>> getProductIntroduceList(
            @Field("pid") long pid,
            @Field("basePid") long basePid,
            @Field("userIdentity") int userIdentity
    );

    //查询商品可用优惠券
    @FormUrlEncoded
    @POST("/api/open/product/coupon/productCouponList/1.0.0.json")
    Flowable<BaseBean<List<ProductCouponBean>>> getProductCouponList(
            @Field("pid") long pid,
            @Field("bid") long bid,
            @Field("uid") long uid,
            @Field("usiid") long usiid
    );


    //订单确认收货
    @FormUrlEncoded
    @POST("/api/open/order/confirm/order/1.0.0.json")
    Flowable<BaseBean<EmptyBean>> orderReceive(
            @Field("subOrderId") String subOrderId
    );

    //取消退款申请
    @FormUrlEncoded
    @POST("/api/open/order/refund/cancle/1.0.0.json")
    Flowable<BaseBean<EmptyBean>> orderRefundCancel(
            @Field("grandsonOrderId") String grandsonOrderId
    );

    //申请退款
    @Multipart
    @POST("/api/open/order/refund/apply/1.0.0.json")
    Flowable<BaseBean<EmptyBean>> orderRefundApply(
            @Part("grandsonOrderId") RequestBody grandsonOrderId,
            @Part("refundRemark") RequestBody refundRemark,
            @Part("refundDesc") RequestBody refundDesc,
            @Part List<MultipartBody.Part> refundImages
    );

    //获取运费模板信息
    @FormUrlEncoded
    @POST("/api/open/shipping/templates/info/1.0.0.json")
    Flowable<BaseBean<String>> getProductExpress(
            @Field("sstid") long sstid
    );

    //领取商品优惠券
    @FormUrlEncoded
    @POST("/api/open/user/coupon/obtainCoupon/1.0.0.json")
    Flowable<BaseBean<String>> productCouponTake(
            @Field("cid") long cid
    );

    //确认订单支付宝支付
    @FormUrlEncoded
    @POST("/api/open/order/pay/order/1.0.0.json")
    Flowable<BaseBean<String>> orderPayAli(
            @Field("orderNumber") String orderNumber,
            @Field("payChannel") int payChannel
    );

    //确认订单微信支付
    @FormUrlEncoded
    @POST("/api/open/order/pay/order/1.0.0.json")
    Flowable<BaseBean<WechatBean>> orderPayWechat(
            @Field("orderNumber") String orderNumber,
            @Field("payChannel") int payChannel
    );

    //查询收藏
    @FormUrlEncoded
    @POST("api/open/user/collection/productList/1.0.0.json")
    Flowable<BaseEntity<List<ProductDetailBean>>> collectionProductList(@Field("pageIndex") String pageIndex);

    //收藏商品
    @FormUrlEncoded
    @POST("api/open/user/collection/product/1.0.0.json")
    Flowable<BaseEntity> collectionProduct(@Field("pid") String pid);

    //删除收藏
    @FormUrlEncoded
    @POST("api/open/user/collection/cancelProduct/1.0.0.json")
    Flowable<BaseEntity> collectionCancelProduct(@Field("pid") String pid);

    //查询用户优惠券列表
    @FormUrlEncoded
    @POST("api/open/user/coupon/userCouponInfoList/1.0.0.json")
    Flowable<BaseEntity<List<UserCouponInfo>>> userCouponInfoList(@Field("pageIndex") String pageIndex, @Field("state") String state);

    //查询商品是否收藏
    @FormUrlEncoded
    @POST("api/open/user/collection/isCollection/1.0.0.json")
    Flowable<BaseEntity> collectionIsCollection(@Field("pid") String pid);

    //查询认证信息
    @POST("api/open/user/auth/select/1.0.0.json")
    Flowable<BaseEntity<UserAuthInfo>> userAuthInfo();

    //修改认证信息
    @Multipart
    @POST("api/open/user/auth/edit/1.0.0.json")
    Flowable<BaseEntity> userAuthEdit(@Part("trueName") RequestBody trueName,
                                          @Part("idNumber") RequestBody idNumber,
                                          @Part MultipartBody.Part idImage1,
                                          @Part MultipartBody.Part idImage2);


    //绑定手机号
    @FormUrlEncoded
    @POST("api/open/user/info/bind/phone/1.0.0.json")
    Flowable<BaseEntity> bindPhone(@Field("phoneNumber") String phoneNumber,
                                   @Field("verificationCode") String verificationCode);


    //编辑银行账号
    @FormUrlEncoded
    @POST("api/open/user/payee/account/number/editBankAccount/1.0.0.json")
    Flowable<BaseEntity> editBankAccount(@FieldMap Map<String, String> params);


    //查询提现记录列表
    @FormUrlEncoded
    @POST("api/open/user/apply/cash/list/1.0.0.json")
    Flowable<ApplyCashListInfo> applyCashList(@Field("pageIndex") String pageIndex);

    //用户名字
    @FormUrlEncoded
    @POST("api/open/user/info/update/name/1.0.0.json")
    Flowable<BaseEntity> updateUserName(@Field("nickName") String nickName);

    //用户性别
    @FormUrlEncoded
    @POST("api/open/user/info/update/sex/1.0.0.json")
    Flowable<BaseEntity> updateUserSex(@Field("sex") String sex);

    //vip专场
    @POST("/api/open/product/member/topic/info//1.0.0.json")
    Flowable<BaseEntity<String>> vipSepcialList();
}
