/*
 * The two inputs the About screen sends to its view model.
 */
package com.dalnerix.android.libs.apptoolkit.app.about.domain.model.actions

sealed interface AboutEvents {
    data object CopyDeviceInfo : AboutEvents
    data object DismissSnackbar : AboutEvents
}
