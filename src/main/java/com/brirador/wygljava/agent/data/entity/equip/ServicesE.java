/*
 * Service ticket that the constructor builds from the reporter's input, filling in fixed defaults
 * and dates formatted as yyyy-MM-dd strings.
 */
package com.brirador.wygljava.agent.data.entity.equip;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ServicesE {
	/**
	 * The creator's ID is copied into CreateUserID, DataUserId and ReceptionUserID, so one user is
	 * creator, receiver and handler.
	 */
	public ServicesE(long precinctID, String contactPhone,
			String contactAddress, String content, long createUserID,
			String customerName,String pic) {
		this.PrecinctID = precinctID;
		this.ContactPhone = contactPhone;
		this.ContactAddress = contactAddress;
		this.Content = content;
		this.CreateUserID = createUserID;
		this.CustomerName = customerName;
		this.DataUserId = createUserID;
		this.ReceptionUserID = createUserID;
		this.IsSync = 0;

		// SimpleDateFormat uses the default time zone, so the dates follow the device's local
		// clock.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		Date date = new Date();
		calendar.setTime(date);
		// Adding one DAY_OF_YEAR rolls over month and year ends; on the last day of a year the
		// result is the first day of the next year.
		calendar.add(Calendar.DAY_OF_YEAR, 1);
		
		// Both dates format the same Calendar instant, so AppointDate and ExpectedDate are always
		// equal, one day after today.
		this.AppointDate = sdf.format(calendar.getTime());
		this.ExpectedDate = sdf.format(calendar.getTime());
		// A separate new Date() gives today's date for the creation stamp.
		this.DataCreateDate=sdf.format(new Date());//创建日期
		this.ServicesID = "离线数据";
		this.ServiceStateName = "未处理";
		// The ServicesID, ServiceStateName, ServiceState, Site and IsSync values set here match
		// the field initialisers, which run before the constructor body.
		this.ServiceState = 1;
		this.Site = 1;
		this.SpotPictureName=pic;
		
	}
	// /工单编号
	public String ServicesID = "离线数据";
	// /小区ID
	public long PrecinctID;
	// /联系电话
	public String ContactPhone;
	// /报修地址
	public String ContactAddress;
	// /报修内容
	public String Content;
	// /录入人员
	public long CreateUserID;

	// /预约时间
	public String AppointDate;
	// /预期时间
	public String ExpectedDate;
	// /工单状态
	public int ServiceState = 1;
	// /工单状态名称
	public String ServiceStateName = "未处理";
	// /是否同步
	public int IsSync = 0;
	// /客户名称
	public String CustomerName;
	// /接报人员
	public long ReceptionUserID;
	// /经办人员
	public long DataUserId;
	// /来源环节
	public int Site = 1;
	// /录入时间
	public String DataCreateDate;
	/** 服务图片 */
	public String SpotPictureName;

}
