/*
 * Adds two children to the caller's ConstraintLayout: a bold "W.I.P" label in the top-end corner
 * and a tonal icon button in the bottom-end corner that calls onScanClick. It must run inside a
 * ConstraintLayout content block, because it extends ConstraintLayoutScope.
 */
package com.dalnerix.cleaner.app.clean.scanner.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.dalnerix.android.libs.apptoolkit.core.ui.components.buttons.TonalIconButtonWithText
import com.dalnerix.android.libs.apptoolkit.core.utils.constants.ui.SizeConstants
import com.dalnerix.cleaner.R

@Composable
fun ConstraintLayoutScope.CacheCleanerConstraintContent(
    onScanClick: () -> Unit
) {
    // Both references are local, so the caller can't constrain its own children against these two.
    val (wipRef, scanButtonRef) = createRefs()
    // Background comes before padding, so the tinted, top-end-rounded area also covers the padding
    // around the text.
    Text(
        modifier = Modifier
            .constrainAs(ref = wipRef) {
                top.linkTo(parent.top)
                end.linkTo(parent.end)
            }
            .background(
                color = MaterialTheme.colorScheme.surfaceVariant,
                shape = RoundedCornerShape(
                    topEnd = SizeConstants.ExtraLargeSize
                )
            )
            .padding(SizeConstants.MediumSize),
        text = "W.I.P",
        style = MaterialTheme.typography.labelLarge,
        fontWeight = FontWeight.Bold
    )
    // Nothing links the button to the label, so the two can overlap if the parent is too short.
    TonalIconButtonWithText(
        modifier = Modifier.constrainAs(scanButtonRef) {
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
        },
        onClick = onScanClick,
        label = stringResource(id = R.string.scan_cache),
        painter = painterResource(id = R.drawable.ic_folder_search)
    )
}
