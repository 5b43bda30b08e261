/*
 * Shared static settings for the app: placeholder app id, storage key, section tags, cache sizes,
 * paging step, load-state codes and date formats. The memory cache size is computed once at class
 * load from the runtime's maximum heap. The two order fields are the only mutable members, so they
 * act as process-wide shared state.
 */
package com.fenbetra.jinaup.config;

import com.fenbetra.jinaup.bean.order.OrderBean;
import com.fenbetra.jinaup.bean.order.OrderPreviewBean;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
* <p>描述：config</p>
*/
public class Constants {
    /**
     * 微信appid
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    //存储历史搜索关键词字段
    public static final String HISTORY_SEARCH = "historySearch";

    /**
     * Four distinct tag strings whose values are the section names themselves.
     */
    public static final String HOME_TAG = "home";
    public static final String VIP_TAG = "vip";
    public static final String SHOPPING_CART_TAG = "shopping_cart";
    public static final String MINE_TAG = "mine";

    //磁盘缓存大小
    public static final int MAX_CACHE_DISK_SIZE = 250 * 1024 * 1024;

    /**
     * Not final, so both start as null and hold whatever bean was last assigned; every reader sees
     * that same value.
     */
    public static OrderPreviewBean ORDER_PREVIEW_BEAN; //订单预览信息
    public static OrderBean ORDER_BEAN; //订单列表

    //最大内存
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();

    //内存缓存大小是最大内存的1/4，若16M就是4M
    public static final int MAX_CACHE_MEMORY_SIZE = MAX_HEAP_SIZE / 4;


    //商品分页数据递增个数
    public static final int DATA_SIZE = 10;

    /**
     * 默认
     */
    public static final String NET_WORK_STATE = "1";
    /**
     * 失败，点击刷新
     */
    public static final String ERROR_STATE = "2";
    /**
     * 正在加载
     */
    public static final String LOADING_STATE = "3";
    /**
     * 加载成功
     */
    public static final String SUCCESS_STATE = "4";

    /**
    * 年月日 时分秒
    */
    public static final SimpleDateFormat DATE_FORMAT_SECOND = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * 年月日 时分
     */
    public static final SimpleDateFormat DATE_FORMAT_MINUTE = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /**
     * 年月日
     */
    public static final SimpleDateFormat DATE_FORMAT_DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

}
