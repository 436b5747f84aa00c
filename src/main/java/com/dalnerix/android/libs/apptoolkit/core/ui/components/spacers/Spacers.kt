/*
 * Fixed-size spacers, most taken from the SizeConstants scale so gaps stay consistent; vertical
 * ones set a height and horizontal ones a width.
 */
package com.dalnerix.android.libs.apptoolkit.core.ui.components.spacers

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalnerix.android.libs.apptoolkit.core.utils.constants.ui.SizeConstants

/**
 * 2dp, below the scale's smallest 4dp step.
 */
@Composable
fun ExtraTinyVerticalSpacer() = Spacer(modifier = Modifier.height(2.dp))

@Composable
fun SmallVerticalSpacer() = Spacer(modifier = Modifier.height(SizeConstants.SmallSize))

@Composable
fun MediumVerticalSpacer() = Spacer(modifier = Modifier.height(SizeConstants.MediumSize))

/**
 * 4dp wide, the scale's smallest step.
 */
@Composable
fun ExtraSmallHorizontalSpacer() = Spacer(modifier = Modifier.width(SizeConstants.ExtraSmallSize))

/**
 * The gap between a button's icon and its label.
 */
@Composable
fun ButtonIconSpacer() = Spacer(modifier = Modifier.width(SizeConstants.SmallSize))
