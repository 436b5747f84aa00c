/*
 * The app implements this so onboarding gets its page list and a finish callback, both given the
 * hosting Activity.
 */
package com.dalnerix.android.libs.apptoolkit.app.oboarding.utils.interfaces.providers

import android.app.Activity
import com.dalnerix.android.libs.apptoolkit.app.oboarding.domain.data.model.ui.OnboardingPage

/**
 * The app hands the onboarding its pages and decides where to go when it is finished.
 */
interface OnboardingProvider {
    fun getOnboardingPages(activity: Activity): List<OnboardingPage>

    fun onOnboardingFinished(activity: Activity)
}
