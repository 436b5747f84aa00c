/*
 * Starts Firebase and Koin once per process and gives WorkManager a default configuration.
 */
package com.dalnerix.cleaner

import android.app.Application
import androidx.work.Configuration
import com.dalnerix.cleaner.core.di.appModule
import com.google.firebase.FirebaseApp
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin

class CleanerApplication : Application(), Configuration.Provider {
    override fun onCreate() {
        super.onCreate()
        // The Firebase project comes from the google_* string resources.
        FirebaseApp.initializeApp(this)
        // Skips startKoin when a Koin context already exists, because starting Koin twice throws.
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                androidContext(this@CleanerApplication)
                modules(appModule)
            }
        }
    }

    // WorkManager starts on demand with this configuration.
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()
}
