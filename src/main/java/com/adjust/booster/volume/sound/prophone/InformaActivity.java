/*
 * Info screen with two modes selected by GlobalSettings.ENABLE_EXTERNAL_SETTINGS. When the flag is
 * clear, it shows its layout and banner and its button leads to MenuActivity. When the flag is
 * set, it takes a transparent theme with no content, and on the first pause it clears the flag and
 * finishes.
 */
package com.adjust.booster.volume.sound.prophone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.revsdk.pub.ActivityRevSDK;
import com.revsdk.pub.RevSDK;
import com.revsdk.pub.settings.GlobalSettings;

public class InformaActivity extends ActivityRevSDK {

    private ImageView bt_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (!GlobalSettings.ENABLE_EXTERNAL_SETTINGS) {
            setContentView(R.layout.activity_informa);
            setBanner(R.id.hueco_banner);
            bt_ok = findViewById(R.id.bt_ok);
        }
        else setTheme(R.style.AppTheme_Transparent);
    }



    @Override
    protected void onPause() {
        super.onPause();
        if(GlobalSettings.ENABLE_EXTERNAL_SETTINGS) {
            // The flag is cleared before finishing so the next InformaActivity or MenuActivity
            // creation shows its normal layout.
            GlobalSettings.ENABLE_EXTERNAL_SETTINGS = false;
            finish();
        }
    }



    @Override
    public void onBackPressed() {
        // Back in normal mode goes through RevSDK towards MainActivity; in transparent mode it
        // simply closes.
        if (!GlobalSettings.ENABLE_EXTERNAL_SETTINGS) RevSDK.onBackActivity(this, MainActivity.class, null);
        else finish();
    }



    public void lanza_menu(View view){
        startActivity(new Intent(this, MenuActivity.class));
        finish();
    }

}
