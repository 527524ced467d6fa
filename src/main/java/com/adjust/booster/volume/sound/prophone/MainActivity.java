/*
 * Entry screen that shows a layout with a banner and hands off to InformaActivity, finishing
 * itself so it leaves the back stack.
 */
package com.adjust.booster.volume.sound.prophone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.revsdk.pub.MainRevSDK;

public class MainActivity extends MainRevSDK {

    private ImageView bt_start;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // When the launch intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the activity finishes at
        // once, and the return skips inflating the layout.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView(R.layout.activity_main);
        setBanner(R.id.hueco_banner);
        bt_start = findViewById(R.id.bt_start);

    }



    public void lanza_info(View view){
        startActivity(new Intent(this, InformaActivity.class));
        finish();
    }

}
