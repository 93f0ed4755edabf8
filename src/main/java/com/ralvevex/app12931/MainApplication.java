package com.ralvevex.app12931;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvevex.app12931.component.DaggerInjector;
import com.ralvevex.app12931.component.Injector;
import com.ralvevex.app12931.component.module.AppModule;

import io.realm.Realm;
import timber.log.Timber;

/**
 * Builds the object graph once for the whole process and remembers the activity in the
 * foreground (set in BaseActivity.onResume, cleared in onPause and onDestroy).
 */
public class MainApplication extends Application {

    private Injector injector;

    private AppCompatActivity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        if (Configuration.SHOW_LOGS) {
            Timber.plant(new Timber.DebugTree());
        }
        Realm.init(this);
        injector = DaggerInjector.builder()
                .appModule(new AppModule(this))
                .build();
    }

    public Injector getInjector() {
        return injector;
    }

    public AppCompatActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(AppCompatActivity currentActivity) {
        this.currentActivity = currentActivity;
    }
}
