/*
 * Pairs a user id with a display name; the sample shows the name can carry a count in brackets,
 * such as 建筑专业(2).
 */
package com.brirador.delegate.bean.check_house;

import java.io.Serializable;

public class CheckUserBean implements Serializable {
//    "userId":x
//    "userName":XX专业(x)"  例如：建筑专业(2)

    public int userId;
    public String userName;

    @Override
    public String toString() {
        return "CheckUserBean{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                '}';
    }
}
