/*
 * Maps four Boolean consent choices to Firebase Analytics consent statuses in a single call.
 */
package com.dalnerix.android.libs.apptoolkit.core.utils.helpers

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import com.google.firebase.analytics.analytics

object ConsentManagerHelper {
    /**
     * Sends all four consent choices to Firebase Analytics in one call.
     */
    fun updateConsent(analyticsStorage: Boolean, adStorage: Boolean, adUserData: Boolean, adPersonalization: Boolean) {
        // All four types are sent every time, so each call sets every status. Firebase must be
        // initialized first, as the application's onCreate does.
        Firebase.analytics.setConsent(
            mapOf(
                ConsentType.ANALYTICS_STORAGE to analyticsStorage.toConsentStatus(),
                ConsentType.AD_STORAGE to adStorage.toConsentStatus(),
                ConsentType.AD_USER_DATA to adUserData.toConsentStatus(),
                ConsentType.AD_PERSONALIZATION to adPersonalization.toConsentStatus(),
            )
        )
    }

    /**
     * Example: adStorage false gives AD_STORAGE DENIED; true gives GRANTED.
     */
    private fun Boolean.toConsentStatus(): ConsentStatus = if (this) ConsentStatus.GRANTED else ConsentStatus.DENIED
}
