/*
 * Lays out a DefaultPage as a centred column: large tinted icon, headline title and body
 * description, separated by medium spacers.
 */
package com.dalnerix.android.libs.apptoolkit.app.oboarding.ui.components.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dalnerix.android.libs.apptoolkit.app.oboarding.domain.data.model.ui.OnboardingPage
import com.dalnerix.android.libs.apptoolkit.core.ui.components.spacers.MediumVerticalSpacer
import com.dalnerix.android.libs.apptoolkit.core.utils.constants.ui.SizeConstants

@Composable
fun OnboardingDefaultPageLayout(page: OnboardingPage.DefaultPage) {
    // fillMaxSize with Arrangement.Center centres the group vertically in whatever space the
    // parent gives; the 24dp padding keeps text off the edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(SizeConstants.ExtraLargeSize),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A fixed 96dp size in the primary tint; the null description leaves the title and
        // description as what accessibility reads.
        Icon(imageVector = page.imageVector, contentDescription = null, modifier = Modifier.size(96.dp), tint = MaterialTheme.colorScheme.primary)
        MediumVerticalSpacer()
        // TextAlign.Center keeps wrapped lines centred; the column's alignment only centres the
        // text box, not its lines.
        Text(text = page.title, style = MaterialTheme.typography.headlineMedium, textAlign = TextAlign.Center)
        MediumVerticalSpacer()
        Text(text = page.description, style = MaterialTheme.typography.bodyLarge, textAlign = TextAlign.Center)
    }
}
