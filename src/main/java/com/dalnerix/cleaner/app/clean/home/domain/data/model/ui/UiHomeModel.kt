/*
 * State of the home screen, with everything about one analysis held in UiAnalyzeModel.
 */
package com.dalnerix.cleaner.app.clean.home.domain.data.model.ui

import java.io.File

/**
 * A default instance means no analysis; resetting the screen replaces the whole model with a new
 * one.
 */
data class UiHomeModel(
    val analyzeState: UiAnalyzeModel = UiAnalyzeModel(),
)

/**
 * An analysis with no grouped files is closed; the categories keep their place once shown, even
 * when cleaning empties them.
 */
data class UiAnalyzeModel(
    val isAnalyzing: Boolean = false,
    val groupedFiles: Map<String, List<File>> = emptyMap(),
    val fileSelectionMap: Map<File, Boolean> = emptyMap(),
    val duplicateOriginals: Set<File> = emptySet(),
    val fileTypesData: FileTypesData = FileTypesData(),
    val isDeleteForeverConfirmationDialogVisible: Boolean = false,
    val isMoveToTrashConfirmationDialogVisible: Boolean = false,
)

/**
 * Category titles, read from the file types titles array.
 */
data class FileTypesData(
    val fileTypesTitles: List<String> = emptyList(),
)
