/*
 * Models an onboarding page as either data for the shared layout or a composable lambda that
 * replaces that layout; renderers branch on the two subclasses.
 */
package com.dalnerix.android.libs.apptoolkit.app.oboarding.domain.data.model.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

sealed class OnboardingPage {
    /**
     * Drawn by the toolkit's default page layout.
     */
    data class DefaultPage(val title: String, val description: String, val imageVector: ImageVector) : OnboardingPage()

    /**
     * Draws its own content in place of the default layout.
     */
    data class CustomPage(val content: @Composable () -> Unit) : OnboardingPage()
}
