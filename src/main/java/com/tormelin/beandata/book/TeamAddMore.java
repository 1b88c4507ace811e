package com.tormelin.beandata.book;

import java.io.Serializable;
import java.util.ArrayList;

public class TeamAddMore implements  Serializable{

    /**
     * iconUrl : URL
     * remainingTime : 弹窗倒计时
     * teamAddMoreTip : 弹窗文字
     * ndactionUrl : ND
     * headImgList : [{'headImgUrl':'URL','headFrameImg':'URL'}]
     */

    public String iconUrl;
    /**
     * Countdown for the popup as described above; no unit is fixed by this class.
     */
    public int remainingTime;
    public String teamAddMoreTip;
    public String ndactionUrl;
    /**
     * No initializer, so this stays null unless filled; check it before iterating.
     */
    public ArrayList<HeadImg> headImgList;

    public static class HeadImg {
        /**
         * headImgUrl : URL
         * headFrameImg : URL
         */

        public String headImgUrl;
        public String headFrameImg;
    }
}
