package com.quarenia;

import android.app.Application;
import android.content.Context;

import app.di.component.ApplicationComponent;

import timber.log.Timber;

/**
 * Holds the application component that every activity shares; PersistentComponentActivity builds
 * it on first need.
 */
public class WacApplication extends Application {

    public ApplicationComponent component;

    public static WacApplication get(Context context) {
        return (WacApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.plant(new Timber.DebugTree());
    }
}
