package com.brirador.wygljava.agent.data.entity.work;

import java.io.Serializable;

public class SignTuneSurround implements Serializable {
	
    /**
     * uid : 
     * name : 高桥街道
     * address : 
     * location : {"lng":121.151818,"lat":30.263741}
     * street_id : ab2b7a750569df64fc9bf515
     * detail : 1
     */

    public String uid;
    public String name;
    public String address;
    /**
     * location holds lng and lat in the shape of the sample, for example lng 121.151818 and lat
     * 30.263741.
     */
    public SignSurround location;
    public String street_id;
    public int detail;
}
