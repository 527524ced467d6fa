/*
 * Drives a music-volume screen with four level buttons, an animated level display and a looping
 * background track. The level is kept in progreso_nivel and written to the music stream on each
 * change. getLevelColor maps that level to a code from 0 to 4, which establece_boton uses to light
 * one button, start the extra-button blink and pick the display animation. The shared preference
 * "tiene_booster" records whether the boosted level is on: pone_booster sets it and forces the
 * stream to its maximum, quita_booster clears it, and onCreate reads it to restore the state.
 * Playback starts in onResume and stops in onPause and on the back key.
 */
package com.adjust.booster.volume.sound.prophone;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.revsdk.pub.ActivityRevSDK;
import com.revsdk.pub.RevSDK;

public class VolActivity extends ActivityRevSDK {

    private SoundPool spool;
    /**
     * Sound ID returned by SoundPool.load, later passed to play when the booster is switched on.
     */
    private int incremento;

    private MediaPlayer player;
    private boolean reproduciendo;

    private AudioManager am_multi, am_sist;
    /**
     * Music-stream index kept by this screen; every button and key handler writes it back with
     * setStreamVolume so the counter and the stream stay equal.
     */
    private int progreso_nivel;

    private ImageView bt_min, bt_med, bt_max, bt_extra;
    private ImageView display;

    private Vibrator vib;

    /**
     * Guards against starting a second blink chain while one is still posting callbacks.
     */
    private boolean estaParpadeando;

    /**
     * Record which display animation is running, so establece_color_display restarts the drawable
     * only when the level code actually changes.
     */
    private boolean esta_animando_min, esta_animando_med, esta_animando_max, esta_animando_extra;
    private AnimationDrawable animBarra;

    /**
     * True only while level code 3 is shown; the blink callbacks poll it to decide whether to go
     * on.
     */
    private boolean esMaximo = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vol);
        setBanner(R.id.hueco_banner);

        estaParpadeando = false;


        //obtención de imageview's
        display = findViewById(R.id.diple);
        // These views must be bound before establece_boton runs at the end of onCreate, since it
        // writes to all of them.
        bt_min = findViewById(R.id.bt_min);
        bt_med = findViewById(R.id.bt_med);
        bt_max = findViewById(R.id.bt_max);
        bt_extra = findViewById(R.id.bt_extra);


        //incialización de booleanas de la animación
        inicia_booleanas_anim();


        am_multi = (AudioManager) getSystemService(AUDIO_SERVICE);
        am_sist = (AudioManager) getSystemService(AUDIO_SERVICE);


        //sonido booster
        spool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // Loaded once here and released in onDestroy; the pool allows a single stream at a time.
        incremento = spool.load(this, R.raw.powerup2, 1);


        // With the booster preference off, the current system volume is adopted and re-applied
        // unchanged; with it on, the stream is forced to its maximum and code 4 is shown.
        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("tiene_booster", false)) {
            progreso_nivel = am_multi.getStreamVolume(AudioManager.STREAM_MUSIC);
            am_multi.setStreamVolume(AudioManager.STREAM_MUSIC, progreso_nivel, 0);
            establece_boton(getLevelColor(progreso_nivel));
        } else {
            progreso_nivel = am_multi.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            am_multi.setStreamVolume(AudioManager.STREAM_MUSIC, progreso_nivel, 0);
            establece_boton(4);
        }
    }

    public void vibracion(int ms) {
        vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vib.vibrate(ms);
    }

    /**
     * Returns 4 whenever the booster preference is on. Otherwise, with a maximum of 15 the
     * thresholds are 4.5 and 9, so 0 gives 0, 1 to 4 give 1, 5 to 9 give 2, and 10 to 15 give 3.
     */
    public int getLevelColor(int value) {
        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("tiene_booster", false)) {
            if (value < 1) return 0;
            if (value >= 1 && value <= am_multi.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.3) return 1;
            if (value > am_multi.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.3 && value <= am_multi.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.6)
                return 2;
            if (value > am_multi.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.6) return 3;

        } else {
            return 4; //EXTRA
        }
        //devuelve un código de la imagen correspondiente a la función establece_boton
        return 0;
    }

    public void inicia_booleanas_anim() {
        esta_animando_min = false;
        esta_animando_med = false;
        esta_animando_max = false;
        esta_animando_extra = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        DetenerReproduccion();
    }

    @Override
    protected void onResume() {
        super.onResume();
        reproduce_sonido();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the blink loop at its next check and frees the booster sound.
        esMaximo = false;
        spool.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // At the maximum the press is still consumed, but nothing changes.
                if (progreso_nivel < am_multi.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
                    progreso_nivel++;
                    // The raise step shows the system volume panel; setStreamVolume then pins the
                    // stream to progreso_nivel, so the final index comes from this counter, not
                    // from the step.
                    am_multi.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);

                    am_multi.setStreamVolume(AudioManager.STREAM_MUSIC, progreso_nivel, 0);
                    establece_boton(getLevelColor(progreso_nivel));
                }
                // Returning true keeps the system from stepping the stream a second time.
                return true;


                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    // Stepping down from the maximum first clears the booster, which redraws at
                    // code 3 before the decrement below redraws again.
                    if (progreso_nivel >= am_multi.getStreamMaxVolume(AudioManager.STREAM_MUSIC) && progreso_nivel >= am_multi.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.99) {
                        quita_booster();
                    }

                    // The counter never drops below 1 through the keys, so a press at 1 changes
                    // nothing.
                    if (progreso_nivel > 1) {
                        progreso_nivel--;
                        am_multi.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);

                        am_multi.setStreamVolume(AudioManager.STREAM_MUSIC, progreso_nivel, 0);
                        establece_boton(getLevelColor(progreso_nivel));
                    }
                    return true;


                    case KeyEvent.KEYCODE_BACK:
                        // Playback is stopped before RevSDK.onBackActivity is asked to go to
                        // MenuActivity.
                        DetenerReproduccion();
                        RevSDK.onBackActivity(this, MenuActivity.class, null);
                        return false;

                        default:
                            // Every other key is consumed and ignored.
                            return true;
        }
    }

    private void reproduce_sonido() {
        reproduciendo = true;
        try{
            // The track is looked up by resource name at run time. Each completion releases the
            // finished player and builds a new one, which is how the track loops.
            player = MediaPlayer.create(this, getResources().getIdentifier("musica2_bucle", "raw", getPackageName()));
            player.prepare();
        }catch(Exception e){ e.printStackTrace(); }

        player.start();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
                reproduce_sonido();
            }
        });
    }

    public void DetenerReproduccion() {
        if (player != null) {
            // Nulling after release lets a second call skip it, as when onPause follows the back
            // key.
            player.release();
            player = null;
        }
        spool.stop(incremento);
        reproduciendo = false;
    }

    /**
     * Each call first resets all four buttons to their unlit images and disables the extra button,
     * so only the case matched below stays lit. Code 0 leaves every button unlit but still shows
     * the min animation, and codes above 4 change neither buttons nor display.
     */
    private void establece_boton(int n) {
        bt_min.setImageResource(R.mipmap.bt_min_normal);
        bt_med.setImageResource(R.mipmap.bt_med_normal);
        bt_max.setImageResource(R.mipmap.bt_max_normal);
        bt_extra.setImageResource(R.mipmap.bt_extra_off);
        bt_extra.setEnabled(false);

        switch (n) {
            case 1:
                esMaximo = false;
                bt_min.setImageResource(R.mipmap.bt_min_luz);
                break;
            case 2:
                esMaximo = false;
                bt_med.setImageResource(R.mipmap.bt_med_luz);
                break;
            case 3:
                esMaximo = true;
                bt_max.setImageResource(R.mipmap.bt_max_luz);
                // The extra button is enabled only at code 3, so pone_booster is reachable only
                // from the max level.
                bt_extra.setEnabled(true);
                if (!estaParpadeando) {
                    estaParpadeando = true;
                    parpadea_extra();
                }
                break;
            case 4:
                esMaximo = false;
                bt_extra.setImageResource(R.mipmap.bt_extra_luz);
                break;
        }
        establece_color_display(n);
    }

    private void establece_color_display(int n) {
        // Codes 0 and 1 share the min animation.
        if (n <= 1) {
            if (esta_animando_min != true) {
                esta_animando_min = true;
                esta_animando_med = false;
                esta_animando_max = false;
                esta_animando_extra = false;
                display.setImageResource(R.drawable.anim_min);
                // The layer drawable must be an animation-list for this cast to hold; the same
                // applies to the other three branches.
                animBarra = (AnimationDrawable) display.getDrawable();
                animBarra.start();
            }
        } else if (n == 2) {
            if (esta_animando_med != true) {
                esta_animando_min = false;
                esta_animando_med = true;
                esta_animando_max = false;
                esta_animando_extra = false;
                display.setImageResource(R.drawable.anim_med);
                animBarra = (AnimationDrawable) display.getDrawable();
                animBarra.start();
            }
        } else if (n == 3) {
            if (esta_animando_max != true) {
                esta_animando_min = false;
                esta_animando_med = false;
                esta_animando_max = true;
                esta_animando_extra = false;
                display.setImageResource(R.drawable.anim_max);
                animBarra = (AnimationDrawable) display.getDrawable();
                animBarra.start();
            }
        } else if (n == 4) {
            if (esta_animando_extra != true) {
                esta_animando_min = false;
                esta_animando_med = false;
                esta_animando_max = false;
                esta_animando_extra = true;
                display.setImageResource(R.drawable.anim_extra);
                animBarra = (AnimationDrawable) display.getDrawable();
                animBarra.start();
            }
        }
    }

    /**
     * Alternates on/off every 500 ms while esMaximo stays true; any level other than 3 clears it
     * and the chain stops at the next check, clearing estaParpadeando so level 3 starts it again.
     */
    public void parpadea_extra() {
        if (esMaximo) {
            bt_extra.setImageResource(R.mipmap.bt_extra_on);
        }
        else
            return;

        // Each cycle is two chained 500 ms delays: the button goes off after the first, and
        // parpadea_extra runs again after the second, giving a one-second period.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (esMaximo) {
                    bt_extra.setImageResource(R.mipmap.bt_extra_off);
                }
                else {
                    estaParpadeando = false;
                    return;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (esMaximo) parpadea_extra();
                        else estaParpadeando = false;
                    }
                }, 500);
            }
        }, 500);
    }

    public void pone_minimo(View v) {
        // Clearing the booster first redraws at the current level; establece_boton(1) below then
        // sets esMaximo to false, which ends any running blink at its next check.
        quita_booster();
        estaParpadeando = false;
        progreso_nivel= Globales.MINIMO_CUSTOM;

        // Clamped to 1 so the minimum button never mutes the stream, matching the volume-down
        // floor.
        if(progreso_nivel<1) progreso_nivel =1;
        am_multi.setStreamVolume(AudioManager.STREAM_MUSIC, progreso_nivel, 0);
        establece_boton(1);
    }

    public void pone_medio(View v) {
        quita_booster();
        estaParpadeando = false;
        progreso_nivel= Globales.MEDIO_CUSTOM ;
        am_multi.setStreamVolume(AudioManager.STREAM_MUSIC, progreso_nivel, 0);
        establece_boton(2);
    }

    public void pone_maximo(View v) {
        quita_booster();
        // estaParpadeando is left as it is here, so a blink that is already running is not started
        // twice.
        progreso_nivel= Globales.MAXIMO_CUSTOM;
        am_multi.setStreamVolume(AudioManager.STREAM_MUSIC, progreso_nivel, 0);
        establece_boton(3);
    }

    public void pone_booster(View v) {
        estaParpadeando = false;
        // The preference is written before establece_boton, so later getLevelColor calls keep
        // returning 4 until quita_booster clears it.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("tiene_booster", true).apply();
        bt_extra.setImageResource(R.mipmap.bt_extra_luz);
        // Plays the loaded power-up sound once at full volume, alongside a 505 ms vibration.
        spool.play(incremento, 1, 1, 1, 0, 1f);
        vibracion(505);
        progreso_nivel = am_multi.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        am_multi.setStreamVolume(AudioManager.STREAM_MUSIC, progreso_nivel, 0);
        establece_boton(4);
    }

    private void quita_booster() {
        // Redraws from the current level; at the maximum, for example, this gives code 3 and
        // restarts the blink.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("tiene_booster", false).apply();
        bt_extra.setImageResource(R.mipmap.bt_extra_off);
        establece_boton(getLevelColor(progreso_nivel));
    }
}
