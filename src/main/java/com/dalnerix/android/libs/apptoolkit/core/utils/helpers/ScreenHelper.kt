/*
 * Classifies the device by its current configuration's smallest width.
 */
package com.dalnerix.android.libs.apptoolkit.core.utils.helpers

import android.content.Context

object ScreenHelper {
    /**
     * A smallest width of 600dp or more counts as a tablet.
     */
    fun isTablet(context: Context): Boolean {
        // Example: 600 gives true, 599 false.
        return context.resources.configuration.smallestScreenWidthDp >= 600
    }
}
