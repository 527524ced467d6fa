// Stand-in for the ad SDK's activity base (com.revsdk): no ads are shown here.
package com.revsdk.pub;

import android.app.Activity;

public class ActivityRevSDK extends Activity {

    /** No ads here, so the banner slot stays as the layout draws it. */
    public void setBanner(int id) {
    }
}
