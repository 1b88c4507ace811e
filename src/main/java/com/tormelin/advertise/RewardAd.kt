package com.tormelin.advertise

/** A rewarded ad loaded the older way; ad is the SDK's own object. */
open class RewardAd<T>(val ad: T)
