/*
 * Empty subclass that makes the library's banner adapter Serializable without changing its
 * behavior.
 */
package com.tormelin.advertise.mintegral;

import com.mbrg.adapter.custom.banneradapter.MBridgeCustomAdapterBanner;

import java.io.Serializable;

public class CDMintegralBannerAdapter extends MBridgeCustomAdapterBanner implements Serializable {
}
