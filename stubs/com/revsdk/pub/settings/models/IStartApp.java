// Stand-in for the ad SDK's StartApp keys (com.revsdk).
package com.revsdk.pub.settings.models;

public interface IStartApp {

    String developerID();

    String appID();
}
