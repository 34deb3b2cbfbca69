package com.brirador.wygljava.agent.data.entity.common;

public class NeedToDoE {
	public String Content;
	public String DateTime;//yyyy/m/d hh:mm
	public String StatusName;
	public String Title;
	public String TypeName;//在巡更中   1--普通巡更  2 消防巡更
	public String UserName;
	public String URL;
	/** 巡更模块 用户今日巡更次数 */
	public int TodayNum;

	/**
	 * URL starts as "" rather than null, so callers can use it without a null check.
	 */
	public NeedToDoE() {
		URL = "";
	}
}
