/*
 * One room search hit: a name, a result count and a room id.
 */
package com.brirador.delegate.bean.check_house;

import java.io.Serializable;

public class SearchRoomBean implements Serializable {
    public String houseName; // 房间名称
    public int resultCount;// 房间数量
    /**
     * A long here, while RoomBean.houseId is an int, so copying the value across needs a narrowing
     * cast.
     */
    public long houseId;

    @Override
    public String toString() {
        return "SearchRoomBean{" +
                "houseName='" + houseName + '\'' +
                ", resultCount=" + resultCount +
                ", houseId=" + houseId +
                '}';
    }
}
