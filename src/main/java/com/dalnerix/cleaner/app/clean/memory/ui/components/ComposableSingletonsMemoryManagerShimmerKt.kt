/*
 * Draws loading skeletons: one shaped like an info card and one shaped like a list row. Each
 * skeleton is a composable lambda with a ColumnScope receiver, stored in a field of this object,
 * so it can be passed to a Column as content. Every grey block is a Spacer that is sized, then
 * clipped, then given shimmerEffect. Because the clip comes first in the chain, whatever
 * shimmerEffect draws stays inside the rounded shape.
 */
package com.dalnerix.cleaner.app.clean.memory.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.dalnerix.android.libs.apptoolkit.core.ui.components.modifiers.shimmerEffect
import com.dalnerix.android.libs.apptoolkit.core.ui.components.spacers.ExtraSmallHorizontalSpacer
import com.dalnerix.android.libs.apptoolkit.core.ui.components.spacers.ExtraTinyVerticalSpacer
import com.dalnerix.android.libs.apptoolkit.core.ui.components.spacers.MediumVerticalSpacer
import com.dalnerix.android.libs.apptoolkit.core.ui.components.spacers.SmallVerticalSpacer
import com.dalnerix.android.libs.apptoolkit.core.utils.constants.ui.SizeConstants

internal object ComposableSingletonsMemoryManagerShimmerKt {
    // Card placeholder: a title line, a progress bar and three text lines.
    val cardPlaceholder: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(all = SizeConstants.LargeSize)
        ) {
            // The height is the numeric value of titleLarge's line height reused as dp. For
            // example, a 28.sp line height gives a 28.dp block, so the block ignores the user's
            // font scale.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .height(height = MaterialTheme.typography.titleLarge.lineHeight.value.dp)
                    .clip(RoundedCornerShape(SizeConstants.ExtraSmallSize))
                    .shimmerEffect()
            )
            MediumVerticalSpacer()
            // On a bar only SmallSize tall, CircleShape gives fully rounded, pill-shaped ends.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height = SizeConstants.SmallSize)
                    .clip(CircleShape)
                    .shimmerEffect()
            )
            MediumVerticalSpacer()
            // Each fraction is taken from the column's width after LargeSize padding. The three
            // text lines use 0.5, 0.3 and 0.4.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .height(height = MaterialTheme.typography.bodyMedium.lineHeight.value.dp)
                    .clip(RoundedCornerShape(SizeConstants.ExtraSmallSize))
                    .shimmerEffect()
            )
            SmallVerticalSpacer()
            // This line is narrower than the one above, so the stack reads as uneven text.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth(0.3f)
                    .height(height = MaterialTheme.typography.bodyMedium.lineHeight.value.dp)
                    .clip(RoundedCornerShape(SizeConstants.ExtraSmallSize))
                    .shimmerEffect()
            )
            SmallVerticalSpacer()
            // This is the last block in the card. No spacer follows it, so only the column padding
            // sits below it.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth(0.4f)
                    .height(height = MaterialTheme.typography.bodyMedium.lineHeight.value.dp)
                    .clip(RoundedCornerShape(SizeConstants.ExtraSmallSize))
                    .shimmerEffect()
            )
        }
    }

    // Row placeholder: an icon next to two text lines.
    val rowPlaceholder: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = SizeConstants.LargeSize),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon block is a fixed 48.dp square, so it does not scale with the theme's type.
            Spacer(
                modifier = Modifier
                    .size(48.dp)
                    .clip(shape = RoundedCornerShape(SizeConstants.MediumSize))
                    .shimmerEffect()
            )
            ExtraSmallHorizontalSpacer()
            // The Row measures this unweighted Column against the width left after the icon and
            // spacer. Because of that, 0.8f below is a share of that remaining width, not of the
            // whole row.
            Column {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth(0.8f)
                        .height(height = MaterialTheme.typography.bodyMedium.lineHeight.value.dp)
                        .clip(RoundedCornerShape(SizeConstants.ExtraSmallSize))
                        .shimmerEffect()
                )
                // Only a tiny gap separates the two lines, so they read as one title-and-subtitle
                // pair.
                ExtraTinyVerticalSpacer()
                // bodySmall sets this block's height, so this line is shorter than the bodyMedium
                // line above it.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth(0.6f)
                        .height(height = MaterialTheme.typography.bodySmall.lineHeight.value.dp)
                        .clip(RoundedCornerShape(SizeConstants.ExtraSmallSize))
                        .shimmerEffect()
                )
            }
        }
    }
}
