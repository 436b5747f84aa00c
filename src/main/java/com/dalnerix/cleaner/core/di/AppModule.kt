/*
 * Declares the Koin graph: singletons for the onboarding content, build info, the IO dispatcher
 * and the settings store, plus the About and Home view models, which Koin creates per owner. The
 * two get() calls for HomeViewModel are resolved by parameter type from these definitions once the
 * module is loaded.
 */
package com.dalnerix.cleaner.core.di

import com.dalnerix.android.libs.apptoolkit.app.about.ui.AboutViewModel
import com.dalnerix.android.libs.apptoolkit.app.oboarding.utils.interfaces.providers.OnboardingProvider
import com.dalnerix.android.libs.apptoolkit.app.settings.utils.providers.BuildInfoProvider
import com.dalnerix.android.libs.apptoolkit.core.di.DispatcherProvider
import com.dalnerix.cleaner.BuildConfig
import com.dalnerix.cleaner.app.clean.home.ui.HomeViewModel
import com.dalnerix.cleaner.app.onboarding.utils.interfaces.providers.AppOnboardingProvider
import com.dalnerix.cleaner.core.data.datastore.DataStore
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

val appModule = module {
    single<OnboardingProvider> { AppOnboardingProvider() }
    single<BuildInfoProvider> {
        object : BuildInfoProvider {
            /**
             * Read once, when Koin first builds this singleton.
             */
            override val isDebugBuild: Boolean = BuildConfig.DEBUG
        }
    }
    single<DispatcherProvider> {
        object : DispatcherProvider {
            override val io = Dispatchers.IO
        }
    }
    // One wrapper per Koin graph; the store behind it is shared per process in any case.
    single { DataStore(androidContext()) }
    viewModel { AboutViewModel(get()) }
    viewModel { HomeViewModel(androidApplication(), get(), get()) }
}
