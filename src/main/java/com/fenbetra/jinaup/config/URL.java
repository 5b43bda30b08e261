/*
 * Holds the production host as BASE_URL and one relative path string per backend call, grouped
 * roughly by user, address, bank, income, product, cart, search and order features. Every path
 * ends in the segment "/1.0.0.json", matching VERSION. Some paths start with a slash and some do
 * not, so any joining with BASE_URL depends on the calling code. Some constants share a path:
 * ORDER_LIST and QUERY_ORDER are identical, and COLLECTION_PRODUCT and PRODUCT_COLLECT_ADD differ
 * only by the leading slash.
 */
package com.fenbetra.jinaup.config;

/**
* <p>描述：接口config</p>
*/
public class URL {
    /**
     * 正式基础地址
     */
    public static final String BASE_URL = "https://api.store.example"; //正式环境

    /**
     * "1.0.0" is also written out as its own literal inside VERSION and at the end of every path
     * below. None of these strings is built from another, so a version change means editing
     * VERSION_NAME, VERSION and each path together.
     */
    public static final String VERSION_NAME = "1.0.0";

    //版本
    public static final String VERSION = "/1.0.0.json";

    //用户登录
    public static final String USER_AUTH_SELECT = "api/open/user/auth/select/1.0.0.json";

    //查询用户详情
    public static final String USER_INFO = "api/open/user/info/only/1.0.0.json";

    //修改性别
    public static final String UPDATE_USER_SEX = "api/open/user/info/update/sex/1.0.0.json";

    //查询最新版本
    public static final String INIT_APP = "api/open/init/app/1.0.0.json";

    //登录/解绑/续签授权
    public static final String USER_AUTH_EDIT = "api/open/user/auth/edit/1.0.0.json";

    //修改用户昵称
    public static final String UPDATE_USER_NAME = "api/open/user/info/update/name/1.0.0.json";

    //修改头像
    public static final String UPDATE_HEAD = "api/open/user/info/update/head/1.0.0.json";

    //绑定手机号
    public static final String BIND_PHONE = "api/open/user/info/bind/phone/1.0.0.json";

    //发送验证码
    public static final String SEND_CODE = "api/open/user/info/send/code/1.0.0.json";





    //查询用户的收货地址列表
    public static final String USER_ADDRESS_LIST = "api/open/user/address/list/1.0.0.json";

    //添加收货地址
    public static final String ADDRESS_ADD_ADDRESS = "api/open/user/address/addAddress/1.0.0.json";

    //编辑收货地址
    public static final String ADDRESS_EDIT_ADDRESS = "api/open/user/address/editAddress/1.0.0.json";

    //查询用户使用的银行信息
    public static final String SELECT_BANK_ACCOUNT = "api/open/user/payee/account/number/selectBankAccount/1.0.0.json";

    //支持的银行信息列表
    public static final String BANK_LIST = "/api/open/back/info/list/1.0.0.json";

    //添加银行卡信息
    public static final String BIND_BANK_ACCOUNT = "api/open/user/payee/account/number/bindBankAccount/1.0.0.json";

    //编辑银行卡信息
    public static final String EDIT_BANK_ACCOUNT = "api/open/user/payee/account/number/editBankAccount/1.0.0.json";

    //查询电子签名和默认收款信息
    public static final String ELECTRIC_SIGN = "api/open/user/payee/account/number/electricSign/1.0.0.json";

    //提交实名认证信息
    public static final String AUTH_IDENTITY = "api/open/user/auth/identity/1.0.0.json";

    //查询提现申请
    public static final String APPLY_CASH = "api/open/user/apply/cash/info/1.0.0.json";

    //提现申请列表
    public static final String APPLY_CASH_LIST = "api/open/user/apply/cash/list/1.0.0.json";

    //查询活动信息
    public static final String MEMBER_TOPIC_INFO = "api/open/product/member/topic/info/1.0.0.json";

    //获取专场商品
    public static final String MEMBER_TOPIC_PRODUCTLIST = "api/open/product/member/topic/productList/1.0.0.json";

    //查询总收益
    public static final String TOTAL_COMMISSION = "api/open/user/exchange/balance/log/totalCommission/1.0.0.json";

    //查询历史收益
    public static final String HISTORY_COMMISSION = "api/open/user/exchange/balance/log/historyCommission/1.0.0.json";

    //查询当月收益
    public static final String MONTH_COMMISSION = "api/open/user/exchange/balance/log/monthCommission/1.0.0.json";

    //查询当月收益明细
    public static final String MONTH_COMMISSION_LIST = "api/open/user/exchange/balance/log/monthCommissionList/1.0.0.json";

    //查询今日收益
    public static final String TODAY_COMMISSION = "api/open/user/exchange/balance/log/todayCommission/1.0.0.json";

    //查询当日收益明细
    public static final String TODAY_COMMISSION_LIST = "api/open/user/exchange/balance/log/todayCommissionList/1.0.0.json";

    //查询用户优惠券信息列表
    public static final String USER_COUPONINFO_LIST = "api/open/user/coupon/userCouponInfoList/1.0.0.json";

    //开始分享
    public static final String QUERY_SHARE = "/api/open/user/poster/query/1.0.0.json";

    //添加收藏商品
    public static final String COLLECTION_PRODUCT = "api/open/user/collection/product/1.0.0.json";

    //取消收藏
    public static final String COLLECTION_CANCELPRODUCT = "api/open/user/collection/cancelProduct/1.0.0.json";

    //查询已收藏商品列表
    public static final String COLLECTION_PRODUCTLIST = "api/open/user/collection/productList/1.0.0.json";

    //查询商品是否是收藏商品
    public static final String COLLECTION_ISCOLLECTION = "api/open/user/collection/isCollection/1.0.0.json";

    //可提现
    public static final String INCOME_ACTUAL_INFO = "api/open/user/income/actual/info/1.0.0.json";

    //预计收益
    public static final String INCOME_ESTIMATE = "/api/open/user/income/estimate/info/1.0.0.json";

    //查询分类商品信息
    public static final String CATEGORY_URL = "/api/open/product/category/sub/1.0.0.json";

    //查询分类商品详细
    public static final String PRODUCT_LIST = "/api/open/product/category/productList/1.0.0.json";

    //查询商品详情
    public static final String PRODUCT_DETAIL = "/api/open/product/info/1.0.0.json";

    //查询商品详情介绍
    public static final String PRODUCT_INTRODUCE = "/api/open/product/detailPicture/1.0.0.json";

    //查询商品sku信息
    public static final String PRODUCT_SKU = "/api/open/product/sku/attrs/1.0.0.json";

    //查询sku信息对应最小值
    public static final String PRODUCT_SKU_VALUE = "/api/open/product/sku/query/1.0.0.json";

    //查询商品快递信息
    public static final String PRODUCT_EXPRESS = "/api/open/shipping/templates/info/1.0.0.json";

    //添加收藏商品
    public static final String PRODUCT_COLLECT_ADD = "/api/open/user/collection/product/1.0.0.json";

    //取消收藏商品
    public static final String PRODUCT_COLLECT_CANCEL = "/api/open/user/collection/cancelProduct/1.0.0.json";

    //查询商品是否收藏
    public static final String PRODUCT_COLLECT_CHECK = "/api/open/user/collection/isCollection/1.0.0.json";

    //查询商品可用优惠券
    public static final String PRODUCT_COUPON = "/api/open/product/coupon/productCouponList/1.0.0.json";

    //优惠券领取
    public static final String PRODUCT_COUPON_TAKE = "/api/open/user/coupon/obtainCoupon/1.0.0.json";

    //购物车数量查询
    public static final String CART_PRODUCT_COUNT = "/api/open/user/shopping/cart/count/1.0.0.json";

    //添加商品（加入购物车）
    public static final String CART_ADD = "/api/open/user/shopping/cart/add/1.0.0.json";

    //购物车编辑
    public static final String CART_COUNT = "/api/open/user/shopping/cart/edit/1.0.0.json";

    //删除购物车商品
    public static final String CART_DELETE = "/api/open/user/shopping/cart/del/1.0.0.json";

    //购物车列表
    public static final String CART_LIST = "/api/open/user/shopping/cart/list/1.0.0.json";

    //计算金额
    public static final String CART_MONEY = "/api/open/user/shopping/cart/calculated/1.0.0.json";

    //快递查询
    public static final String EXPRESS_QUERY = "api/open/express/query/1.0.0.json";

    //搜索推荐
    public static final String PRODUCT_RECOMMEND = "/api/open/search/query/recommend/1.0.0.json";

    //搜素查询
    public static final String SEARCH_LIST = "/api/open/search/query//1.0.0.json";

    //分享、推荐查询
    public static final String RECOMMEND_LIST = "/api/open/user/recommender/list/1.0.0.json";

    //专场查询
    public static final String SEPCIAL_LIST = "/api/open/sepcial/query//1.0.0.json";

    //秒杀查询
    public static final String SECKILL_LIST = "/api/open/product/seckill/query//1.0.0.json";

    //获取用户信息（无登录）
    public static final String GET_USER_BY_CODE = "/api/open/user/info/getbycode/1.0.0.json";

    //绑定上下级
    public static final String BIND_LIST = "/api/open/user/recommender/bind/1.0.0.json";

    //获取省市区
    public static final String LOCATION_LIST = "/api/open/product/ht/location/chinaRegion/1.0.0.json";

    //上下级管理
    public static final String USER_TEAM_INFO = "/api/open/user/team/info/teamInfo/1.0.0.json";

    //获取code
    public static final String USER_OAUTH = "/api/open/user/info/oauth/1.0.0.json";

    //首页列表
    public static final String HOME_LIST = "/api/open/page/home/list/1.0.0.json";

    //首页商品列表
    public static final String HOME_PRODUCTS_LIST = "/api/open/page/home/products/1.0.0.json";

    //订单列表
    public static final String ORDER_LIST = "/api/open/order/query/1.0.0.json";

    //订单详情
    public static final String ORDER_DETAIL = "/api/open/order/query/detail/1.0.0.json";

    //订单总数查询
    public static final String ORDER_COUNT = "/api/open/order/tips/1.0.0.json";

    //取消订单
    public static final String ORDER_CANCEL = "/api/open/order/cancel/order/1.0.0.json";

    //去支付
    public static final String ORDER_PAY = "/api/open/order/pay/order/1.0.0.json";

    //确认收货
    public static final String ORDER_RECEIVE = "/api/open/order/confirm/order/1.0.0.json";

    //订单退款申请
    public static final String ORDER_REFUND_APPLY = "/api/open/order/refund/apply/1.0.0.json";

    //退款申请详情查询
    public static final String ORDER_REFUND_DETAIL = "/api/open/order/refund/query/detail/1.0.0.json";

    //订单退款申请撤销
    public static final String ORDER_REFUND_CANCEL = "/api/open/order/refund/cancle/1.0.0.json";

    //订单退款申请列表查询
    public static final String ORDER_REFUND_LIST = "/api/open/order/refund/query/refund/1.0.0.json";


    //订单预览
    public static final String ORDER_PREVIEW = "/api/open/order/prepare/1.0.0.json";

    //编辑订单预览
    public static final String ORDER_PREVIEW_EDIT = "/api/open/order/prepare/modify/1.0.0.json";

    //订单预览提交订单
    public static final String ORDER_PREVIEW_PAY = "/api/open/order/place/order/1.0.0.json";

    //查询订单
    public static final String QUERY_ORDER = "/api/open/order/query/1.0.0.json";

    //会员专场查询
    public static final String VIP_SEPCIAL_LIST = "/api/open/product/member/topic/info//1.0.0.json";

}
