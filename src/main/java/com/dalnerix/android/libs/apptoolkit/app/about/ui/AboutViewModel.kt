/*
 * Handles About screen events by changing screen data and snackbar state in the inherited
 * screenState flow. onEvent sends CopyDeviceInfo to copyDeviceInfo, which sets the copied flag and
 * shows a snackbar. DismissSnackbar clears the flag and dismisses the snackbar. Data changes go
 * through updateUi inside launch, while snackbar calls act on screenState directly.
 */
package com.dalnerix.android.libs.apptoolkit.app.about.ui

import com.dalnerix.android.libs.apptoolkit.app.about.domain.model.actions.AboutEvents
import com.dalnerix.android.libs.apptoolkit.app.about.domain.model.events.AboutActions
import com.dalnerix.android.libs.apptoolkit.app.about.domain.model.ui.UiAboutScreen
import com.dalnerix.android.libs.apptoolkit.core.di.DispatcherProvider
import com.dalnerix.android.libs.apptoolkit.core.domain.model.ui.UiSnackbar
import com.dalnerix.android.libs.apptoolkit.core.domain.model.ui.UiStateScreen
import com.dalnerix.android.libs.apptoolkit.core.domain.model.ui.dismissSnackbar
import com.dalnerix.android.libs.apptoolkit.core.domain.model.ui.showSnackbar
import com.dalnerix.android.libs.apptoolkit.core.ui.base.ScreenViewModel
import com.dalnerix.android.libs.apptoolkit.core.utils.helpers.UiTextHelper
import com.dalnerix.cleaner.R
import kotlinx.coroutines.flow.update

class AboutViewModel(private val dispatcherProvider : DispatcherProvider) :
    ScreenViewModel<UiAboutScreen, AboutEvents,AboutActions>(initialState = UiStateScreen(data = UiAboutScreen())) {

    private fun copyDeviceInfo() {
        updateUi { state ->
            state.copy(showDeviceInfoCopiedSnackbar = true)
        }
        // System.nanoTime() gives each copy's snackbar a new value, even for repeated copies.
        screenState.showSnackbar(
            UiSnackbar(
                "snackbar",
                UiTextHelper.StringResource(R.string.snack_device_info_copied),
                false,
                System.nanoTime(),
            )
        )
    }

    // Applies the transform to the screen data, keeping the screen state read at launch time.
    private inline fun updateUi(crossinline transform: (currentState: UiAboutScreen) -> UiAboutScreen) {
        launch {
            // This value is captured before update and written back, so only data is transformed.
            val currentScreenState = screenState.value.screenState
            // When data is null, transform is skipped and data stays null.
            screenState.update { current ->
                current.copy(
                    screenState = currentScreenState,
                    data = current.data?.let { transform(it) },
                )
            }
        }
    }

    /**
     * The when branches cover two event types.
     */
    override fun onEvent(event : AboutEvents) {
        when (event) {
            is AboutEvents.CopyDeviceInfo -> copyDeviceInfo()
            is AboutEvents.DismissSnackbar -> {
                updateUi { state ->
                    state.copy(showDeviceInfoCopiedSnackbar = false)
                }
                screenState.dismissSnackbar()
            }
        }
    }
}
