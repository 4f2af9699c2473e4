package com.synorex.HunterTorikoXmas;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
