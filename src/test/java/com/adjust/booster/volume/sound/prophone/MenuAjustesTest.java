/*
 * Checks three things: that the menu loads the four band levels and percentages into Globales,
 * that its buttons open the volume, settings and info screens, and that the settings arrows keep
 * each band's percentage within its limits while saving both the percentage and the matching
 * stream level. The Globales fields are static and the settings screen reads them. So each test
 * either builds MenuActivity first to load them or sets the percentages directly with
 * fija_porcentajes.
 */
package com.adjust.booster.volume.sound.prophone;

import static com.adjust.booster.volume.sound.prophone.InicioTest.assertAbre;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.revsdk.pub.settings.GlobalSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Menu and settings screens; Robolectric's music stream maximum is 15. */
@RunWith(RobolectricTestRunner.class)
public class MenuAjustesTest {

    /**
     * Band names as they appear in the preference keys pref_<band>_custom and pref_<band>_porcent;
     * the id arrays below follow the same order.
     */
    private static final String[] BANDAS = {"minimo", "medio", "maximo", "extra"};
    private static final int[] IZQ = {R.id.franja1_fle_izq, R.id.franja2_fle_izq, R.id.franja3_fle_izq, R.id.franja4_fle_izq};
    private static final int[] DER = {R.id.franja1_fle_der, R.id.franja2_fle_der, R.id.franja3_fle_der, R.id.franja4_fle_der};
    private static final int[] PORCEN = {R.id.txt_porcen1, R.id.txt_porcen2, R.id.txt_porcen3, R.id.txt_porcen4};

    private SharedPreferences prefs;

    @Before
    public void limpia() {
        GlobalSettings.ENABLE_EXTERNAL_SETTINGS = false;
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Four stream levels first, then the four percentages, in band order, matching the expected
     * arrays in the tests.
     */
    private static int[] niveles() {
        return new int[] {Globales.MINIMO_CUSTOM, Globales.MEDIO_CUSTOM, Globales.MAXIMO_CUSTOM, Globales.EXTRA_CUSTOM,
                Globales.PORCENT_MINIMO_CUSTOM, Globales.PORCENT_MEDIO_CUSTOM, Globales.PORCENT_MAXIMO_CUSTOM, Globales.PORCENT_EXTRA_CUSTOM};
    }

    private static void fija_porcentajes(int minimo, int medio, int maximo, int extra) {
        Globales.PORCENT_MINIMO_CUSTOM = minimo;
        Globales.PORCENT_MEDIO_CUSTOM = medio;
        Globales.PORCENT_MAXIMO_CUSTOM = maximo;
        Globales.PORCENT_EXTRA_CUSTOM = extra;
    }

    @Test
    public void menuCargaNiveles() {
        Robolectric.buildActivity(MenuActivity.class).setup();
        // With no saved preferences the menu uses levels 3, 7, 12, 15 and percentages 20, 46, 80,
        // 110.
        assertArrayEquals(new int[] {3, 7, 12, 15, 20, 46, 80, 110}, niveles());

        for (int i = 0; i < BANDAS.length; i++) {
            prefs.edit().putInt("pref_" + BANDAS[i] + "_custom", i + 1).putInt("pref_" + BANDAS[i] + "_porcent", 50 + i).apply();
        }
        // A second menu is built because the first one has already loaded its values; this one
        // picks up the preferences just saved.
        Robolectric.buildActivity(MenuActivity.class).setup();
        assertArrayEquals(new int[] {1, 2, 3, 4, 50, 51, 52, 53}, niveles());
    }

    @Test
    public void menuAbreVolumenYAjustesYVuelveAInfo() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.bt_volume).performClick();
        assertAbre(menu, VolActivity.class);

        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.bt_adjust).performClick();
        assertAbre(menu, AjustesActivity.class);

        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.onBackPressed();
        assertAbre(menu, InformaActivity.class);
    }

    @Test
    public void menuModoExterno() {
        InicioTest.assertModoExterno(MenuActivity.class, R.id.bt_volume);
    }

    @Test
    public void ajustesMuestraPorcentajes() {
        Robolectric.buildActivity(MenuActivity.class).setup();
        AjustesActivity ajustes = Robolectric.buildActivity(AjustesActivity.class).setup().get();
        String[] esperados = {"20%", "46%", "80%", "110%"};
        for (int i = 0; i < PORCEN.length; i++) {
            assertEquals(esperados[i], ((TextView) ajustes.findViewById(PORCEN[i])).getText().toString());
        }
    }

    @Test
    public void flechasPasanPorCadaBandaDentroDeSusLimites() {
        // Each band starts at its lower limit, so the left arrow leaves it there and the right one
        // adds one: 1 stays 1, then becomes 2.
        fija_porcentajes(1, 31, 66, 101);
        AjustesActivity ajustes = Robolectric.buildActivity(AjustesActivity.class).setup().get();
        int[] esperado = {2, 32, 67, 102};
        // Expected levels are the percentage of the maximum 15, truncated and capped at 15: 32%
        // gives 4.8, so 4; 102% gives 15.3, so 15.
        int[] nivel = {0, 4, 10, 15};
        for (int i = 0; i < BANDAS.length; i++) {
            ajustes.findViewById(IZQ[i]).performClick();
            ajustes.findViewById(DER[i]).performClick();
            assertEquals(esperado[i] + "%", ((TextView) ajustes.findViewById(PORCEN[i])).getText().toString());
            assertEquals(esperado[i], prefs.getInt("pref_" + BANDAS[i] + "_porcent", -1));
            assertEquals(nivel[i], prefs.getInt("pref_" + BANDAS[i] + "_custom", -1));
        }

        // The open screen sees these new values, so the arrows read Globales on each click rather
        // than a copy taken when the screen started.
        fija_porcentajes(30, 65, 100, 120);
        // At each upper limit the right arrow saves the value unchanged; 120% of 15 gives 18,
        // capped at 15.
        int[] techo = {30, 65, 100, 120};
        int[] nivelTecho = {4, 9, 15, 15};
        for (int i = 0; i < BANDAS.length; i++) {
            ajustes.findViewById(DER[i]).performClick();
            assertEquals(techo[i], prefs.getInt("pref_" + BANDAS[i] + "_porcent", -1));
            assertEquals(nivelTecho[i], prefs.getInt("pref_" + BANDAS[i] + "_custom", -1));
        }
    }

    @Test
    public void doneVuelveAlMenuQueCargaLoGuardado() {
        Robolectric.buildActivity(MenuActivity.class).setup();
        AjustesActivity ajustes = Robolectric.buildActivity(AjustesActivity.class).setup().get();
        // Raises the middle band from its default 46% to 47%.
        ajustes.findViewById(R.id.franja2_fle_der).performClick();
        ajustes.findViewById(R.id.bt_done).performClick();
        assertAbre(ajustes, MenuActivity.class);

        // With the in-memory values cleared, what the next menu shows can only come from the
        // preferences the arrow click wrote; 47% of 15 truncates to level 7.
        fija_porcentajes(0, 0, 0, 0);
        Globales.MEDIO_CUSTOM = 0;
        Robolectric.buildActivity(MenuActivity.class).setup();
        assertArrayEquals(new int[] {3, 7, 12, 15, 20, 47, 80, 110}, niveles());

        ajustes = Robolectric.buildActivity(AjustesActivity.class).setup().get();
        ajustes.onBackPressed();
        assertAbre(ajustes, MenuActivity.class);
    }
}
