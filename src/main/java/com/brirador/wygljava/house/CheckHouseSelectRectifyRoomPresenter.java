/*
 * Asks the model for the current user's rooms in a check stage whose name matches houseName, and
 * turns the JSON reply into a problem limit and a list of SearchRoomBean for the view. Both
 * success and failure close the loading indicator before the view hears the outcome.
 */
package com.brirador.wygljava.house;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.check_house.SearchRoomBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the current user's rooms that have problems to rectify in a stage, with the limit on the
 * problems one download may hold ("totalCount", 50 when the server sends none).
 */
public class CheckHouseSelectRectifyRoomPresenter extends BasePresenter<CheckHouseSelectRectifyRoomContract.View, HouseModel>
        implements CheckHouseSelectRectifyRoomContract.Presenter {

    @Override
    public void getHouseListByUserId(int checkStage, String houseName) {
        getModel().getHouseListByUserId(checkStage, houseName, new HttpObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                getView().closeLoading();
                // The 50 is used only when the key is absent; a present key holding null gives 0
                // through fastjson's getIntValue.
                int maxCount = data.containsKey("totalCount") ? data.getIntValue("totalCount") : 50;
                // Starts as an empty list, so a reply without "houseList" reaches the view as an
                // empty list rather than null.
                List<SearchRoomBean> list = new ArrayList<>();
                if (data.containsKey("houseList")) {
                    JSONArray houseJson = data.getJSONArray("houseList");
                    // The array is serialized back to text and parsed again so that fastjson maps
                    // each element onto a SearchRoomBean.
                    list = JSONArray.parseArray(houseJson.toJSONString(), SearchRoomBean.class);
                }
                getView().onLoadHouseListSuccess(maxCount, list);
            }

            @Override
            public void onFailure(String code, Throwable t) {
                getView().closeLoading();
                getView().showErrorMsg(code, t.getMessage());
            }
        });
    }
}
