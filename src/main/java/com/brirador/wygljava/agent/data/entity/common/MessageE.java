/*
 * Public-field holder for a pushed message, covering its business link, display text, push flags,
 * sender details and read state.
 */
package com.brirador.wygljava.agent.data.entity.common;

/**
 * 消息
 */
public class MessageE {

    public long ID;
    public int PushKind;
    public int BusinessKind;
    public long BusinessID;
    public String Ticker;
    public String Logo;
    public String Text;
    public String Remark;
    /**
     * Dates appear twice, once as raw text and once in a DisplayStr form, and the two are set
     * independently.
     */
    public String PushDate;
    public String PushDateDisplayStr;
    public int IsRing;                   //是否震动{1:是，0：否}
    public int IsPush;                   //是否推送{1:是，0：否}
    public int IsOffline;                //是否离线普通{1:是，0：否}
    public long UserID;
    public String CreateUserName;
    public String CreateDate;
    public String CreateDateDisplayStr;
    /**
     * FromUserPhotoID and FromUserPhotoUrl both describe the sender's photo and are filled
     * separately.
     */
    public long FromUserPhotoID;
    public String FromUserPhotoUrl;
    public long FromUserID;
    public String BusinessUrl;
    public String BusinessKindName;
    public int IsRead;
    public String CreateDateTime;
    public String UpdateUserName;
    public String UpdateDateTime;
    public String Title;
    public String FromUserName;

}
