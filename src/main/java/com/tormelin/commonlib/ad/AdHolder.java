/*
 * Hands one full-screen ad to its activity through static fields, so setting them again before
 * they are taken replaces the earlier ad.
 */
package com.tormelin.commonlib.ad;

import android.os.Bundle;

import com.tormelin.advertise.AdCallback;
import com.tormelin.advertise.AdLoader;

/**
 * The full-screen ad handed to TransparentAdvertiseActivity: its loader, its callback and the show
 * parameters, taken (and cleared) by the activity.
 */
public class AdHolder {

    public static AdLoader loader;
    public static AdCallback listener;
    public static Bundle params;
}
