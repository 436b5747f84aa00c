/*
 * Supplies the onboarding pages and what happens when onboarding ends.
 */
package com.dalnerix.cleaner.app.onboarding.utils.interfaces.providers

import android.app.Activity
import android.content.Intent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CleaningServices
import com.dalnerix.android.libs.apptoolkit.app.oboarding.domain.data.model.ui.OnboardingPage
import com.dalnerix.android.libs.apptoolkit.app.oboarding.utils.interfaces.providers.OnboardingProvider
import com.dalnerix.cleaner.MainActivity
import com.dalnerix.cleaner.R

/**
 * A welcome page, then the app's own pages in the order of [ComposableSingletonsOnboardingProvider].
 */
class AppOnboardingProvider : OnboardingProvider {
    /**
     * Builds a new page list on each call, with the welcome text read from the activity's
     * resources.
     */
    override fun getOnboardingPages(activity: Activity): List<OnboardingPage> {
        return listOf(
            OnboardingPage.DefaultPage(
                title = activity.getString(R.string.onboarding_welcome_title),
                description = activity.getString(R.string.onboarding_welcome_description),
                imageVector = Icons.Outlined.CleaningServices,
            ),
            OnboardingPage.CustomPage(content = ComposableSingletonsOnboardingProvider.themeOnboardingPage),
            OnboardingPage.CustomPage(content = ComposableSingletonsOnboardingProvider.crashlyticsOnboardingPage),
            OnboardingPage.CustomPage(content = ComposableSingletonsOnboardingProvider.storagePermissionOnboardingTab),
            OnboardingPage.CustomPage(content = ComposableSingletonsOnboardingProvider.finalOnboardingPage),
        )
    }

    override fun onOnboardingFinished(activity: Activity) {
        // Opens the main screen, then finishes this activity so Back from MainActivity does not
        // return to onboarding.
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }
}
