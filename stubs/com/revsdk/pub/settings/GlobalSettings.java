// Stand-in for the ad SDK's settings (com.revsdk): the external settings flag only.
package com.revsdk.pub.settings;

public class GlobalSettings {

    public static boolean ENABLE_EXTERNAL_SETTINGS = false;
}
