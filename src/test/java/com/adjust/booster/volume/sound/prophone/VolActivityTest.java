/*
 * Exercises the volume screen: opening at a given stream level, the volume keys, the MIN, MED, MAX
 * and EXTRA buttons, the EXTRA blink, booster mode and the background music. prepara loads the
 * default levels through MenuActivity and records every MediaPlayer created. abre sets the stream
 * before building the screen. estado reads which resource each of the five images came from, so a
 * state compares against the fixed arrays SILENCIO, MIN, MED, MAX and EXTRA.
 */
package com.adjust.booster.volume.sound.prophone;

import static com.adjust.booster.volume.sound.prophone.InicioTest.assertAbre;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Volume screen; Robolectric's music stream maximum is 15. */
@RunWith(RobolectricTestRunner.class)
public class VolActivityTest {

    /**
     * Order of the images estado reads: the four buttons, then the display; every expected array
     * below follows it.
     */
    private static final int[] BOTONES = {R.id.bt_min, R.id.bt_med, R.id.bt_max, R.id.bt_extra, R.id.diple};

    private AudioManager am;
    private SharedPreferences prefs;
    /**
     * Filled by the create listener set in prepara; JUnit builds a new test instance per test, so
     * it holds only this test's players.
     */
    private final List<MediaPlayer> reproductores = new ArrayList<>();

    @Before
    public void prepara() {
        Context app = RuntimeEnvironment.getApplication();
        am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Robolectric decodes no audio: the host gives the loop's length, as a phone reads it from the file.
        ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Records each player as it is created, so the newest screen's music is the last element.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> reproductores.add(player));
        // Loads the default levels into Globales, which the buttons use: MIN 3, MED 7, MAX 12.
        Robolectric.buildActivity(MenuActivity.class).setup();
    }

    private ActivityController<VolActivity> abre(int volumen) {
        // Set before the build so the screen picks its lit button from this level when it starts.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, volumen, 0);
        return Robolectric.buildActivity(VolActivity.class).setup();
    }

    private static int[] estado(VolActivity vol) {
        int[] imagenes = new int[BOTONES.length];
        for (int i = 0; i < BOTONES.length; i++) {
            // getCreatedFromResId gives the resource the drawable was loaded from, so the image
            // shown is compared by resource id.
            imagenes[i] = shadowOf(((ImageView) vol.findViewById(BOTONES[i])).getDrawable()).getCreatedFromResId();
        }
        return imagenes;
    }

    // MIN, MED, MAX, EXTRA and the display.
    private static final int[] SILENCIO = {R.mipmap.bt_min_normal, R.mipmap.bt_med_normal, R.mipmap.bt_max_normal, R.mipmap.bt_extra_off, R.drawable.anim_min};
    private static final int[] MIN = {R.mipmap.bt_min_luz, R.mipmap.bt_med_normal, R.mipmap.bt_max_normal, R.mipmap.bt_extra_off, R.drawable.anim_min};
    private static final int[] MED = {R.mipmap.bt_min_normal, R.mipmap.bt_med_luz, R.mipmap.bt_max_normal, R.mipmap.bt_extra_off, R.drawable.anim_med};
    private static final int[] MAX = {R.mipmap.bt_min_normal, R.mipmap.bt_med_normal, R.mipmap.bt_max_luz, R.mipmap.bt_extra_on, R.drawable.anim_max};
    private static final int[] EXTRA = {R.mipmap.bt_min_normal, R.mipmap.bt_med_normal, R.mipmap.bt_max_normal, R.mipmap.bt_extra_luz, R.drawable.anim_extra};

    private int volumen() {
        return am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** True when the screen keeps the key, so the window does not also step the stream. */
    private static boolean tecla(VolActivity vol, int codigo) {
        return vol.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, codigo));
    }

    @Test
    public void abrirEnciendeElBotonDelVolumen() {
        // Levels 4, 7 and 10 light MIN, MED and MAX; 0 lights nothing and the display keeps its
        // minimum animation.
        assertArrayEquals(SILENCIO, estado(abre(0).get()));
        assertArrayEquals(MIN, estado(abre(4).get()));
        assertArrayEquals(MED, estado(abre(7).get()));
        assertArrayEquals(MAX, estado(abre(10).get()));

        // With the booster flag saved, opening at 5 shows EXTRA and the stream is raised to its
        // maximum 15.
        prefs.edit().putBoolean("tiene_booster", true).apply();
        assertArrayEquals(EXTRA, estado(abre(5).get()));
        assertEquals(15, volumen());
    }

    @Test
    public void musicaSuenaAlReanudarYSeLiberaAlPausar() {
        ActivityController<VolActivity> vol = abre(7);
        ShadowMediaPlayer musica = shadowOf(reproductores.get(reproductores.size() - 1));
        assertEquals(ShadowMediaPlayer.State.STARTED, musica.getState());
        vol.pause();
        assertEquals(ShadowMediaPlayer.State.END, musica.getState());
    }

    @Test
    public void teclasDeVolumen() {
        VolActivity vol = abre(7).get();
        // The screen steps the stream itself by one, 7 to 8, and keeps the key; 8 still shows MED,
        // and two more steps reach 10 and MAX.
        assertTrue(tecla(vol, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(8, volumen());
        assertArrayEquals(MED, estado(vol));
        tecla(vol, KeyEvent.KEYCODE_VOLUME_UP);
        tecla(vol, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(10, volumen());
        assertArrayEquals(MAX, estado(vol));

        vol = abre(1).get();
        // Down from 1 is kept but leaves the stream at 1, so the screen does not lower it below 1
        // here.
        assertTrue(tecla(vol, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(1, volumen());
        assertArrayEquals(MIN, estado(vol));

        prefs.edit().putBoolean("tiene_booster", true).apply();
        vol = abre(15).get();
        // Leaving booster mode clears the saved flag and drops the stream by one, 15 to 14.
        tecla(vol, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertFalse(prefs.getBoolean("tiene_booster", true));
        assertEquals(14, volumen());
        // The blink loop started on leaving booster mode shows EXTRA on again after a full cycle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertArrayEquals(MAX, estado(vol));
    }

    @Test
    public void botonesMinMedMaxYParpadeoDeExtra() {
        ActivityController<VolActivity> pantalla = abre(0);
        VolActivity vol = pantalla.get();
        vol.findViewById(R.id.bt_min).performClick();
        assertEquals(3, volumen());
        assertArrayEquals(MIN, estado(vol));
        // With a zero minimum level, MIN still sets the stream to 1.
        Globales.MINIMO_CUSTOM = 0;
        vol.findViewById(R.id.bt_min).performClick();
        assertEquals(1, volumen());

        vol.findViewById(R.id.bt_med).performClick();
        assertEquals(7, volumen());
        assertArrayEquals(MED, estado(vol));
        // EXTRA is disabled at MED and enabled at MAX, as the next step checks.
        assertFalse(vol.findViewById(R.id.bt_extra).isEnabled());

        vol.findViewById(R.id.bt_max).performClick();
        assertEquals(12, volumen());
        assertArrayEquals(MAX, estado(vol));
        assertTrue(vol.findViewById(R.id.bt_extra).isEnabled());
        // The blink swaps the EXTRA image every 500 ms: off after the first half second, on again
        // after the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(R.mipmap.bt_extra_off, estado(vol)[3]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(R.mipmap.bt_extra_on, estado(vol)[3]);

        vol.findViewById(R.id.bt_med).performClick();
        // Leaving MAX stops the blink; two seconds later the images still match MED.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertArrayEquals(MED, estado(vol));

        // Closing the screen at MAX ends the blink.
        vol.findViewById(R.id.bt_max).performClick();
        pantalla.pause().stop().destroy();
        // A running blink would show the off image at 500 ms, as it did above, so the on image
        // here means the blink ended with the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(R.mipmap.bt_extra_on, estado(vol)[3]);
    }

    @Test
    public void boosterGuardaSuenaVibraYSubeAlMaximo() {
        VolActivity vol = abre(10).get();
        vol.findViewById(R.id.bt_extra).performClick();
        assertTrue(prefs.getBoolean("tiene_booster", false));
        // spool is a private field read by reflection so the Robolectric shadow can tell which
        // sound resource it played.
        SoundPool spool = ReflectionHelpers.getField(vol, "spool");
        assertTrue(shadowOf(spool).wasResourcePlayed(R.raw.powerup2));
        // The vibrator shadow reports the duration of the last vibration.
        assertEquals(505, shadowOf((Vibrator) vol.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(15, volumen());
        assertArrayEquals(EXTRA, estado(vol));
    }

    @Test
    public void atrasParaLaMusicaYVuelveAlMenu() {
        VolActivity vol = abre(7).get();
        ShadowMediaPlayer musica = shadowOf(reproductores.get(reproductores.size() - 1));
        // Back through dispatchKeyEvent releases the music player and opens the menu while
        // finishing this screen.
        tecla(vol, KeyEvent.KEYCODE_BACK);
        assertEquals(ShadowMediaPlayer.State.END, musica.getState());
        assertAbre(vol, MenuActivity.class);
    }
}
