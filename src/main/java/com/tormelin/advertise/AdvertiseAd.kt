package com.tormelin.advertise

/** A loaded ad a request hands its listener. */
abstract class AdvertiseAd : AdvertiseResult()
