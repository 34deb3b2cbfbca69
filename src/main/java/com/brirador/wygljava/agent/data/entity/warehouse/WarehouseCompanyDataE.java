/*
 * A public pair of a company name and its integer ID.
 */
package com.brirador.wygljava.agent.data.entity.warehouse;

public class WarehouseCompanyDataE
{

    /**
     * ID : 558305
     */

    public String CompanyName;
    public int ID;
}
