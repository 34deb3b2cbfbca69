package com.brirador.wygljava.agent.data.bean.saleAndControl;

import com.brirador.wygljava.agent.data.bean.BBase;

/**
 * 图片信息的
 */
public class BRoomDetailPic extends BBase {

    //房型图路径
    public String HouseTypeURL;
    //房型规模
    public int HousePicSize;

}
