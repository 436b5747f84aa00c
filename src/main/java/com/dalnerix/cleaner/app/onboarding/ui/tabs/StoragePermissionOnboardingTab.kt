/*
 * Onboarding page that gets storage access. On Android 11 and later it sends the user to the
 * all-files access settings page; before that it asks for the write permission at runtime. The
 * grant is kept in composition state, checked again after each return, and saved to DataStore once
 * true.
 */
package com.dalnerix.cleaner.app.onboarding.ui.tabs

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FolderOpen
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.dalnerix.android.libs.apptoolkit.core.ui.components.modifiers.bounceClick
import com.dalnerix.android.libs.apptoolkit.core.ui.components.spacers.MediumVerticalSpacer
import com.dalnerix.android.libs.apptoolkit.core.utils.constants.ui.SizeConstants
import com.dalnerix.cleaner.R
import com.dalnerix.cleaner.core.data.datastore.DataStore
import org.koin.compose.koinInject

/**
 * Asks for access to all files (the storage permission before Android 11) and saves the grant.
 */
@Composable
fun StoragePermissionOnboardingTab() {
    val context = LocalContext.current
    // DataStore is taken from Koin's graph.
    val dataStore: DataStore = koinInject()
    // Checked once on first composition. A change made outside this page shows only after one of
    // the launchers returns.
    var isGranted by remember { mutableStateOf(hasStorageAccess(context)) }
    // The settings screen returns no grant result, so access is checked again on return whatever
    // the result code is.
    val settingsLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        isGranted = hasStorageAccess(context)
    }
    // Before Android 11 the permission dialog reports the grant directly.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        isGranted = granted
    }
    // Runs on first composition and whenever isGranted changes. Only true is ever saved, so a
    // later revoke is not written back.
    LaunchedEffect(isGranted) {
        if (isGranted) dataStore.saveStoragePermissionGranted(true)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(SizeConstants.ExtraLargeSize),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(imageVector = Icons.Outlined.FolderOpen, contentDescription = null, modifier = Modifier.size(96.dp), tint = MaterialTheme.colorScheme.primary)
        MediumVerticalSpacer()
        Text(text = stringResource(id = R.string.onboarding_storage_title), style = MaterialTheme.typography.headlineMedium, textAlign = TextAlign.Center)
        MediumVerticalSpacer()
        Text(text = stringResource(id = R.string.onboarding_storage_description), style = MaterialTheme.typography.bodyLarge, textAlign = TextAlign.Center)
        MediumVerticalSpacer()
        // Once access is granted, the button is replaced by a label.
        if (isGranted) {
            Text(text = stringResource(id = R.string.storage_permission_granted), color = MaterialTheme.colorScheme.primary)
        } else {
            Button(modifier = Modifier.bounceClick(), onClick = {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // The package URI opens this app's own entry in the access settings.
                    settingsLauncher.launch(Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:${context.packageName}")))
                } else {
                    // A denial sets isGranted to false and keeps the button on screen.
                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }) {
                Text(text = stringResource(id = R.string.grant_storage_permission))
            }
        }
    }
}

/**
 * Same test for both paths: the all-files manager flag on Android 11 and later, the write
 * permission before that.
 */
private fun hasStorageAccess(context: Context): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        Environment.isExternalStorageManager()
    } else {
        ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }
}
