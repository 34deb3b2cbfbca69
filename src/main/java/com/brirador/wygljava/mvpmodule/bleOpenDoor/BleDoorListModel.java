/*
 * Issues the two door-related network calls, each sent only after a token request to the same API
 * has emitted, by chaining them with flatMap. Both results, or any error from either step, go to
 * the caller's observer.
 */
package com.brirador.wygljava.mvpmodule.bleOpenDoor;

import com.brirador.core.http.observer.RxHelper;
import com.brirador.core.mvp.IMvpModel;
import com.brirador.delegate.bean.hui_guan_jia.TokenBean;
import com.brirador.wygljava.http.ApiHGJRetrofit;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

public class BleDoorListModel implements IMvpModel {

    /**
     * The door-list request is created inside apply, so it is built only when the token request
     * emits; a failed token request goes straight to the observer's error path.
     */
    public void getBleDoorList(String account, String password, long communityId, Observer observer) {
        ApiHGJRetrofit.getInstance()
                .getToken(account, password)
                .compose(RxHelper.transformer())
                .flatMap(new Function<TokenBean, ObservableSource<?>>() {
                    @Override
                    public ObservableSource apply(TokenBean tokenbean) throws Exception {
                        return ApiHGJRetrofit.getInstance()
                                .getBleDoorList(communityId)
                                .compose(RxHelper.transformer());
                    }
                })
                .subscribe(observer);
    }

    /**
     * The observer is raw, so the caller must expect the community response type; the three ints
     * are passed unchanged to the community request.
     */
    public void getConvertCommunityInfo(String account, String password, final int communityID, final int orgID, final int type, Observer observer) {
        ApiHGJRetrofit.getInstance()
                .getToken(account, password)
                .compose(RxHelper.transformer())
                .flatMap(new Function<TokenBean, ObservableSource<?>>() {
                    @Override
                    public ObservableSource apply(TokenBean tokenbean) throws Exception {
                        return ApiHGJRetrofit.getInstance()
                                .getConvertCommunityInfo(communityID, orgID, type)
                                .compose(RxHelper.transformer());
                    }
                })
                .subscribe(observer);
    }
}
