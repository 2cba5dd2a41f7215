/*
 * Platform hook through which game code asks the host to show an ad.
 */
package com.QuasaLin.Helpers;

public interface ActionResolver {
    public void showAds();
}
