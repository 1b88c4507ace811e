/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry here
 * serves and whose ads need its servers: only the members the app calls. Every load gets a plain
 * placeholder ad that earned 1200 micros USD; full-screen ads show in AdActivity, a grey page with
 * a Close button, and report their callbacks, so the app's code runs through them.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem item);
}
