/*
 * Carries a leader's name and mobile for one project and unit, and prints all five fields in
 * toString.
 */
package com.brirador.delegate.bean.check_house;

import java.io.Serializable;

public class ResponseUserBean implements Serializable{

    public int id;
    public int projectId;
    public int unitId;
    public String leaderMobile;
    public String leaderName;

    @Override
    public String toString() {
        return "ResponseUserBean{" +
                "id=" + id +
                ", projectId=" + projectId +
                ", unitId=" + unitId +
                ", leaderMobile='" + leaderMobile + '\'' +
                ", leaderName='" + leaderName + '\'' +
                '}';
    }
}
