package com.tormelin.beandata.response;

import java.util.ArrayList;

/**
 * No initializers, so autoSubscribeNext and halfScreenItemList may be null.
 */
public class HalfScreenInfo {
    /**
     * 自动订阅下一章 的 HalfScreenStatus
     */
    public HalfScreenStatus autoSubscribeNext;
    public String separator;
    /**
     * NEW !! HalfScreenModel = unusedMoneyStatus / autoBy / buyCombined
     */
    public ArrayList<HalfScreenModel> halfScreenItemList;
}
