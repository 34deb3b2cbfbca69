/*
 * Carries one result: a list of per-state room counts and a list of rooms, each printed element by
 * element in toString.
 */
package com.brirador.delegate.bean.check_house;

import java.io.Serializable;
import java.util.List;

public class RoomResultBean implements Serializable {
    public List<RoomStateBean> houseStateList;
    public List<RoomBean> houselist;

    @Override
    public String toString() {
        return "RoomResultBean{" +
                "houseStateList=" + houseStateList +
                ", houselist=" + houselist +
                '}';
    }
}
