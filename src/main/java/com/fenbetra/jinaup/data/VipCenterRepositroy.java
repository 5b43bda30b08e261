/*
 * Loads data for the member center: topic information and a paged product list. Both methods
 * follow the same path: call apiService, apply RxSchedulers.io_main, register the subscriber with
 * addDisposable and forward a successful BaseEntity to onNext. The two calls share no state, so
 * they can be issued in either order or together.
 */
package com.fenbetra.jinaup.data;

import com.fenbetra.jinaup.base.BaseRepository;
import com.fenbetra.jinaup.bean.product.ProductDetailBean;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.entity.BaseEntity;
import com.fenbetra.jinaup.entity.vip.MemberTopicInfo;
import com.fenbetra.jinaup.http.RxSchedulers;
import com.fenbetra.jinaup.http.RxSubscriber;

import java.util.List;

public class VipCenterRepositroy extends BaseRepository {
    /**
     * Takes no arguments, and the result wraps a single MemberTopicInfo.
     */
    public void memberTopicInfo(OnResultCallBack<BaseEntity<MemberTopicInfo>> onResultCallBack) {
        addDisposable(apiService.memberTopicInfo().compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseEntity<MemberTopicInfo>>() {
                    @Override
                    public void onSuccess(BaseEntity<MemberTopicInfo> baseBean) {
                        onResultCallBack.onNext(baseBean);
                    }
                    @Override
                    public void onFailure(String msg) {

                    }
                }));
    }
    /**
     * time and page are both strings forwarded in that order. The result wraps a List of
     * ProductDetailBean for the requested page.
     */
    public void memberTopicProductlist(String time,String page,OnResultCallBack<BaseEntity<List<ProductDetailBean>>> onResultCallBack) {
        addDisposable(apiService.memberTopicProductlist(time,page)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseEntity<List<ProductDetailBean>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<ProductDetailBean>> baseBean) {
                        onResultCallBack.onNext(baseBean);
                    }
                    @Override
                    public void onFailure(String msg) {

                    }
                }));
    }
}
