/*
 * Pairs a floor-plan image id with its image address as a plain serializable value with public
 * fields and a toString for logging.
 */
package com.brirador.delegate.bean.check_house;

import java.io.Serializable;

public class RoomModelBean implements Serializable {
    // 户型图id
    public int layoutImgId;
    // 模板地址
    public String layoutImgUrl;

    @Override
    public String toString() {
        return "RoomModelBean{" +
                "layoutImgId=" + layoutImgId +
                ", layoutImgUrl='" + layoutImgUrl + '\'' +
                '}';
    }
}
