package com.brirador.wygljava.agent.data.entity.system;

/**
 * 调用接口返回的数据实体类
 */
public class ResponseDataE {
    /**
     * ID : 464341
     * UserID : 20258
     * ApiCode : SIGN2_Sign_CheckResult
     * ResponeseString : {"Normal":3,"Missing":1,"Abnormal":0,"Outside":2}
     */

    /**
     * ID
     */
    public long ID;
    /**
     * userID
     */
    public long UserID;
    /**
     * ApiCode
     */
    public String ApiCode;
    /**
     * 返回的数据
     */
    public String ResponeseString;
    /**
     * 数据创建的日期
     */
    public String CreateDate;
}
