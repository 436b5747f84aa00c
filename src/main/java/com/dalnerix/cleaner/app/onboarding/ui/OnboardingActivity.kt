/*
 * Entry activity for onboarding: it applies the app theme and shows the shared onboarding screen,
 * which is handed this activity.
 */
package com.dalnerix.cleaner.app.onboarding.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.dalnerix.android.libs.apptoolkit.app.oboarding.ui.OnboardingScreen
import com.dalnerix.cleaner.core.ui.theme.AppTheme

class OnboardingActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                OnboardingScreen(activity = this)
            }
        }
    }
}
