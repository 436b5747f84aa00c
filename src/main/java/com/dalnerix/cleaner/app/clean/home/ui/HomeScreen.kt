/*
 * Home screen driven by HomeViewModel's state flow. With no grouped files it shows a spinner
 * during analysis and the analyze button otherwise. Once files are grouped, it shows the category
 * tabs and a bottom bar of removal actions. The removal buttons only raise dialog flags, and the
 * confirmation dialog is drawn outside the scaffold so it sits over everything.
 */
package com.dalnerix.cleaner.app.clean.home.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.DeleteForever
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.dalnerix.android.libs.apptoolkit.core.ui.components.buttons.TonalIconButtonWithText
import com.dalnerix.android.libs.apptoolkit.core.utils.constants.ui.SizeConstants
import com.dalnerix.cleaner.R
import com.dalnerix.cleaner.app.clean.analyze.components.dialogs.DeleteOrTrashConfirmation
import com.dalnerix.cleaner.app.clean.analyze.components.tabs.TabsContent
import com.dalnerix.cleaner.app.clean.home.domain.actions.HomeEvent

/**
 * The analyze action; once an analysis has found files, its tabs with the trash and delete
 * actions below them.
 */
@Composable
fun HomeScreen(viewModel: HomeViewModel) {
    // Each new UiHomeModel the view model emits recomposes the screen.
    val data by viewModel.uiState.collectAsState()
    val analyzeState = data.analyzeState
    val view = LocalView.current
    // Scope tied to this composition, handed to the tabs.
    val coroutineScope = rememberCoroutineScope()
    // The bar appears as soon as groupedFiles has any key. Cleaning keeps emptied categories, so
    // the bar stays even after every file is gone.
    Scaffold(bottomBar = {
        if (analyzeState.groupedFiles.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(SizeConstants.LargeSize),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Only sets the trash dialog flag; files move on the MoveSelectedToTrash event.
                TonalIconButtonWithText(
                    onClick = { viewModel.onEvent(HomeEvent.SetMoveToTrashConfirmationDialogVisibility(true)) },
                    label = stringResource(id = R.string.move_to_trash),
                    painter = rememberVectorPainter(Icons.Outlined.Delete)
                )
                // Only sets the delete dialog flag; permanent deletion runs on the CleanFiles
                // event.
                TonalIconButtonWithText(
                    onClick = { viewModel.onEvent(HomeEvent.SetDeleteForeverConfirmationDialogVisibility(true)) },
                    label = stringResource(id = R.string.delete_forever),
                    painter = rememberVectorPainter(Icons.Outlined.DeleteForever)
                )
            }
        }
    }) { paddingValues ->
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)) {
            // Uses the same test as the bottom bar, so the tabs and the removal actions appear and
            // disappear together.
            if (analyzeState.groupedFiles.isNotEmpty()) {
                TabsContent(analyzeState.groupedFiles, viewModel, view, coroutineScope, data)
            } else {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // The spinner can show only while no files are grouped. A finished analysis
                    // replaces the model, which clears isAnalyzing, and if nothing was found the
                    // analyze button comes back.
                    if (analyzeState.isAnalyzing) {
                        CircularProgressIndicator()
                    } else {
                        TonalIconButtonWithText(
                            onClick = { viewModel.onEvent(HomeEvent.AnalyzeFiles) },
                            label = stringResource(id = R.string.analyze),
                            painter = painterResource(id = R.drawable.ic_folder_search)
                        )
                    }
                }
            }
        }
    }
    // Either flag shows the same dialog composable, which is handed the full model with both
    // flags.
    if (analyzeState.isDeleteForeverConfirmationDialogVisible || analyzeState.isMoveToTrashConfirmationDialogVisible) {
        DeleteOrTrashConfirmation(model = data, viewModel = viewModel)
    }
}
