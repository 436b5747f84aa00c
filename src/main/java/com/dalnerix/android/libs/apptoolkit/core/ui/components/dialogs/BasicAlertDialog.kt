/*
 * Shows a Material alert dialog with a title, a caller-drawn message and localized confirm and
 * cancel buttons.
 */
package com.dalnerix.android.libs.apptoolkit.core.ui.components.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dalnerix.cleaner.R

/**
 * A confirm / dismiss dialog; confirming does not dismiss it, the caller decides.
 */
@Composable
fun BasicAlertDialog(
    onDismiss: () -> Unit, onConfirm: () -> Unit, dialogTitle: String, message: @Composable () -> Unit
) {
    // Cancel, back and a tap outside all call onDismiss; the message slot takes any composable.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(text = dialogTitle) },
        text = message,
        confirmButton = { TextButton(onClick = onConfirm) { Text(text = stringResource(id = R.string.button_confirm)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(text = stringResource(id = R.string.button_cancel)) } },
    )
}
