/*
 * Builds the card's constraint-layout content and reports its constraints after each composition.
 * On every call it touches the shared content tracker, places a bold label at the bottom-start and
 * a scan button at the bottom-end through fresh scope references, and then, in a SideEffect, takes
 * a snapshot of the scope's constraints. The first snapshot fills both the start and end states;
 * later snapshots go out over the channel instead, so both states must start out null for that
 * first fill to happen.
 */
package com.dalnerix.cleaner.app.clean.scanner.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.dalnerix.android.libs.apptoolkit.core.ui.components.buttons.TonalIconButtonWithText
import com.dalnerix.android.libs.apptoolkit.core.utils.constants.ui.SizeConstants
import com.dalnerix.cleaner.R

import kotlinx.coroutines.channels.Channel

class CacheCleanerCardConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onScanClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // CacheCleanerCardMeasurePolicy reads this same state while measuring, which is how
        // composing this content is tied to the measure pass.
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset drops what the previous composition recorded in the scope, so createRefs and the
        // constrainAs blocks below rebuild the constraints from scratch.
        scope.reset()
        val (startRef, endRef) = scope.createRefs()
        Text(
            text = "W.I.P",
            style = MaterialTheme.typography.labelLarge,
            fontWeight = FontWeight.Bold,
            modifier = with(scope) {
                Modifier
                    .constrainAs(startRef) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                    }
            }
                .background(
                    MaterialTheme.colorScheme.surfaceVariant,
                    RoundedCornerShape(topEnd = SizeConstants.ExtraLargeSize)
                )
                .padding(SizeConstants.MediumSize)
        )
        TonalIconButtonWithText(
            modifier = with(scope) {
                Modifier.constrainAs(endRef) {
                    bottom.linkTo(parent.bottom, margin = SizeConstants.LargeSize)
                    end.linkTo(parent.end, margin = SizeConstants.LargeSize)
                }
            },
            text = stringResource(R.string.scan_cache),
            painter = painterResource(R.drawable.ic_folder_search),
            onClick = onScanClick
        )
        @Suppress("SENSELESS_COMPARISON")
        val updateCallback =
            remember(
                scope,
                channel
            ) {
                {
                    // The clone keeps these constraints intact after the scope is reset and
                    // refilled on the next composition.
                    val constraintSet = scope.containerObject.clone()
                    val rawConstraintSet = RawConstraintSet(constraintSet)
                    // Example: on the first run both states are null, so start and end end up
                    // holding the same snapshot; on every later run both are set, and the snapshot
                    // is offered to the channel with trySend, which does not suspend.
                    if (start.value == null || end.value == null) {
                        start.value = rawConstraintSet
                        end.value = start.value
                    } else {
                        channel.trySend(rawConstraintSet)
                    }
                }
            }
        // SideEffect runs only after the composition is applied, so the snapshot includes both
        // constrainAs blocks above.
        SideEffect(updateCallback)
    }
}
