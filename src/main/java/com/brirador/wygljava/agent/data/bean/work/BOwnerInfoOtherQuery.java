/*
 * Carries an owner detail result, with houses, parking spaces, services and unpaid charges held as
 * lists, and builds the request map for it. The request code 2019 is set once in the constructor,
 * and getReqData does not reset it, so the code stays fixed unless other code changes APICode.
 */
package com.brirador.wygljava.agent.data.bean.work;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.work.OwnerChargeNeedPayListE;
import com.brirador.wygljava.agent.data.entity.work.OwnerHouseListE;
import com.brirador.wygljava.agent.data.entity.work.OwnerParkingListE;
import com.brirador.wygljava.agent.data.entity.work.OwnerServerListE;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 业主查询返回详情
 */
public class BOwnerInfoOtherQuery extends BBase implements Serializable {

    public Integer ID;
    public String HouseName;
    public String LinkMan;
    public String BirthDay;
    public String HomePhone;
    public String MobilePhone;
    public String DisplayPhone;
    public String CustomerName;

    public Integer ServiceRepaireCount;
    public Integer ServiceComplaintCount;
    public Integer ServiceConsultCount;

    public float ChargeNeedPayDelegateTotal;
    public float ChargeNeedPayGeneralTotal;
    public float ChargeDepositTotal;

    public List<OwnerHouseListE> HouseList;
    public List<OwnerParkingListE> ParkingSpaceList;
    public List<OwnerServerListE> ServiceList;
    public List<OwnerChargeNeedPayListE> ChargeNeedPayList;

    /**
     * The four lists start empty rather than null, so callers can iterate them before any data is
     * assigned.
     */
    public BOwnerInfoOtherQuery(){
        APICode = "2019";

        HouseList = new ArrayList<>();
        ParkingSpaceList = new ArrayList<>();
        ServiceList = new ArrayList<>();
        ChargeNeedPayList = new ArrayList<>();
    }

    public HashMap<String, String> getReqData(Integer houseId) {
        HashMap<String, String> reqData = super.getReqData();
        // String concatenation turns a null houseId into the text "null". PrecinctID is sent as
        // "0" on every call.
        reqData.put("ID", houseId + "");
        reqData.put("PrecinctID", "0");
        return reqData;
    }

}
