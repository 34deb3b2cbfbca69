/*
 * Carries one unread counter per record type with its display name; the capitalized field names
 * match the keys in the sample above, and toString prints all three fields.
 */
package com.brirador.delegate.bean.check_house;

import java.io.Serializable;

public class CheckHouseUnReadBean implements Serializable{
//    "RecordType": "Notice",
//            "UnReadCount": 3,
//            "RecordTypeName": "公告",

    public String RecordType;   //Notice、获取最新公告； Store；获取最新库存(2集结房)； StandardSubmit、问题未读
    public int UnReadCount; //未读数量
    public String RecordTypeName;   //公告、问题未读

    @Override
    public String toString() {
        return "CheckHouseUnReadBean{" +
                "RecordType='" + RecordType + '\'' +
                ", UnReadCount=" + UnReadCount +
                ", RecordTypeName='" + RecordTypeName + '\'' +
                '}';
    }
}
