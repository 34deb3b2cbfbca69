/*
 * Wraps a location record in its own BaseRequestBean for code 45 instead of building a map.
 */
package com.brirador.wygljava.agent.data.bean.matter;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.matter.MobileTokenKeyLocationE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;

public class BMobileTokenKeyLocation extends BBase {

    public BaseRequestBean t = new BaseRequestBean();

    public BMobileTokenKeyLocation() {
        t.t = this;
    }

    /**
     * The same t is returned each time with Data replaced, so a caller still holding an earlier
     * result sees the newer location after another call.
     */
    public BaseRequestBean saveLocation(MobileTokenKeyLocationE location) {
        APICode = "45";
        t.Data = location;
        return t;
    }

}
