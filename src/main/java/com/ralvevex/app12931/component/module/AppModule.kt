/*
 * Binds the Application passed to its constructor, and that application's context, as singletons.
 */
package com.ralvevex.app12931.component.module

import android.app.Application
import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(private val application: Application) {

    @Provides
    @Singleton
    internal fun providesApplication(): Application {
        return application
    }

    @Provides
    @Singleton
    internal fun providesApplicationContext(): Context {
        // Every Context binding resolves to the application context, never to an activity context.
        return application.applicationContext
    }
}
