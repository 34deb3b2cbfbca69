/*
 * Holds a signed-in user's session: the token and its lifetime, the login time, and profile fields
 * such as name, account, phone and avatar. All fields are public, and toString prints each of
 * them, the token included.
 */
package com.brirador.delegate.bean.check_house;

import java.io.Serializable;

/**
 * loginTime is a long while maxage is an int; this class sets no units for either.
 */
public class SSOBean implements Serializable {
    // 头像地址
    public String avatar;
    // 登录时间
    public long loginTime;
    // token安全时间
    public int maxage;
    // token
    public String token;
    // 业主账号
    public String userAccount;
    // 用户ID
    public int userId;
    // 姓名
    public String userName;
    // 业主手机号
    public String userPhone;
    // 性别
    public String userSex;

    @Override
    public String toString() {
        return "SSOBean{" +
                "avatar='" + avatar + '\'' +
                ", loginTime=" + loginTime +
                ", maxage=" + maxage +
                ", token='" + token + '\'' +
                ", userAccount='" + userAccount + '\'' +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", userSex='" + userSex + '\'' +
                '}';
    }
}
