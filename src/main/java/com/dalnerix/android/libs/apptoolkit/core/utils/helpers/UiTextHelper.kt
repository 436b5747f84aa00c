/*
 * Holds UI text as a resource id to be looked up later.
 */
package com.dalnerix.android.libs.apptoolkit.core.utils.helpers

/**
 * Text for the UI that is resolved against resources only when shown.
 */
sealed class UiTextHelper {
    data class StringResource(val resourceId: Int) : UiTextHelper()
}
