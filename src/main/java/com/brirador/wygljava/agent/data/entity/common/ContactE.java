package com.brirador.wygljava.agent.data.entity.common;

public class ContactE {

    public String GUID;
    public String Name;//姓名
    public String HomeTel;//家庭电话
    public String WorkTel;//办公电话
    public String OtherTel;//其他电话
    public String MobilePhone;//手机
    public String Email;//电子邮件
    public long HeadPic;//头像
    public String Remark;//备注
    public String BackUpDate;//操作时间
    public long BackUpUserID;//操作人
}
