/*
 * A Serializable service request summary: title, IDs, reception date, customer, category, photo
 * field, content, and a state code with its name.
 */
package com.brirador.wygljava.agent.data.entity.work;

import java.io.Serializable;

public class OwnerServerListE implements Serializable
{

    /**
     * Title : 17112011
     * ID : 26800
     * ReceptionDate : 2016/11/1
     * ServicesID : SER2016100150157
     * StyleCatalog :
     * CustomerID : 628796
     * ReportPhoto : rep20161101002829.jpg;
     * Content : 17112011
     * ServiceState : 1
     * ServiceStateName : 待受理
     */

    public String Title;
    public String ID;
    public String ReceptionDate;
    public String ServicesID;
    public String CustomerName;
    /**
     * StyleCatalog starts as an empty string rather than null, which matches the empty value in
     * the sample.
     */
    public String StyleCatalog = "";
    public String CustomerID;
    public String ReportPhoto;
    public String Content;
    public Integer ServiceState;
    public String ServiceStateName;
}
