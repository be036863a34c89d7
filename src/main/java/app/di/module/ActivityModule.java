/*
 * Module built from an activity and passed in when an activity component is created.
 */
package app.di.module;

import android.app.Activity;

public class ActivityModule {

    @SuppressWarnings("unused")
    public ActivityModule(final Activity activity) {
    }

}
