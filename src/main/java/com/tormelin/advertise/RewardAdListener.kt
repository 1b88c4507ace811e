/*
 * Single callback for the moment a rewarded ad grants its reward.
 */
package com.tormelin.advertise

/** Told that the user earned a rewarded ad's reward. */
interface RewardAdListener {
    fun onRewarded()
}
