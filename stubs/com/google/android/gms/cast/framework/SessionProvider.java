/*
 * Stand-in for the Google Cast SDK (play-services-cast-framework), which needs Google Play
 * services and a Cast device: see the README. A provider of sessions other than Cast ones.
 */
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {}
