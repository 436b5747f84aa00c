package com.dalnerix.android.libs.apptoolkit.core.domain.model.ui

import com.dalnerix.android.libs.apptoolkit.core.utils.helpers.UiTextHelper

/**
 * The timestamp tells apart two snackbars with the same message.
 */
data class UiSnackbar(
    val type: String,
    val message: UiTextHelper,
    val isError: Boolean,
    val timeStamp: Long,
)
