/*
 * Process-wide static preset store with four stream levels and their matching percentages, loaded
 * by MenuActivity and changed by AjustesActivity.
 */
package com.adjust.booster.volume.sound.prophone;

public class Globales {

    public static int MINIMO_CUSTOM;
    public static int MEDIO_CUSTOM;
    public static int MAXIMO_CUSTOM;
    public static int EXTRA_CUSTOM;
    public static int PORCENT_MINIMO_CUSTOM;
    public static int PORCENT_MEDIO_CUSTOM;
    public static int PORCENT_MAXIMO_CUSTOM;
    public static int PORCENT_EXTRA_CUSTOM;

}
