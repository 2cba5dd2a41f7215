package com.QuasaLin.ClumsyGuy.android;

// Don't place your application logic here!!!
public final class BuildConfig {
    public final static boolean DEBUG = false;
}
