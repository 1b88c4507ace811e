package com.tormelin.advertise

/** A loaded full-screen ad, shown over an activity. */
abstract class AdvertiseAd : AdvertiseResult()
