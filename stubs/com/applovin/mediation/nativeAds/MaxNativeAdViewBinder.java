/*
 * Stand-in for the AppLovin MAX SDK (com.applovin), which no registry here serves and whose ads
 * need its servers: only the members the app calls. Every load gets a plain placeholder ad from
 * the network "Placeholder" that earned 0.0012 USD; showing it reports display, reward (rewarded
 * ads) and hiding, so the app's code runs through its callbacks.
 */
package com.applovin.mediation.nativeAds;

public class MaxNativeAdViewBinder {

    final int layoutId;
    final int titleId;
    final int callToActionId;

    private MaxNativeAdViewBinder(Builder builder) {
        layoutId = builder.layoutId;
        titleId = builder.titleId;
        callToActionId = builder.callToActionId;
    }

    public static class Builder {
        private final int layoutId;
        private int titleId;
        private int callToActionId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder setTitleTextViewId(int id) {
            titleId = id;
            return this;
        }

        /**
         * This setter and the next four drop the id, so those views keep what the layout gave
         * them; MAX binds each one to the ad's matching asset.
         */
        public Builder setBodyTextViewId(int id) {
            return this;
        }

        public Builder setStarRatingContentViewGroupId(int id) {
            return this;
        }

        public Builder setAdvertiserTextViewId(int id) {
            return this;
        }

        public Builder setIconImageViewId(int id) {
            return this;
        }

        public Builder setMediaContentViewGroupId(int id) {
            return this;
        }

        public Builder setCallToActionButtonId(int id) {
            callToActionId = id;
            return this;
        }

        public MaxNativeAdViewBinder build() {
            return new MaxNativeAdViewBinder(this);
        }
    }
}
