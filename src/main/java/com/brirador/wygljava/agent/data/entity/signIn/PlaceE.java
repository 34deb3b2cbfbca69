/*
 * Serializable check place linked to an app by AppID, with a name, an address, string coordinates
 * and an int Offset.
 */
package com.brirador.wygljava.agent.data.entity.signIn;

import java.io.Serializable;

public class PlaceE implements Serializable {

    /**
     * ID : 4
     * AppID : 11
     * Offset : 1000
     */

    public long ID;
    public long AppID;
    public String CheckPlace;
    public String CheckAddress;
    public String CheckLat;
    public String CheckLng;
    public int Offset;
}
