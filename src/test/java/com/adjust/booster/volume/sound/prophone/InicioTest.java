/*
 * Drives the launch, info and external-settings flows through Robolectric and checks which screen
 * each action opens. lanza builds MainActivity from the package's own launcher intent with extra
 * flags. assertAbre checks a navigation by reading the next started activity and requiring the
 * source to be finishing. assertModoExterno is shared with MenuAjustesTest and turns on the static
 * GlobalSettings flag, which limpia turns off again before every test.
 */
package com.adjust.booster.volume.sound.prophone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;

import com.revsdk.pub.settings.GlobalSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Start and info screens. */
@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    @Before
    public void limpia() {
        // The flag is static and assertModoExterno sets it, so it is reset here to start each test
        // in the normal layout mode whatever ran before.
        GlobalSettings.ENABLE_EXTERNAL_SETTINGS = false;
    }

    static void assertAbre(Activity desde, Class<?> destino) {
        // This is null when nothing was started, so a missing navigation fails on the next line
        // with a NullPointerException rather than an assertion message.
        Intent siguiente = shadowOf(desde).getNextStartedActivity();
        assertEquals(destino.getName(), siguiente.getComponent().getClassName());
        assertTrue(desde.isFinishing());
    }

    /** External settings mode: no layout, the transparent theme; back only finishes, pause clears the flag. */
    static void assertModoExterno(Class<? extends Activity> pantalla, int boton) {
        GlobalSettings.ENABLE_EXTERNAL_SETTINGS = true;
        Activity activity = Robolectric.buildActivity(pantalla).setup().get();
        assertNull(activity.findViewById(boton));
        // Reads only windowIsTranslucent, at index 0; the default false makes a theme without the
        // attribute fail.
        TypedArray tema = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        assertTrue(tema.getBoolean(0, false));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(GlobalSettings.ENABLE_EXTERNAL_SETTINGS);

        // A fresh instance is needed because the first one already finished on back; setup leaves
        // it resumed so pause can run.
        ActivityController<? extends Activity> otra = Robolectric.buildActivity(pantalla).setup();
        otra.pause();
        assertFalse(GlobalSettings.ENABLE_EXTERNAL_SETTINGS);
        assertTrue(otra.get().isFinishing());
    }

    private MainActivity lanza(int flags) {
        Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Flags go on before the build so the screen sees them when it is created; with
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT it is expected to finish without inflating its layout.
        lanzador.addFlags(flags);
        return Robolectric.buildActivity(MainActivity.class, lanzador).setup().get();
    }

    @Test
    public void lanzadorMuestraInicioYStartAbreInfo() {
        MainActivity inicio = lanza(0);
        assertNotNull(inicio.findViewById(R.id.hueco_banner));
        assertFalse(inicio.isFinishing());
        inicio.findViewById(R.id.bt_start).performClick();
        assertAbre(inicio, InformaActivity.class);
    }

    @Test
    public void traidaAlFrenteTerminaSinLayout() {
        MainActivity inicio = lanza(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        assertTrue(inicio.isFinishing());
        assertNull(inicio.findViewById(R.id.bt_start));
    }

    @Test
    public void okAbreMenu() {
        InformaActivity info = Robolectric.buildActivity(InformaActivity.class).setup().get();
        info.findViewById(R.id.bt_ok).performClick();
        assertAbre(info, MenuActivity.class);
    }

    @Test
    public void atrasVuelveAlInicio() {
        InformaActivity info = Robolectric.buildActivity(InformaActivity.class).setup().get();
        info.onBackPressed();
        assertAbre(info, MainActivity.class);
    }

    @Test
    public void modoExterno() {
        assertModoExterno(InformaActivity.class, R.id.bt_ok);
    }
}
