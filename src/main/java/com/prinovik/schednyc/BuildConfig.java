package com.prinovik.schednyc;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
