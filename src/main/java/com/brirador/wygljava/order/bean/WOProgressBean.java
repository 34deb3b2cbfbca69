/*
 * Serializable record of one progress entry on a work order: the step, handler, advice, contact,
 * dates and attached photos, plus audit fields. It has no logic beyond toString, which also prints
 * every photo in PhotoList.
 */
package com.brirador.wygljava.order.bean;

import java.io.Serializable;
import java.util.List;

public class WOProgressBean implements Serializable {

    /**
     * Stored as a float, so an ID read from whole numbers still prints with a decimal, e.g. 3
     * prints as 3.0.
     */
    public float SubProgressID;//子进度ID
    public String StartDate;//开始时间
    public String StepName;//步骤名称
    public String UserName;//用户名称
    public String Advice;//处理记录
    public String ContactPhone;//联系电话
    public long PhotoID;//图片id
    public String DealDate;//处理日期
    public String DateStr;//显示处理时间和时分秒
    /**
     * When toString runs, the list's own toString calls each WOFileBean's toString, so every
     * photo's ID, name and URL appear in the output.
     */
    public List<WOFileBean> PhotoList;//图片数组
    public long ID;//ID
    public String Remark;//备注
    public long CreateUserID;//创建用户ID
    public String CreateUserName;//创建用户名
    public long UpdateUserID;//修改用户ID
    public String UpdateUserName;//修改用户名
    public String UpdateDateTime;//修改时间
    public String CreateDateTime;//创建时间

    /**
     * Remark and the user name fields print without quotes, unlike the other Strings, so their
     * nulls show as null, not 'null'.
     */
    @Override
    public String toString() {
        return "WOProgressBean{" +
                "SubProgressID=" + SubProgressID +
                ", StartDate='" + StartDate + '\'' +
                ", StepName='" + StepName + '\'' +
                ", UserName='" + UserName + '\'' +
                ", Advice='" + Advice + '\'' +
                ", ContactPhone='" + ContactPhone + '\'' +
                ", PhotoID=" + PhotoID +
                ", DealDate='" + DealDate + '\'' +
                ", DateStr='" + DateStr + '\'' +
                ", PhotoList=" + PhotoList +
                ", ID=" + ID +
                ", Remark=" + Remark +
                ", CreateUserID=" + CreateUserID +
                ", CreateUserName=" + CreateUserName +
                ", UpdateUserID=" + UpdateUserID +
                ", UpdateUserName=" + UpdateUserName +
                ", UpdateDateTime='" + UpdateDateTime + '\'' +
                ", CreateDateTime='" + CreateDateTime + '\'' +
                '}';
    }
}
