/*
 * Groups change summary rows by charge item, payment type and house, each list starting empty,
 * next to a detail record that starts null.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.util.ArrayList;
import java.util.List;

public class ChargeChangingItemSumE {
	public List<ChargeChangingItemE> lstChargeItem = new ArrayList<>();
	public List<ChargeChangingItemE> lstPayType = new ArrayList<>();
	public List<ChargeChangingItemE> lstHouse = new ArrayList<>();
	public ChargeChangingDetailE detail;
}
