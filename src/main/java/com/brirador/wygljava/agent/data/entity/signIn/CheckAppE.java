/*
 * Serializable app record with an id, code and name, plus lists of PlaceE locations and WifiE
 * networks, both of which are also Serializable.
 */
package com.brirador.wygljava.agent.data.entity.signIn;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckAppE implements Serializable {

    /**
     * ID : 11
     * AppCode : 102
     * AppName : 上班打卡
     * AncestorName : [{"ID":3,"AncestorName":"考勤"}]
     */

    public long ID;
    public String AppCode;
    public String AppName;
    public ArrayList<PlaceE> LocationList;
    public ArrayList<WifiE> WifiList;
    public String AncestorName;
}
