package com.adjust.booster.volume.sound.prophone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs MainActivity in Robolectric from the launcher intent, as Android's launcher
 * starts it, and prints the screen that it shows. Run with: mvn -q test -Dtest=Arranque
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

    @Test
    public void arranca() {
        // The launcher intent carries the MAIN action and the LAUNCHER category, so MainActivity
        // gets what a home-screen tap would send it.
        Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity pantalla = Robolectric.buildActivity(MainActivity.class, lanzador).setup().get();
        System.out.println(pantalla.getClass().getSimpleName());
        // android.R.id.content is the frame that holds the layout, so the print starts at the
        // screen's own views.
        imprime(pantalla.findViewById(android.R.id.content), "  ");
    }

    private static void imprime(View vista, String sangria) {
        // getResourceEntryName throws for View.NO_ID, so a view with no id prints without a name.
        String id = vista.getId() == View.NO_ID ? "" : " @" + vista.getResources().getResourceEntryName(vista.getId());
        System.out.println(sangria + vista.getClass().getSimpleName() + id);
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                imprime(((ViewGroup) vista).getChildAt(i), sangria + "  ");
            }
        }
    }
}
