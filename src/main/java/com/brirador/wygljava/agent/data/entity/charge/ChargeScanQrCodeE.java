package com.brirador.wygljava.agent.data.entity.charge;

import java.io.Serializable;

/**
 * 结果
 */
public class ChargeScanQrCodeE implements Serializable {
    /**
     * Every field is a string, including Result ("true"/"false") and Amount, so parse them before
     * comparing or doing arithmetic.
     */
    public String Result;//true/false
    public String QrCodeType;//二维码类型
    public String OrderID;//订单号
    public String Amount;//金额
    public String TraceID;//流水号
    public String ErrCode;//错误代码
    public String ErrMsg;//错误信息
}
