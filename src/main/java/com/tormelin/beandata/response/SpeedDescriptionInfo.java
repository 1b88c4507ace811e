package com.tormelin.beandata.response;

public class SpeedDescriptionInfo {
    /**
     * 列表页加速购小标题文案
     * 例:10本阅读完 免费阅读此书
     */
    public String description;
    /**
     * 摘要页，章节页加速购提示语
     * 例:您已看完 0%，也可阅读完 免费阅读
     */
    public String speedDetailedDescription;

    /**
     * Plain string; no format is enforced here, and it may be null.
     */
    public String ndAction;
}
