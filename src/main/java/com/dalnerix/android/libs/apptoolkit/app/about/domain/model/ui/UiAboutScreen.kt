/*
 * Holds About screen data: whether the device-info-copied snackbar flag is set, default false.
 */
package com.dalnerix.android.libs.apptoolkit.app.about.domain.model.ui

data class UiAboutScreen(
    val showDeviceInfoCopiedSnackbar: Boolean = false,
)
