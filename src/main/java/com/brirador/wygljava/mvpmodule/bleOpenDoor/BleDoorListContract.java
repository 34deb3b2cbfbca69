/*
 * Declares the calls between the door screens and their shared presenter: view callbacks for a
 * loaded door list and a converted community, and the two presenter requests.
 */
package com.brirador.wygljava.mvpmodule.bleOpenDoor;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.hui_guan_jia.BleDoorBean;
import com.brirador.delegate.bean.hui_guan_jia.CommunityBean;

import java.util.List;

public class BleDoorListContract {
    interface View extends BaseView {
        void loadBleDoorList(List<BleDoorBean> list);

        void convertCommunityId(CommunityBean bean);
    }

    interface Presenter {
        void getBleDoorList(long communityId);

        void getConvertCommunityInfo(int communityID, int orgID, int type);
    }
}
