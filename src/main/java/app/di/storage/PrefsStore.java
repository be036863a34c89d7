/*
 * Opens the private shared-preferences file named by ANDROID_PREF_FILE through the given Context
 * at construction.
 */
package app.di.storage;

import android.content.Context;

public class PrefsStore {
    private static final String ANDROID_PREF_FILE = "android_pref_file";

    public PrefsStore(Context context) {
        context.getSharedPreferences(ANDROID_PREF_FILE, Context.MODE_PRIVATE);
    }
}
