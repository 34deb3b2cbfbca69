/*
 * Holds one department-and-user record in private fields that are reachable only through the
 * paired getters and setters below, each of which reads or writes one field with no checks or
 * conversion. Remark, CreateUserName and UpdateUserName are typed Object, so they accept any
 * value, and both date stamps are kept as plain strings.
 */
package com.brirador.wygljava.agent.data.entity.service;

/**
 * 服务经理
 *
 */
public class ServiceDepartmentE {
	//人员ID
	private String ParamUserID;
	//部门ID
	private int ID;
	//部门名称
	private String ParamDepartmentName;
	//人员名称
	private String ParamUserName;
	//收费项ID
	private String PaymentType;
	//备注
	private Object Remark;
	//创建人员ID
	private int CreateUserID;
	//创建人员名称
	private Object CreateUserName;
	//更新人员
	private int UpdateUserID;
	//更新人员名称
	private Object UpdateUserName;
	//更新时间
	private String UpdateDateTime;
	//创建时间
	private String CreateDateTime;

	public String getParamDepartmentName() {
		return ParamDepartmentName;
	}

	public void setParamDepartmentName(String paramDepartmentName) {
		ParamDepartmentName = paramDepartmentName;
	}

	public String getParamUserID() {
		return ParamUserID;
	}

	public void setParamUserID(String paramUserID) {
		ParamUserID = paramUserID;
	}

	public String getPaymentType() {
		return PaymentType;
	}

	public void setPaymentType(String paymentType) {
		PaymentType = paymentType;
	}

	public String getParamUserName() {
		return ParamUserName;
	}

	public void setParamUserName(String paramUserName) {
		ParamUserName = paramUserName;
	}

	/**
	 * ID is an int, as are the create and update user IDs, while ParamUserID is a String.
	 */
	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	/**
	 * Returns the stored Object as is; a caller that needs text must check its type and cast,
	 * since the setter accepts any object, including null.
	 */
	public Object getRemark() {
		return Remark;
	}

	public void setRemark(Object remark) {
		Remark = remark;
	}

	public int getCreateUserID() {
		return CreateUserID;
	}

	public void setCreateUserID(int createUserID) {
		CreateUserID = createUserID;
	}

	public Object getCreateUserName() {
		return CreateUserName;
	}

	public void setCreateUserName(Object createUserName) {
		CreateUserName = createUserName;
	}

	public int getUpdateUserID() {
		return UpdateUserID;
	}

	public void setUpdateUserID(int updateUserID) {
		UpdateUserID = updateUserID;
	}

	public Object getUpdateUserName() {
		return UpdateUserName;
	}

	public void setUpdateUserName(Object updateUserName) {
		UpdateUserName = updateUserName;
	}

	/**
	 * Dates pass through unparsed, so any format that is set is kept and returned unchanged.
	 */
	public String getUpdateDateTime() {
		return UpdateDateTime;
	}

	public void setUpdateDateTime(String updateDateTime) {
		UpdateDateTime = updateDateTime;
	}

	public String getCreateDateTime() {
		return CreateDateTime;
	}

	public void setCreateDateTime(String createDateTime) {
		CreateDateTime = createDateTime;
	}
}
