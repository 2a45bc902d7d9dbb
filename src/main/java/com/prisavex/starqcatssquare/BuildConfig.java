package com.prisavex.starqcatssquare;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
