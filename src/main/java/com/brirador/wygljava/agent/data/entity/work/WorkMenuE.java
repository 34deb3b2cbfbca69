package com.brirador.wygljava.agent.data.entity.work;

public class WorkMenuE
{

    /**
     * MenuName : 员工工作固定工作
     * ServerAddress : ManagementProcess.webapp
     * CreateUserID : 1
     * CreateUserName : administrator
     * OrderID : 1
     * UpdateUserID : 1
     * UpdateUserName : admin
     * ID : 22
     * MenuID : 12458
     * FatherMenuID : 1012
     * Layer : 11
     * IconUrl : /Icon/neighborReply.png
     * IconIndex : 1
     * URL : 3
     * IsLeaf : 1
     * ModuleID :
     * ModuleName :
     * Remark :
     * CreateDateTime : 2014/3/8 0:00:00
     * UpdateDateTime : 2017/2/18 0:00:00
     * UserID : 1
     * IsAddToTopWork : 0
     */

    public String MenuName;
    public String ServerAddress;
    public long CreateUserID;
    public String CreateUserName;
    public int OrderID;
    public long UpdateUserID;
    public String UpdateUserName;
    public long ID;          /*ID*/
    public String MenuID;       /*菜单ID*/
    public String FatherMenuID; /*父类型ID*/
    /**
     * Layer and OrderID are ints that set depth and order, and both default to 0 when absent.
     */
    public int Layer;
    public String IconUrl;      /*ICon路径*/
    public String IconIndex;
    public String URL;          /*访问地址*/
    /**
     * IsLeaf and IsAddToTopWork arrive as 0 or 1, not as booleans.
     */
    public int IsLeaf;          /*是否是子菜单*/
    public String ModuleID;         /*模块ID*/
    public String ModuleName;       /*模块名*/
    public String Remark;           /*外网k可访问URL*/
    public String CreateDateTime;   /*创建时间*/
    public String UpdateDateTime;   /*升级时间*/
    public long UserID;             /*用户ID*/
    /**
     * ImgUrl is not in the sample payload, which carries only IconUrl.
     */
    public String ImgUrl;           /*ICON地址*/
    public int IsAddToTopWork;      /*是否添加到顶层功能中*/
}
