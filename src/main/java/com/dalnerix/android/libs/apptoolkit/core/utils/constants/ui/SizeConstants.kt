/*
 * Each step is larger than the one before; the steps grow by 4dp up to 16dp, then by 8dp.
 */
package com.dalnerix.android.libs.apptoolkit.core.utils.constants.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The spacing scale shared by paddings, spacers and corner radii.
 */
object SizeConstants {
    val ExtraSmallSize: Dp = 4.dp
    val SmallSize: Dp = 8.dp
    val MediumSize: Dp = 12.dp
    val LargeSize: Dp = 16.dp
    val ExtraLargeSize: Dp = 24.dp
}
