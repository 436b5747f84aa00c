/*
 * Shows the closing onboarding page by building a DefaultPage and handing it to the shared default
 * layout, so it matches every other default page.
 */
package com.dalnerix.android.libs.apptoolkit.app.oboarding.ui.components.pages

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dalnerix.android.libs.apptoolkit.app.oboarding.domain.data.model.ui.OnboardingPage
import com.dalnerix.cleaner.R

@Composable
fun FinalOnboardingPageTab() {
    // The strings are resolved during composition, so the page follows the current locale.
    OnboardingDefaultPageLayout(
        page = OnboardingPage.DefaultPage(
            title = stringResource(id = R.string.onboarding_final_title),
            description = stringResource(id = R.string.onboarding_final_description),
            imageVector = Icons.Outlined.CheckCircle,
        )
    )
}
