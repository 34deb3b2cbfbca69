/*
 * Holds the server API request codes as strings, each named after its code and purpose, plus two
 * integer result codes. All are compile-time constants, so Java copies their values into the
 * classes that use them. After changing a value, those classes must be recompiled to see the
 * change.
 */
package com.brirador.wygljava.agent.util;

public class Constants {

	public static final String API_12041_SeeHouseLog = "12041";
	
	public static final String API_12042_CalculateHouseLog = "12042";
	
	public static final String API_12043_HomeAdPic = "12043";	// 首页轮播图片
	
	public static final String API_12045_HousePattern = "12045";	// 房型列表
	
	public static final String API_12046_Area = "12046";	// 面积分类
	
	public static final String API_12001_CustomerFollowList = "12001";
	public static final String API_12002_FollowAdd = "12002";
	public static final String API_12005_Remind = "12005";
	public static final String API_12006_WorkFlowList = "12006";
	public static final String API_12007_ReserveList = "12007";
	public static final String API_12008_ContractList = "12008";
	public static final String API_12009_BackMoneyFinishList = "12009";
	
	public static final String API_12024_CustomerInfoSummary = "12024";
	public static final String API_12025_CustomerList = "12025";
	public static final String API_12026_CustomerAdd = "12026";
	public static final String API_12027_CustomerDetail = "12027";
	public static final String API_12028_CustomerMod = "12028";
	public static final String API_12029_UserFollowList = "12029";
	public static final String API_12030_SaleSummary = "12030";
	public static final String API_12032_PhotoTypeList = "12032";
	public static final String API_12033_PhotoList = "12033";
	
	public static final String API_12036_AssignCustomer = "12036";
	
	public static final String API_12037_SaleAchievementSummary = "12037";
	

	/**
	 * API_12038 and API_12039 share the ReportRankList name but carry different codes, so choose
	 * by code and not by name.
	 */
	public static final String API_12038_ReportRankList = "12038";
	
	public static final String API_12039_ReportRankList = "12039";
	
	public static final String API_12040_ReportSaleSummary = "12040";
	
	/**
	 * Holds "12006", the same value as API_12006_WorkFlowList, despite the 12022 in its name.
	 * Because the values are equal, the two cannot both be case labels in one switch, and a
	 * received code cannot tell them apart.
	 */
	public static final String API_12022_RemindList = "12006";	
	public static final String API_1_login = "1";
	public static final String API_49_ReadIt = "49";

	public static final String API_9907_SetDefaultPrecinct = "9907";	// 设置默认项目
	public static final String API_9906_GetDefaultPrecinct = "9906";	// 获得默认项目
	
	/**
	 * Integer codes, unlike the string API codes above; no value here is derived from a request
	 * code.
	 */
	public static final int GROUP_ADD_SUCCESS = 123456;
	
	public static final int GROUP_CREATE_SUCCESS = 22;
	
	public static final String API_6_ProjectList	= "6";	// 获取项目列表
	
	public static final String API_12_RoomDetail	= "12";	// 获取房间详情
	
	public static final String API_7_ProjectLevelList = "7";	// 获取项目层级地址
	
	public static final String API_4007_Precinct = "4007";	// 获取下级地址
	
	public static final String API_4010_VersionInfo = "4010";	// 版本信息
	
	public static final String API_2532_MatterInfo = "2532";	// 工单事项信息
	
	public static final String API_2513_WorkInfo = "2513";	// 工单信息
	
	/**
	 * 9005 and 9006 both fetch several users, split by whether the count is at most 10.
	 */
	public static final String API_9005_BllUser = "9005";	// 获取多人（小于等于10）

	public static final String API_9006_BllUser = "9006";	// 获取多人（大于10）
	
	public static final String API_9007_UserInfo = "9007";	// 获取用户信息
	
	public static final String API_9008_ModUserInfo = "9008";	//修改用户信息
	
	public static final String API_9013_UserDateInfo = "9013";	//请求用户签到签退信息
	
	public static final String API_14_GetParams = "14";	//获取在cf配置的值
	
	public static final String API_5_WorkInfo = "5";	//请求工单详情
	
	public static final String API_6101_QualityPlanID = "6101";
	
	public static final String API_9009_UploadAvatar = "9009";	// 上传头像
	
	public static final String API_53_UserGroupList = "53";	//获取群列表
	
}
