/*
 * Computes loan repayments for a commercial loan, a provident-fund loan or both, chosen by type.
 * Fill the public fields, then call doProcess. It turns the annual percentage rates into monthly
 * fractions, computes equal-installment totals with the annuity formula and equal-principal
 * payments month by month. It returns these as two-decimal strings in a CalaResultItem, with a
 * per-month list of equal-principal payments.
 */
package com.brirador.wygljava.agent.helper;

import com.brirador.wygljava.agent.domain.ListTitleDetail45dpObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CalaHelper {

	public int bAmount;// 商业贷款金额

	public double bRate;// 商业贷款年利率

	public int PAmount;// 公积金贷款金额

	public double pRate;// 公积金贷款年利率

	public int mounths;// 贷款月数

	/**
	 * 1 商业 2 公积金 3 组合
	 */
	public int type;

	/**
	 * A type outside 1 to 3 skips every branch: Principal is "0", every total is "0.00" and
	 * Monthly is empty.
	 */
	public CalaResultItem doProcess() {
		double bA = this.bAmount;// 商业贷款金额
		double pA = this.PAmount;// 公积金贷款金额
		// Dividing by 1200 turns an annual percentage into a monthly fraction, e.g. 6 becomes
		// 0.005; these locals shadow the fields of the same names.
		double pRate = this.pRate / 1200.0;// 公积金贷款月利率
		double bRate = this.bRate / 1200.0;// 商业贷款月利率
		int mounts = this.mounths;

		List<ListTitleDetail45dpObject> arrayInfos = new ArrayList<ListTitleDetail45dpObject>();

		double howmuch = 0;// 本金
		double avgPI = 0;// 等额本息每月还款额
		double totalPI = 0;// 等额本息总还款额
		double totalIntrestPI = 0;// 等额本息总利息
		double totalLp = 0;// 等额本金总还款额
		double totalIntrestLP = 0;// 等额本金总利息

		if (this.type == 1) {// 商业贷款
			double rate1 = bRate + 1.0;
			// Annuity formula A*r*(1+r)^n/((1+r)^n-1): for A = 120000, r = 0.005 and n = 12 it
			// gives about 10327.97 a month. The rate must be non-zero, since r = 0 gives NaN and
			// new BigDecimal(NaN) throws NumberFormatException.
			avgPI = bA * bRate * Math.pow(rate1, mounts)
					/ (Math.pow(rate1, mounts) - 1.0);// 本息每个月一样
			totalPI = mounts * avgPI;// 总本息
			totalIntrestPI = totalPI - bA;// 本息总利息 = 总本息- 总本金

			double lp = 0;// 已还本金总数

			// Each month repays A/n of principal plus interest on the unpaid rest, e.g. A =
			// 120000, n = 12, r = 0.005 gives 10600, then 10550, and so on, with 3900 total
			// interest.
			for (int i = 0; i < mounts; i++) {
				// 月还 = 本金/还款期 + 剩余本金*利率
				double old = bA / mounts + (bA - lp) * bRate;
				totalLp = totalLp + old;
				lp = lp + bA / mounts;

				ListTitleDetail45dpObject item = new ListTitleDetail45dpObject();
				item.thisPosition = i;
				item.title = "第" + i + "月";
				item.detail = new BigDecimal(old).setScale(2,
						BigDecimal.ROUND_HALF_UP) + " 元";
				arrayInfos.add(item);
			}
			totalIntrestLP = totalLp - bA;
			howmuch = bA;

		} else if (this.type == 2) {// 公积金贷款
			// Same two schedules as the commercial branch, using the provident-fund amount and
			// rate.
			double rate1 = pRate + 1.0;
			double months = mounts;
			avgPI = pA * pRate * Math.pow(rate1, months)
					/ (Math.pow(rate1, months) - 1.0);// 本息每个月一样
			totalPI = avgPI * months;// 总本息
			totalIntrestPI = totalPI - pA;// 本息总利息 = 总本息- 总本金

			double lp = 0;// 已还本金总数

			for (int i = 0; i < mounts; i++) {
				double headLP = pA / months;// 每月等额本金
				// 月还 = 本金/还款期 + 剩余本金*利率
				double old = headLP + (pA - lp) * pRate;
				totalLp = totalLp + old;
				lp = lp + headLP;

				ListTitleDetail45dpObject item0 = new ListTitleDetail45dpObject();
				item0.thisPosition = i;
				item0.title = "第" + i + "月";
				item0.detail = new BigDecimal(old).setScale(2,
						BigDecimal.ROUND_HALF_UP) + " 元";
				arrayInfos.add(item0);
			}
			totalIntrestLP = totalLp - pA;
			howmuch = pA;

		} else if (type == 3) {// 组合贷款
			// Each part gets its own annuity payment at its own rate, and the payment, total and
			// interest are the sums of both parts.
			double months = mounts;

			double bRate1 = bRate + 1.0;
			double bAPI = bA * bRate * Math.pow(bRate1, months)
					/ (Math.pow(bRate1, months) - 1.0);// 商贷本息每个月一样
			double bTotal = bAPI * months;// 商贷总本息

			double pRate1 = pRate + 1.0;
			double pAPI = pA * pRate * Math.pow(pRate1, months)
					/ (Math.pow(pRate1, months) - 1.0);// 公贷本息每个月一样
			double pTotal = pAPI * months;// 公贷总本息

			double total = bA + pA;// 本金

			totalIntrestPI = bTotal - bA + (pTotal - pA);// 本息总利息
			avgPI = bAPI + pAPI;
			totalPI = bTotal + pTotal;

			double sumB = 0;
			double sumP = 0;
			double blp = 0;
			double plp = 0;

			// Both equal-principal schedules advance together, and each list entry shows their
			// combined payment for that month.
			for (int i = 0; i < mounts; i++) {
				double bHeadLP = bA / months;// 商贷等额本金
				double bIntrest = bHeadLP + (bA - blp) * bRate;// 商贷月还
				sumB = sumB + bIntrest;
				blp = blp + bHeadLP;// 商贷本金累计

				double pHeadLP = pA / months;// 公贷等额本金
				double pIntrest = pHeadLP + (pA - plp) * pRate;// 公贷月还
				sumP = sumP + pIntrest;
				plp = plp + pHeadLP;// 公贷本金累计

				ListTitleDetail45dpObject item = new ListTitleDetail45dpObject();
				item.thisPosition = i;
				item.title = "第" + i + "月";
				item.detail = new BigDecimal(pIntrest + bIntrest).setScale(2,
						BigDecimal.ROUND_HALF_UP) + " 元";
				arrayInfos.add(item);
			}
			totalLp = sumB + sumP;

			totalIntrestLP = totalLp - bA - pA;
			howmuch = total;
		}

		CalaResultItem result = new CalaResultItem();
		result.Principal = "" + ((int) (howmuch));// 本金
		
		// new BigDecimal(double) keeps the exact binary value, so its scale is 0 or 1 only for
		// values like 1200 or 2.5. Those print through doubleValue with one decimal, and the
		// appended "0" gives "1200.00". Other values get two decimals from setScale with HALF_UP
		// rounding.
		BigDecimal totalIntrestPIBD = new BigDecimal(totalPI);// 本息总还款额
		if (totalIntrestPIBD.scale() == 1 || totalIntrestPIBD.scale() == 0) {
			result.TotalPI = (totalIntrestPIBD.setScale(2,
					BigDecimal.ROUND_HALF_UP).doubleValue() + "0");
		} else {
			result.TotalPI = ("" + totalIntrestPIBD.setScale(2,
					BigDecimal.ROUND_HALF_UP));
		}
		
		BigDecimal totalIntrestPIBD1 = new BigDecimal(totalIntrestPI);// 本息总利息
		if (totalIntrestPIBD1.scale() == 1 || totalIntrestPIBD1.scale() == 0) {
			result.TotalIntrestPI = (totalIntrestPIBD1.setScale(2,
					BigDecimal.ROUND_HALF_UP).doubleValue() + "0");
		} else {
			result.TotalIntrestPI = ("" + totalIntrestPIBD1.setScale(2,
					BigDecimal.ROUND_HALF_UP));
		}
		
		result.month = mounts;// 月数 
		BigDecimal totalIntrestPIBD2 = new BigDecimal(avgPI);// 本息每月还款额
		if (totalIntrestPIBD2.scale() == 1 || totalIntrestPIBD2.scale() == 0) {
			result.avgPI = (totalIntrestPIBD2.setScale(2,
					BigDecimal.ROUND_HALF_UP).doubleValue() + "0");
		} else {
			result.avgPI = ("" + totalIntrestPIBD2.setScale(2,
					BigDecimal.ROUND_HALF_UP));
		}

		BigDecimal totalIntrestPIBD3 = new BigDecimal(totalLp);// 等额本金总还款额
		if (totalIntrestPIBD3.scale() == 1 || totalIntrestPIBD3.scale() == 0) {
			result.TotalLP = (totalIntrestPIBD3.setScale(2,
					BigDecimal.ROUND_HALF_UP).doubleValue() + "0");
		} else {
			result.TotalLP = ("" + totalIntrestPIBD3.setScale(2,
					BigDecimal.ROUND_HALF_UP));
		}
		BigDecimal totalIntrestPIBD4 = new BigDecimal(totalIntrestLP);// 等额本金总利息
		// Same two-decimal rule as above, written as a conditional expression.
		result.TotalIntrestLP = (totalIntrestPIBD4.scale() == 1 || totalIntrestPIBD4
				.scale() == 0) ? (totalIntrestPIBD4.setScale(2,
				BigDecimal.ROUND_HALF_UP).doubleValue() + "0") : ""
				+ totalIntrestPIBD4.setScale(2, BigDecimal.ROUND_HALF_UP);

		result.Monthly = arrayInfos;

		return result;
	}
}
