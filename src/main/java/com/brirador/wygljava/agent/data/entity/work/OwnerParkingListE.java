/*
 * A Serializable parking record of three strings; AutoID is text even though the sample sends 2.
 */
package com.brirador.wygljava.agent.data.entity.work;

import java.io.Serializable;

public class OwnerParkingListE implements Serializable
{
    /**
     * AutoID : 2
     * AutoTypeName : 临时租赁
     * ParkingSpaceName : SZ-ZY-B1-F29
     */

    public String AutoID;
    public String AutoTypeName;
    public String ParkingSpaceName;

}
