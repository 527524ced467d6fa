/*
 * Screen for tuning four custom volume presets as percentages of the music stream maximum. Each
 * arrow handler moves one percentage a step within its own band, converts it to a stream level
 * with obtiene_nivel, and stores the level and the percentage in the shared Globales fields and in
 * default SharedPreferences. MenuActivity.establece_niveles_iniciales fills Globales before it
 * opens this screen, so the initial labels show loaded values. Done and back both lead to
 * MenuActivity, which reads the saved preferences again when it is created.
 */
package com.adjust.booster.volume.sound.prophone;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.revsdk.pub.ActivityRevSDK;
import com.revsdk.pub.RevSDK;

public class AjustesActivity extends ActivityRevSDK {

    private ImageView fleIzq_franja1,
                      fleDer_franja1,
                      fleIzq_franja2,
                      fleDer_franja2,
                      fleIzq_franja3,
                      fleDer_franja3,
                      fleIzq_franja4,
                      fleDer_franja4,
                      bt_done;
    /**
     * Labels showing the four preset percentages; each handler rewrites its own label after
     * changing the value.
     */
    private TextView porcen1,
                     porcen2,
                     porcen3,
                     porcen4;
    /**
     * Read by obtiene_nivel to get the music stream maximum, so it must be set before any arrow
     * handler runs.
     */
    private AudioManager am_multi;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ajustes);
        setBanner(R.id.hueco_banner);

        fleIzq_franja1 = findViewById(R.id.franja1_fle_izq);
        fleDer_franja1 = findViewById(R.id.franja1_fle_der);
        fleIzq_franja2 = findViewById(R.id.franja2_fle_izq);
        fleDer_franja2 = findViewById(R.id.franja2_fle_der);
        fleIzq_franja3 = findViewById(R.id.franja3_fle_izq);
        fleDer_franja3 = findViewById(R.id.franja3_fle_der);
        fleIzq_franja4 = findViewById(R.id.franja4_fle_izq);
        fleDer_franja4 = findViewById(R.id.franja4_fle_der);

        porcen1 = findViewById(R.id.txt_porcen1);
        porcen2 = findViewById(R.id.txt_porcen2);
        porcen3 = findViewById(R.id.txt_porcen3);
        porcen4 = findViewById(R.id.txt_porcen4);

        bt_done = findViewById(R.id.bt_done);

        am_multi = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Only displays the percentages already held in Globales; the static ints default to 0,
        // which would show "0%" if nothing loaded them first.
        establece_valores_iniciales();
    }




    /**
     * Does not recompute anything: it reads the percentages as loaded and prints them with a "%"
     * suffix.
     */
    public void establece_valores_iniciales() {
        porcen1.setText(Globales.PORCENT_MINIMO_CUSTOM+"%");
        porcen2.setText(Globales.PORCENT_MEDIO_CUSTOM+"%");
        porcen3.setText(Globales.PORCENT_MAXIMO_CUSTOM+"%");
        porcen4.setText(Globales.PORCENT_EXTRA_CUSTOM+"%");
    }




    /**
     * Clamps to 100 and multiplies before dividing so that integer division truncates only once,
     * e.g. stream max 15 and percent 30 gives 450 / 100 = 4; any percent above 100 yields the full
     * maximum, 15.
     */
    public int obtiene_nivel(int percent){
        if (percent > 100) percent = 100;
        return percent * am_multi.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100;
    }




    /**
     * Minimum preset band is 1 to 30; a step down stops at 1, and a stored value outside the band
     * is not pulled back into it.
     */
    public void pulsa1_izq(View view){
        if (Globales.PORCENT_MINIMO_CUSTOM > 1) Globales.PORCENT_MINIMO_CUSTOM--;
        Globales.MINIMO_CUSTOM = obtiene_nivel(Globales.PORCENT_MINIMO_CUSTOM);
        // The level and the percentage go to separate keys, and MenuActivity reads both back; each
        // apply() writes asynchronously on its own editor.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pref_minimo_custom", Globales.MINIMO_CUSTOM).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pref_minimo_porcent", Globales.PORCENT_MINIMO_CUSTOM).apply();
        porcen1.setText(Globales.PORCENT_MINIMO_CUSTOM+"%");
    }



    public void pulsa1_der(View view){
        if (Globales.PORCENT_MINIMO_CUSTOM < 30) Globales.PORCENT_MINIMO_CUSTOM++;
        Globales.MINIMO_CUSTOM = obtiene_nivel(Globales.PORCENT_MINIMO_CUSTOM);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pref_minimo_custom", Globales.MINIMO_CUSTOM).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pref_minimo_porcent", Globales.PORCENT_MINIMO_CUSTOM).apply();
        porcen1.setText(Globales.PORCENT_MINIMO_CUSTOM+"%");
    }



    /**
     * Medium preset band is 31 to 65.
     */
    public void pulsa2_izq(View view){
        if (Globales.PORCENT_MEDIO_CUSTOM > 31) Globales.PORCENT_MEDIO_CUSTOM--;
        Globales.MEDIO_CUSTOM = obtiene_nivel(Globales.PORCENT_MEDIO_CUSTOM);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pref_medio_custom", Globales.MEDIO_CUSTOM).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pref_medio_porcent", Globales.PORCENT_MEDIO_CUSTOM).apply();
        porcen2.setText(Globales.PORCENT_MEDIO_CUSTOM+"%");
    }



    public void pulsa2_der(View view){
        if (Globales.PORCENT_MEDIO_CUSTOM < 65) Globales.PORCENT_MEDIO_CUSTOM++;
        Globales.MEDIO_CUSTOM = obtiene_nivel(Globales.PORCENT_MEDIO_CUSTOM);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pref_medio_custom", Globales.MEDIO_CUSTOM).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pref_medio_porcent", Globales.PORCENT_MEDIO_CUSTOM).apply();
        porcen2.setText(Globales.PORCENT_MEDIO_CUSTOM+"%");
    }



    /**
     * Maximum preset band is 66 to 100.
     */
    public void pulsa3_izq(View view){
        if (Globales.PORCENT_MAXIMO_CUSTOM > 66) Globales.PORCENT_MAXIMO_CUSTOM--;
        Globales.MAXIMO_CUSTOM = obtiene_nivel(Globales.PORCENT_MAXIMO_CUSTOM);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pref_maximo_custom", Globales.MAXIMO_CUSTOM).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pref_maximo_porcent", Globales.PORCENT_MAXIMO_CUSTOM).apply();
        porcen3.setText(Globales.PORCENT_MAXIMO_CUSTOM+"%");
    }



    public void pulsa3_der(View view){
        if (Globales.PORCENT_MAXIMO_CUSTOM < 100) Globales.PORCENT_MAXIMO_CUSTOM++;
        Globales.MAXIMO_CUSTOM = obtiene_nivel(Globales.PORCENT_MAXIMO_CUSTOM);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pref_maximo_custom", Globales.MAXIMO_CUSTOM).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pref_maximo_porcent", Globales.PORCENT_MAXIMO_CUSTOM).apply();
        porcen3.setText(Globales.PORCENT_MAXIMO_CUSTOM+"%");
    }



    /**
     * Extra preset band is 101 to 120; because obtiene_nivel clamps to 100, EXTRA_CUSTOM stays at
     * the stream maximum for every value in this band, and only the stored percentage changes.
     */
    public void pulsa4_izq(View view){
        if (Globales.PORCENT_EXTRA_CUSTOM > 101) Globales.PORCENT_EXTRA_CUSTOM--;
        Globales.EXTRA_CUSTOM = obtiene_nivel(Globales.PORCENT_EXTRA_CUSTOM);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pref_extra_custom", Globales.EXTRA_CUSTOM).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pref_extra_porcent", Globales.PORCENT_EXTRA_CUSTOM).apply();
        porcen4.setText(Globales.PORCENT_EXTRA_CUSTOM+"%");
    }



    public void pulsa4_der(View view){
        if (Globales.PORCENT_EXTRA_CUSTOM < 120) Globales.PORCENT_EXTRA_CUSTOM++;
        Globales.EXTRA_CUSTOM = obtiene_nivel(Globales.PORCENT_EXTRA_CUSTOM);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pref_extra_custom", Globales.EXTRA_CUSTOM).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pref_extra_porcent", Globales.PORCENT_EXTRA_CUSTOM).apply();
        porcen4.setText(Globales.PORCENT_EXTRA_CUSTOM+"%");
    }



    /**
     * Opens a fresh MenuActivity, whose onCreate reloads the just-saved preferences, and removes
     * this screen from the back stack.
     */
    public void lanza_done(View view){
        startActivity(new Intent(this, MenuActivity.class));
        finish();
    }



    @Override
    public void onBackPressed() {
        // Back navigation is handed to the RevSDK library with MenuActivity as the destination.
        RevSDK.onBackActivity(this, MenuActivity.class, null);
    }



}
