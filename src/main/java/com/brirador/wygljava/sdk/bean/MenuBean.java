/*
 * Serializable holder for one menu entry, with public fields and no logic besides toString.
 * SDKFragment filters entries by MenuID, stores the URL of the 7710C entry, and builds a
 * replacement entry by setting only MenuID and MenuName, which leaves the other strings null and
 * the ints 0.
 */
package com.brirador.wygljava.sdk.bean;

import java.io.Serializable;

public class MenuBean implements Serializable {

    /**
     * Matched by prefix and by exact value in SDKFragment.onLoadMenuSuccess.
     */
    public String MenuID;
    public String MenuName;
    public String FatherMenuID;
    public int Layer;
    public int IsLeaf;
    public String URL;

    public String IconIndex;
    public int OrderID;
    public String ModuleID;
    public String ModuleName;
    public String IconUrl;
    public String ImgUrl;
    public int ID;
    public int CreateUserID;
    public int UpdateUserID;
    public String CheckHouseStageName;

    public int IconMendBadgeCount;
    public int IconCount;

    @Override
    public String toString() {
        // Lists every field in declaration order, wrapping string values in single quotes.
        return "MenuBean{" +
                "MenuID='" + MenuID + '\'' +
                ", MenuName='" + MenuName + '\'' +
                ", FatherMenuID='" + FatherMenuID + '\'' +
                ", Layer=" + Layer +
                ", IsLeaf=" + IsLeaf +
                ", URL='" + URL + '\'' +
                ", IconIndex='" + IconIndex + '\'' +
                ", OrderID=" + OrderID +
                ", ModuleID='" + ModuleID + '\'' +
                ", ModuleName='" + ModuleName + '\'' +
                ", IconUrl='" + IconUrl + '\'' +
                ", ImgUrl='" + ImgUrl + '\'' +
                ", ID=" + ID +
                ", CreateUserID=" + CreateUserID +
                ", UpdateUserID=" + UpdateUserID +
                ", CheckHouseStageName='" + CheckHouseStageName + '\'' +
                ", IconMendBadgeCount=" + IconMendBadgeCount +
                ", IconCount=" + IconCount +
                '}';
    }
}
