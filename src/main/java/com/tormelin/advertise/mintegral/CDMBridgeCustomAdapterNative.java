/*
 * Empty subclass that makes the library's native ad adapter Serializable without changing its
 * behavior.
 */
package com.tormelin.advertise.mintegral;

import com.mbrg.adapter.custom.nativeadapter.MBridgeCustomAdapterNative;

import java.io.Serializable;

public class CDMBridgeCustomAdapterNative extends MBridgeCustomAdapterNative implements Serializable {
}
