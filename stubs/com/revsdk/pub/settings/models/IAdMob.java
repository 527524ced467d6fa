// Stand-in for the ad SDK's AdMob keys (com.revsdk).
package com.revsdk.pub.settings.models;

public interface IAdMob {

    String initializeKey();

    String bannerKey();

    String interstitialKey();

    String videoRewardKey();
}
