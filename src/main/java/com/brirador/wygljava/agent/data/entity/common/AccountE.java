/*
 * Plain public-field holder pairing an account login with its user and last login time.
 */
package com.brirador.wygljava.agent.data.entity.common;

//账号 对象

public class AccountE {

    public int ID;
    public String Account;
    public int UserID;
    public String UserName;
    public String LastLoginTime;
}
