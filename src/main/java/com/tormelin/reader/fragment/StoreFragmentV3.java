package com.tormelin.reader.fragment;

/**
 * The store tab of the v3 tab set; it shows as StoreFragment does.
 */
public class StoreFragmentV3 extends StoreFragment {
}
