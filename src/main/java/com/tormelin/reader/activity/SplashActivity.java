package com.tormelin.reader.activity;

/**
 * The local splash, for launches that open something in builds without Google services; it
 * shows as the splash does.
 */
public class SplashActivity extends SplashAbroadActivity {
}
