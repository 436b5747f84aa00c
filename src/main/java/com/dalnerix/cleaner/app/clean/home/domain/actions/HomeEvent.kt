/*
 * User actions the home screen sends to HomeViewModel.onEvent: analysis, the two confirmation
 * dialogs, the two removal modes and whole-day selection.
 */
package com.dalnerix.cleaner.app.clean.home.domain.actions

import java.io.File

sealed interface HomeEvent {
    data object AnalyzeFiles : HomeEvent
    data class SetDeleteForeverConfirmationDialogVisibility(val isVisible: Boolean) : HomeEvent
    data class SetMoveToTrashConfirmationDialogVisibility(val isVisible: Boolean) : HomeEvent
    data object CleanFiles : HomeEvent
    data object MoveSelectedToTrash : HomeEvent
    data class ToggleSelectFilesForDate(val files: List<File>, val isChecked: Boolean) : HomeEvent
}
