/*
 * Holds the Application that the application graph serves as its Context.
 */
package app.di.module;

import android.app.Application;

public class ApplicationModule {

    public final Application application;

    public ApplicationModule(final Application application) {
        this.application = application;
    }

}
