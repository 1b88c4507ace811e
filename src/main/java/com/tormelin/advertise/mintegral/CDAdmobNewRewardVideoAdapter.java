/*
 * Empty subclass that makes the library's AdMob reward-video adapter Serializable without changing
 * its behavior.
 */
package com.tormelin.advertise.mintegral;

import com.mbrg.adapter.custom.rewardbetaadapter.AdmobNewRewardVideoAdapter;

import java.io.Serializable;

public class CDAdmobNewRewardVideoAdapter extends AdmobNewRewardVideoAdapter implements Serializable {
}
