/*
 * Describes whether an exclusive gift applies to a chapter, the gift count and its display texts.
 */
package com.tormelin.beandata.response;

public class ChapterExclusivelyGiftResponse {
    public boolean useExclusivelyGift;
    public int exclusivelyGiftNum;
    public String surplus;
    public String description;
    public String exclusivelyGiftStr;
}
