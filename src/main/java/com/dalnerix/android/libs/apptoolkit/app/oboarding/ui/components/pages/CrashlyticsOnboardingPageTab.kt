/*
 * Shows the usage and diagnostics consent list as an onboarding page.
 */
package com.dalnerix.android.libs.apptoolkit.app.oboarding.ui.components.pages

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.dalnerix.android.libs.apptoolkit.app.diagnostics.ui.UsageAndDiagnosticsList
import org.koin.compose.koinInject

/**
 * The usage and diagnostics consent, with the build details that the app binds in Koin.
 */
@Composable
fun CrashlyticsOnboardingPageTab() {
    // koinInject resolves the config provider from Koin at composition; without a matching binding
    // it fails. PaddingValues() adds no inset.
    UsageAndDiagnosticsList(paddingValues = PaddingValues(), configProvider = koinInject())
}
