/*
 * Holds one navigation entry: its menu ID, display name and web URL.
 */
package com.brirador.wygljava.agent.data.entity.common;

/**
 * 我的工作--导航栏实体
 */
public class MenuE {
	public String MenuID; //20000
	public String MenuName; //我的工作
	public String WebURL;  //返回网页们
}
