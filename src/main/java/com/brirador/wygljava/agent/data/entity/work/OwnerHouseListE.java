/*
 * A Serializable house entry for an owner: charge area as a float, customer ID, house and parking
 * space names, ResKind, room status and type name.
 */
package com.brirador.wygljava.agent.data.entity.work;

import java.io.Serializable;

public class OwnerHouseListE implements Serializable
{

    /**
     * ChargeArea : 80.5
     * CustomerID : 64205
     * HouseName : #1-2-0401
     * ID : 34315
     * ParkingSpaceName :
     * ResKind : 4
     * RoomStatusName : 销售中-已销售
     * TypeName : 商品房
     */

    public float ChargeArea;
    /**
     * This is Integer rather than int, so a missing CustomerID can stay null.
     */
    public Integer CustomerID;
    public String HouseName;
    public String ParkingSpaceName;
    public String ResKind;
    public String RoomStatusName;
    public String TypeName;
}
