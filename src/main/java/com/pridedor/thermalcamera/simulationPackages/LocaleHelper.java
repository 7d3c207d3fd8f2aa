/*
 * Returns a context whose resources use the given language. It also sets the JVM default locale,
 * so every later Locale.getDefault call in the process sees that language too.
 */
package com.pridedor.thermalcamera.simulationPackages;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Wraps a context so that its resources use a given language.
 */
public class LocaleHelper {

    public static Context onAttach(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
