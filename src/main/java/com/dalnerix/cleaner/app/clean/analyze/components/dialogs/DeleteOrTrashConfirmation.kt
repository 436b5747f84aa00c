/*
 * Shows one confirmation dialog for either permanently deleting or moving files to trash, with
 * title and message picked from the analyze state's delete-forever flag. Confirming sends the
 * matching action event to the view model and then hides that mode's dialog flag; dismissing only
 * hides the flag. The message area plays a looping animation above the text.
 */
package com.dalnerix.cleaner.app.clean.analyze.components.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.dalnerix.android.libs.apptoolkit.core.ui.components.dialogs.BasicAlertDialog
import com.dalnerix.cleaner.R
import com.dalnerix.cleaner.app.clean.home.domain.actions.HomeEvent
import com.dalnerix.cleaner.app.clean.home.domain.data.model.ui.UiHomeModel
import com.dalnerix.cleaner.app.clean.home.ui.HomeViewModel

@Composable
fun DeleteOrTrashConfirmation(model : UiHomeModel , viewModel : HomeViewModel) {
    val analyze = model.analyzeState
    // Only this flag picks the mode: when it is false the dialog acts as move-to-trash, whatever
    // the trash visibility flag holds.
    val isDeleteConfirmation = analyze.isDeleteForeverConfirmationDialogVisible
    val confirmTitle = stringResource(
        id = if (isDeleteConfirmation) R.string.delete_forever_title else R.string.move_to_trash_title
    )
    val confirmMessageRes = if (isDeleteConfirmation) R.string.delete_forever_message else R.string.move_to_trash_message
    // Keyed on the mode and the view model so the lambda is rebuilt when the mode flips; a stale
    // lambda would clear the previous mode's flag and leave this dialog open.
    val onDismiss = remember(isDeleteConfirmation, viewModel) {
        {
            if (isDeleteConfirmation) {
                viewModel.onEvent(HomeEvent.SetDeleteForeverConfirmationDialogVisibility(false))
            } else {
                viewModel.onEvent(HomeEvent.SetMoveToTrashConfirmationDialogVisibility(false))
            }
        }
    }

    val onConfirm = remember(isDeleteConfirmation, viewModel) {
        {
            if (isDeleteConfirmation) {
                // The action event goes out before the visibility event, so the view model
                // receives the clean request first and only then the close.
                viewModel.onEvent(HomeEvent.CleanFiles)
                viewModel.onEvent(HomeEvent.SetDeleteForeverConfirmationDialogVisibility(false))
            } else {
                viewModel.onEvent(HomeEvent.MoveSelectedToTrash)
                viewModel.onEvent(HomeEvent.SetMoveToTrashConfirmationDialogVisibility(false))
            }
        }
    }
    BasicAlertDialog(onDismiss = onDismiss, onConfirm = onConfirm , dialogTitle = confirmTitle , message = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The composition loads asynchronously and is null until ready, during which the
            // animation draws nothing.
            val composition by rememberLottieComposition(
                LottieCompositionSpec.RawRes(R.raw.delete_anim)
            )
            LottieAnimation(
                composition = composition,
                modifier = Modifier.fillMaxWidth(),
                iterations = LottieConstants.IterateForever,
                contentScale = ContentScale.Crop
            )
            Text(text = stringResource(id = confirmMessageRes))
        }
    })
}
