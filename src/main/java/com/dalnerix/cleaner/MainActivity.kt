/*
 * Decides on each create from the stored startup flag, and draws nothing before that choice is
 * made.
 */
package com.dalnerix.cleaner

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.dalnerix.android.libs.apptoolkit.data.datastore.CommonDataStore
import com.dalnerix.cleaner.app.clean.home.ui.HomeScreen
import com.dalnerix.cleaner.app.clean.home.ui.HomeViewModel
import com.dalnerix.cleaner.app.onboarding.ui.OnboardingActivity
import com.dalnerix.cleaner.core.ui.theme.AppTheme
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The launcher: onboarding on the first launch, the home screen after it.
 */
class MainActivity : ComponentActivity() {
    /**
     * Resolved lazily from Koin, so it is created only when the home screen is shown.
     */
    private val homeViewModel: HomeViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // runBlocking waits on the main thread for the first stored value, so the right screen is
        // picked before any content is set.
        val isFirstLaunch = runBlocking { CommonDataStore.getInstance(this@MainActivity).startup.first() }
        if (isFirstLaunch) {
            startActivity(Intent(this, OnboardingActivity::class.java))
            // finish removes this activity so back from onboarding does not return here; return
            // skips setContent.
            finish()
            return
        }
        setContent {
            AppTheme {
                HomeScreen(viewModel = homeViewModel)
            }
        }
    }
}
