package com.brirador.wygljava.agent.helper;

import com.brirador.wygljava.agent.domain.ListTitleDetail45dpObject;

import java.util.List;

/**
 * Holds formatted strings. The PI fields are equal-instalment results and the LP fields are
 * equal-principal results.
 */
public class CalaResultItem {

	public String Principal ;// 本金

	public String TotalPI ;// 等额本息 还款总额

	public String TotalIntrestPI;// 总利息 1

	public String TotalIntrestLP;// 总利息 2

	public int month;// 月份

	public List<ListTitleDetail45dpObject> Monthly;// 每月还款明细

	public String avgPI;// 等额本息 还款额

	public String TotalLP;// 等额本金 还款总额

}
