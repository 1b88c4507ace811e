/*
 * AdLoader and AdvertiseError carry one of these with each ad.
 */
package com.tormelin.advertise

/** The kinds of ads. */
enum class AdType {
    NATIVE, NATIVE_VIDEO, BANNER, INTERSTITIAL, REWARDED_VIDEO, SPLASH
}
