/*
 * Stand-in for Mintegral's custom-event adapter for AdMob mediation, which no registry here serves:
 * AdMob mediation names it in its settings and creates it by reflection, and the app calls none of
 * its members. Here it serves no banner ads.
 */
package com.mbrg.adapter.custom.banneradapter;

public class MBridgeCustomAdapterBanner {
}
