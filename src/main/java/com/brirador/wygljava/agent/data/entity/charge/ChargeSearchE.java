package com.brirador.wygljava.agent.data.entity.charge;

/**
 * A customer or house search result. Phone fields are kept separately from DisplayPhone, the
 * number shown to users.
 */
public class ChargeSearchE {
    public long ID;

	 // 业主ID
    public long CustomerID;
    // 业主姓名
    public String CustomerName;
    // 业主类型ID
    public String CustomerType;
    // 业主类型名称
    public String CustomerTypeName;
    // 房屋ID
	public long HouseID;
	// 房屋名称
	public String HouseName;
    // 租房状态
    public String RoomStatus;
    // 租房状态名称
    public String RoomStatusName;

	// 手机号码
	public String MobilePhone;

	// 显示的电话号码
	public String DisplayPhone;

	// 家庭电话
	public String HomePhone;

	// 单位电话
	public String WorkPhone;
	
	// 备注
	public String Remark;

    // 联系人手机号码
	public String LinkMobilePhone;

	// 联系人电话
	public String LinkPhone;

	// 帮助快速录入字符
	public String HelpInput;
	
	// 创建日期
	public String CreateDateTime;
	// 创建人ID
	public long CreateUserID;
	// 创建人名称
	public String CreateUserName;
	// 修改日期
	public String UpdateDateTime;
	// 修改人ID
	public long UpdateUserID;
	// 修改人名称
	public String UpdateUserName;

}
