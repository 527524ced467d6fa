// Stand-in for the ad SDK's main-screen base (com.revsdk): the same as ActivityRevSDK.
package com.revsdk.pub;

public class MainRevSDK extends ActivityRevSDK {
}
