/*
 * A Serializable owner lookup result: customer name and ID, house ID and name, room status code
 * and name, five phone numbers, and customer type code and name. Every field is public and also
 * has a getter/setter pair that reads or writes it directly, so both styles of access see the same
 * value. No setter validates, trims or derives anything; DisplayPhone in particular is set on its
 * own and is not computed from the other numbers.
 */
package com.brirador.wygljava.agent.data.entity.work;

import java.io.Serializable;

public class OwnerQueryE implements Serializable
{
    /**
     * HouseID : 156805
     * CustomerName : 业主
     * CustomerID : 70782
     * HouseName : 业主楼盘
     ///RoomStatusName%：[硬装完成（未提交）-不适用]
     ///WorkPhone%：
     ///MobilePhone%：
     ///LinkMobilePhone%：
     ///DisplayPhone%：
     */

    public String getCustomerName()
    {
        return CustomerName;
    }

    public void setCustomerName(String customerName)
    {
        CustomerName = customerName;
    }

    /**
     * Returns the boxed value, which is null when no customer ID was set; assigning it to an int
     * unboxes it and throws NullPointerException in that case.
     */
    public Integer getCustomerID()
    {
        return CustomerID;
    }

    public void setCustomerID(Integer customerID)
    {
        CustomerID = customerID;
    }

    /**
     * The same null rule applies here: HouseID is an Integer with no default.
     */
    public Integer getHouseID()
    {
        return HouseID;
    }

    public void setHouseID(Integer houseID)
    {
        HouseID = houseID;
    }

    public String getHouseName()
    {
        return HouseName;
    }

    public void setHouseName(String houseName)
    {
        HouseName = houseName;
    }

    /**
     * RoomStatus holds the status code and RoomStatusName holds the text, but the two are set
     * independently, so nothing keeps them in step.
     */
    public String getRoomStatus()
    {
        return RoomStatus;
    }

    public void setRoomStatus(String roomStatus)
    {
        RoomStatus = roomStatus;
    }

    public String getRoomStatusName()
    {
        return RoomStatusName;
    }

    public void setRoomStatusName(String roomStatusName)
    {
        RoomStatusName = roomStatusName;
    }

    public String getWorkPhone()
    {
        return WorkPhone;
    }

    public void setWorkPhone(String workPhone)
    {
        WorkPhone = workPhone;
    }

    public String getMobilePhone()
    {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone)
    {
        MobilePhone = mobilePhone;
    }

    public String getLinkPhone()
    {
        return LinkPhone;
    }

    public void setLinkPhone(String linkPhone)
    {
        LinkPhone = linkPhone;
    }

    public String getLinkMobilePhone()
    {
        return LinkMobilePhone;
    }

    public void setLinkMobilePhone(String linkMobilePhone)
    {
        LinkMobilePhone = linkMobilePhone;
    }

    /**
     * Returns DisplayPhone as stored; this class never fills it in from WorkPhone, MobilePhone or
     * LinkPhone.
     */
    public String getDisplayPhone()
    {
        return DisplayPhone;
    }

    public void setDisplayPhone(String displayPhone)
    {
        DisplayPhone = displayPhone;
    }

    /**
     * Like the room status pair, CustomerType and CustomerTypeName are independent strings, and no
     * link between them is enforced.
     */
    public String getCustomerType()
    {
        return CustomerType;
    }

    public void setCustomerType(String customerType)
    {
        CustomerType = customerType;
    }

    public String getCustomerTypeName()
    {
        return CustomerTypeName;
    }

    public void setCustomerTypeName(String customerTypeName)
    {
        CustomerTypeName = customerTypeName;
    }

    /// <summary>
    /// 客户名称
    /// </summary>
    public String CustomerName;/*业主名称*/

    /// <summary>
    /// 客户ID
    /// </summary>
    public Integer CustomerID;/*业主ID*/

    /// <summary>
    /// 房屋ID
    /// </summary>
    public Integer HouseID;/*房屋ID*/

    /// <summary>
    /// 房屋名称
    /// </summary>
    public String HouseName;/*房屋名，由楼盘名称+用户单元名称组成*/
    /// <summary>
    /// 房屋状态ID
    /// </summary>
    public String RoomStatus;
    /// <summary>
    /// 房屋 状态名称
    /// </summary>
    public String RoomStatusName;
    public String WorkPhone;/*工作电话*/
    public String MobilePhone;/*手机号*/
    public String LinkPhone;/*联系电话*/
    public String LinkMobilePhone;/*联系手机*/
    public String DisplayPhone;/*最终展示手机号*/

    /// <summary>
    /// 客户类别Code
    /// </summary>
    public String CustomerType;
    /// <summary>
    /// 客户类别名称
    /// </summary>
    public String CustomerTypeName;
}
