package com.dalnerix.android.libs.apptoolkit.core.utils.helpers

import androidx.annotation.StringRes

/**
 * Text for the UI that is resolved against resources only when shown.
 */
sealed class UiTextHelper {
    data class StringResource(@StringRes val resourceId: Int) : UiTextHelper()
}
