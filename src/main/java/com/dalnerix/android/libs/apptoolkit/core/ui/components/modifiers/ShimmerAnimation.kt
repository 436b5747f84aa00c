/*
 * Paints a placeholder shimmer, which is a theme-colored diagonal gradient that keeps sweeping
 * across the element.
 */
package com.dalnerix.android.libs.apptoolkit.core.ui.components.modifiers

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize

/**
 * composed gives each element its own remembered size and transition.
 */
fun Modifier.shimmerEffect(): Modifier = composed {
    // Starts at zero, so until the first layout the shift range is 0 to 0.
    val size = remember { mutableStateOf(IntSize.Zero) }
    val transition = rememberInfiniteTransition()
    // Sweeps from -2 to 2 widths every 1500 ms; a width of 100 gives -200 to 200.
    val shift by transition.animateFloat(
        initialValue = -2f * size.value.width,
        targetValue = 2f * size.value.width,
        animationSpec = infiniteRepeatable(tween(1500)),
    )
    // The first and last colors match, so both ends of the band blend into the base.
    val colors = listOf(
        MaterialTheme.colorScheme.surfaceContainer,
        MaterialTheme.colorScheme.outlineVariant,
        MaterialTheme.colorScheme.surfaceContainerHighest,
        MaterialTheme.colorScheme.surfaceContainer,
    )
    // The gradient spans one width diagonally; onGloballyPositioned stores the measured size,
    // which recomposes with the real range.
    background(
        brush = Brush.linearGradient(
            colors = colors,
            start = Offset(shift, 0f),
            end = Offset(shift + size.value.width, size.value.height.toFloat()),
        )
    ).onGloballyPositioned { size.value = it.size }
}
