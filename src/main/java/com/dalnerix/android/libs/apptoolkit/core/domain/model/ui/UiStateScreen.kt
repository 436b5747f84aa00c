/*
 * Wraps screen data with a load state and an optional snackbar; the extension functions set or
 * clear the snackbar on a state flow.
 */
package com.dalnerix.android.libs.apptoolkit.core.domain.model.ui

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

enum class ScreenState { IsLoading, Success }

/**
 * The state of a screen: its load state, its data and the snackbar it shows, if any.
 */
data class UiStateScreen<T>(
    val screenState: ScreenState = ScreenState.Success,
    val data: T? = null,
    val snackbar: UiSnackbar? = null,
)

fun <T> MutableStateFlow<UiStateScreen<T>>.showSnackbar(snackbar: UiSnackbar) {
    /**
     * update reruns the copy if the value changed meanwhile, so concurrent writes to the other
     * fields are kept.
     */
    update { current -> current.copy(snackbar = snackbar) }
}

fun <T> MutableStateFlow<UiStateScreen<T>>.dismissSnackbar() {
    update { current -> current.copy(snackbar = null) }
}
