/*
 * Requests the user's team data with caller-supplied query parameters and hands the parsed
 * UserTeamInfo to the callback. The call goes through RxSchedulers.io_main, and its subscription
 * is registered with addDisposable.
 */
package com.fenbetra.jinaup.data;

import com.fenbetra.jinaup.base.BaseRepository;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.entity.vip.UserTeamInfo;
import com.fenbetra.jinaup.http.RxSchedulers;
import com.fenbetra.jinaup.http.RxSubscriber;

import java.util.Map;

public class UserTeamInfoRepositroy extends BaseRepository {
    /**
     * The map is passed to apiService.userTeamInfo unchanged. The response type is UserTeamInfo
     * itself, not a BaseEntity wrapper.
     */
    public void userTeamInfo(Map<String,String> map, OnResultCallBack<UserTeamInfo> onResultCallBack) {
        addDisposable(apiService.userTeamInfo(map)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<UserTeamInfo>() {
                    @Override
                    public void onSuccess(UserTeamInfo baseEntity) {
                        onResultCallBack.onNext(baseEntity);
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                }));
    }

}
