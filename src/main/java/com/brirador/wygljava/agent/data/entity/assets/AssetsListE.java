/*
 * Header of one inventory-count task: department, begin and end dates, user, status, remark, and
 * the two counts AssetsCount and CompCount.
 */
package com.brirador.wygljava.agent.data.entity.assets;

public class AssetsListE {

    public int ID;
    public String DepartmentID;
    public String DepartmentName;
    public String BeginDate;
    public String EndDate;
    public String UserName;
    public int Status;
    public String Remark;
    public int AssetsCount;
    public int CompCount;
}
