/*
 * Main menu that loads the saved volume presets from default SharedPreferences into Globales when
 * it is created, then routes to VolActivity or AjustesActivity. It shares InformaActivity's
 * transparent mode: when GlobalSettings.ENABLE_EXTERNAL_SETTINGS is set, it skips the layout and
 * loading, and it clears the flag and finishes on pause.
 */
package com.adjust.booster.volume.sound.prophone;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.revsdk.pub.ActivityRevSDK;
import com.revsdk.pub.RevSDK;
import com.revsdk.pub.settings.GlobalSettings;

public class MenuActivity extends ActivityRevSDK {

    private AudioManager am_multi;
    private ImageView bt_vol,
                      bt_adj;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (!GlobalSettings.ENABLE_EXTERNAL_SETTINGS) {
            setContentView(R.layout.activity_menu);
            setBanner(R.id.hueco_banner);
            bt_vol = findViewById(R.id.bt_volume);
            bt_adj = findViewById(R.id.bt_adjust);

            // Must be assigned before establece_niveles_iniciales, which reads the stream maximum;
            // in transparent mode it stays null and no loading happens.
            am_multi = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            establece_niveles_iniciales();
        }

        else setTheme(R.style.AppTheme_Transparent);
    }



    @Override
    protected void onPause() {
        super.onPause();
        if(GlobalSettings.ENABLE_EXTERNAL_SETTINGS) {
            GlobalSettings.ENABLE_EXTERNAL_SETTINGS = false;
            finish();
        }
    }



    @Override
    public void onBackPressed() {
        if (!GlobalSettings.ENABLE_EXTERNAL_SETTINGS) RevSDK.onBackActivity(this, InformaActivity.class, null);
        else finish();
    }



    /**
     * Levels load first because the percentage defaults are derived from the Globales levels just
     * set. With stream max 15, the default levels are 3, 7, 12 and 15, and the default percentages
     * become 20, 46, 80 and 100 + 10 = 110. The extra percentage defaults 10 above its level so
     * that it falls inside AjustesActivity's 101 to 120 band.
     */
    public void establece_niveles_iniciales(){
        Globales.MINIMO_CUSTOM = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("pref_minimo_custom", (int)(0.2*am_multi.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
        Globales.MEDIO_CUSTOM = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("pref_medio_custom", (int)(0.5*am_multi.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
        Globales.MAXIMO_CUSTOM = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("pref_maximo_custom", (int)(0.8*am_multi.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
        Globales.EXTRA_CUSTOM = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("pref_extra_custom", am_multi.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        Globales.PORCENT_MINIMO_CUSTOM = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("pref_minimo_porcent", obtiene_porcentaje(Globales.MINIMO_CUSTOM));
        Globales.PORCENT_MEDIO_CUSTOM = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("pref_medio_porcent", obtiene_porcentaje(Globales.MEDIO_CUSTOM));
        Globales.PORCENT_MAXIMO_CUSTOM = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("pref_maximo_porcent", obtiene_porcentaje(Globales.MAXIMO_CUSTOM));
        Globales.PORCENT_EXTRA_CUSTOM = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("pref_extra_porcent", obtiene_porcentaje(Globales.EXTRA_CUSTOM)+10);
    }



    /**
     * Integer arithmetic truncates, e.g. level 7 of max 15 gives 700 / 15 = 46.
     */
    public int obtiene_porcentaje(int nivel){
        return 100 * nivel / am_multi.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }



    /**
     * Each launcher finishes the menu; AjustesActivity later starts a fresh MenuActivity, so
     * presets are reloaded from preferences.
     */
    public void lanza_volumen(View view){
        startActivity(new Intent(MenuActivity.this, VolActivity.class));
        finish();
    }



    public void lanza_ajustes(View view){
        startActivity(new Intent(MenuActivity.this, AjustesActivity.class));
        finish();
    }
}
