/*
 * Holds four composable lambdas, each built once when the object first initializes, and each
 * renders one onboarding page tab. Callers reuse the same function instance instead of creating a
 * new lambda.
 */
package com.dalnerix.cleaner.app.onboarding.utils.interfaces.providers

import androidx.compose.runtime.Composable
import com.dalnerix.android.libs.apptoolkit.app.oboarding.ui.components.pages.CrashlyticsOnboardingPageTab
import com.dalnerix.android.libs.apptoolkit.app.oboarding.ui.components.pages.FinalOnboardingPageTab
import com.dalnerix.android.libs.apptoolkit.app.oboarding.ui.components.pages.ThemeOnboardingPageTab
import com.dalnerix.cleaner.app.onboarding.ui.tabs.StoragePermissionOnboardingTab

// Shared content lambdas for the onboarding pages
object ComposableSingletonsOnboardingProvider {
    internal val themeOnboardingPage: @Composable () -> Unit = {
        ThemeOnboardingPageTab()
    }

    internal val crashlyticsOnboardingPage: @Composable () -> Unit = {
        CrashlyticsOnboardingPageTab()
    }

    /**
     * Unlike the other three, which come from the toolkit library's pages package, this lambda
     * draws the app's own storage-permission tab.
     */
    internal val storagePermissionOnboardingTab: @Composable () -> Unit = {
        StoragePermissionOnboardingTab()
    }

    internal val finalOnboardingPage: @Composable () -> Unit = {
        FinalOnboardingPageTab()
    }
}
