/*
 * Draws the onboarding footer from the pager's current page. It only reports clicks through the
 * two callbacks and never scrolls the pager, so the caller moves the page and decides what next
 * does on the last page.
 */
package com.dalnerix.android.libs.apptoolkit.app.oboarding.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalnerix.android.libs.apptoolkit.core.ui.components.modifiers.bounceClick
import com.dalnerix.android.libs.apptoolkit.core.utils.constants.ui.SizeConstants
import com.dalnerix.cleaner.R

/**
 * Previous (hidden on the first page), one dot per page, and next, which reads "finish" on the
 * last page.
 */
@Composable
fun OnboardingBottomNavigation(
    pagerState: PagerState, pageCount: Int, onNextClick: () -> Unit, onPreviousClick: () -> Unit
) {
    // currentPage is observable pager state, so a page change recomposes the whole footer.
    val currentPage = pagerState.currentPage
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(SizeConstants.LargeSize),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (currentPage > 0) {
            TextButton(onClick = onPreviousClick, modifier = Modifier.bounceClick()) {
                Text(text = stringResource(id = R.string.button_previous))
            }
        } else {
            // A 1dp placeholder keeps three children in the SpaceBetween row, so on the first page
            // the dots still sit between the ends and next stays at the end.
            Box(modifier = Modifier.size(1.dp))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(SizeConstants.SmallSize)) {
            // One dot per page; pageCount 0 draws none. Example: pageCount 4 and currentPage 2
            // give a primary third dot and three outline dots.
            repeat(pageCount) { page ->
                val color = if (page == currentPage) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant
                Box(modifier = Modifier
                    .size(SizeConstants.SmallSize)
                    .background(color = color, shape = CircleShape))
            }
        }
        Button(onClick = onNextClick, modifier = Modifier.bounceClick()) {
            // Example: with pageCount 3, pages 0 and 1 show next and page 2 shows finish. With
            // pageCount 0, 0 is not below -1, so finish shows.
            Text(text = stringResource(id = if (currentPage < pageCount - 1) R.string.button_next else R.string.button_finish))
        }
    }
}
