/*
 * Holds the home screen state in one state flow and changes it only through copy-based updates.
 * Analysis and removal do their file work on the IO dispatcher inside viewModelScope, then write
 * results back. Selection events edit only the selection map. The map is keyed by File, so a file
 * listed under two categories shares one checked state.
 */
package com.dalnerix.cleaner.app.clean.home.ui

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalnerix.android.libs.apptoolkit.core.di.DispatcherProvider
import com.dalnerix.cleaner.R
import com.dalnerix.cleaner.app.clean.home.domain.actions.HomeEvent
import com.dalnerix.cleaner.app.clean.home.domain.data.model.ui.FileTypesData
import com.dalnerix.cleaner.app.clean.home.domain.data.model.ui.UiAnalyzeModel
import com.dalnerix.cleaner.app.clean.home.domain.data.model.ui.UiHomeModel
import com.dalnerix.cleaner.app.clean.home.utils.helpers.StorageCleaner
import com.dalnerix.cleaner.core.data.datastore.DataStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class HomeViewModel(
    private val application: Application,
    private val dataStore: DataStore,
    private val dispatcherProvider: DispatcherProvider,
) : ViewModel() {
    /**
     * Only this class writes the flow; the screen sees the read-only uiState.
     */
    private val _uiState = MutableStateFlow(UiHomeModel())
    val uiState: StateFlow<UiHomeModel> = _uiState.asStateFlow()

    fun onEvent(event: HomeEvent) {
        when (event) {
            is HomeEvent.AnalyzeFiles -> analyzeFiles()
            is HomeEvent.SetDeleteForeverConfirmationDialogVisibility -> updateAnalyze { it.copy(isDeleteForeverConfirmationDialogVisible = event.isVisible) }
            is HomeEvent.SetMoveToTrashConfirmationDialogVisibility -> updateAnalyze { it.copy(isMoveToTrashConfirmationDialogVisible = event.isVisible) }
            is HomeEvent.CleanFiles -> removeSelectedFiles(moveToTrash = false)
            is HomeEvent.MoveSelectedToTrash -> removeSelectedFiles(moveToTrash = true)
            is HomeEvent.ToggleSelectFilesForDate -> setSelection(event.files, event.isChecked)
        }
    }

    /**
     * Selects the whole category, or clears it when all of it is selected already.
     */
    fun toggleSelectFilesForCategory(category: String) {
        val analyzeState = _uiState.value.analyzeState
        // Originals are left out before the all-selected test. For example, 3 files with one
        // original and the other two selected give all true, so those two are cleared. A category
        // holding only originals gives an empty list, which counts as all selected, and nothing
        // changes.
        val files = analyzeState.groupedFiles[category].orEmpty().filter { it !in analyzeState.duplicateOriginals }
        setSelection(files, !files.all { analyzeState.fileSelectionMap[it] == true })
    }

    fun onCloseAnalyzeComposable() {
        // Drops the analysis, the selection and both dialog flags at once, which brings back the
        // analyze button.
        _uiState.update { UiHomeModel() }
    }

    fun onFileSelectionChange(file: File, isSelected: Boolean) {
        // Unlike the day and category toggles, this path can select a duplicate's original.
        updateAnalyze { it.copy(fileSelectionMap = it.fileSelectionMap + (file to isSelected)) }
    }

    // Toggles for a day or a category never select a duplicate's original.
    private fun setSelection(files: List<File>, isSelected: Boolean) {
        updateAnalyze { state ->
            state.copy(fileSelectionMap = state.fileSelectionMap + files.filter { it !in state.duplicateOriginals }.associateWith { isSelected })
        }
    }

    private fun analyzeFiles() {
        // Sets the spinner flag first. The finished analysis then replaces the whole model, so the
        // flag, the old selection and the dialog flags reset together.
        updateAnalyze { it.copy(isAnalyzing = true) }
        viewModelScope.launch {
            val result = withContext(dispatcherProvider.io) { StorageCleaner.analyze(application, dataStore) }
            // Every found file starts selected except originals. For example, a group of a and b
            // with a as the original gives a false and b true.
            _uiState.update {
                UiHomeModel(
                    analyzeState = UiAnalyzeModel(
                        groupedFiles = result.groupedFiles,
                        fileSelectionMap = result.groupedFiles.values.flatten().associateWith { it !in result.duplicateOriginals },
                        duplicateOriginals = result.duplicateOriginals,
                        fileTypesData = FileTypesData(application.resources.getStringArray(R.array.file_types_titles).toList()),
                    )
                )
            }
        }
    }

    private fun removeSelectedFiles(moveToTrash: Boolean) {
        // The selection is copied before the coroutine starts, so changes made during removal are
        // not included.
        val selectedFiles = _uiState.value.analyzeState.fileSelectionMap.filterValues { it }.keys
        viewModelScope.launch {
            withContext(dispatcherProvider.io) {
                if (moveToTrash) {
                    StorageCleaner.moveToTrash(application, selectedFiles, dataStore)
                } else {
                    dataStore.addCleanedSpace(StorageCleaner.delete(selectedFiles))
                }
            }
            // Removes the copied files from every category, so a file listed twice disappears from
            // both, and removes them from the selection map too.
            updateAnalyze { state ->
                state.copy(
                    groupedFiles = state.groupedFiles.mapValues { (_, files) -> files - selectedFiles },
                    fileSelectionMap = state.fileSelectionMap - selectedFiles,
                )
            }
        }
    }

    /**
     * Edits only analyzeState. StateFlow.update retries the transform if the value changed in
     * between, so the transform must have no side effects.
     */
    private inline fun updateAnalyze(crossinline transform: (UiAnalyzeModel) -> UiAnalyzeModel) {
        _uiState.update { it.copy(analyzeState = transform(it.analyzeState)) }
    }
}
