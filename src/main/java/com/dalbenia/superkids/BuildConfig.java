package com.dalbenia.superkids;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
