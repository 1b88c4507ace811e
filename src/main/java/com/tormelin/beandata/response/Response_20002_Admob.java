/*
 * Ad block for the purchase response: description texts, a single ad unit id and image, a list of
 * unit ids, and AdInfos giving each ad's id, type, SDK type, close region, ratio and position.
 */
package com.tormelin.beandata.response;

import java.util.ArrayList;
import java.util.List;

public class Response_20002_Admob {
    public String desc;
    public String limitDesc;
    public String adUnitID;
    public String adImgUrl;
    public String title;
    public int quantity;

    public ArrayList<UnitIDItem> unitIDItems;

    public static class UnitIDItem {
        public String unitID;
    }

    public List<AdvertiseUnit> AdInfos;

    public static class AdvertiseUnit {
        public String AdId;
        public int adType;
        public int adsdkType;
        public int closeRegion;
        public float ratio;
        public int adPos;
    }
}
