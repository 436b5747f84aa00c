/*
 * Walks OnboardingActivity page by page with Compose clicks and checks the effect of each page on
 * the stores and on the activity started next. launch keeps the activity for Robolectric shadow
 * checks and presses Next a given number of times, so a test can start on the theme (1), consent
 * (2) or storage (3) page. Saves happen after the clicks, so reads of stored values go through
 * awaitStored, which polls until the value is true. setUp clears the stores and registers an
 * external directory before every test.
 */
package com.dalnerix.cleaner

import android.app.Activity
import android.app.AppOpsManager
import android.net.Uri
import android.provider.Settings
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dalnerix.android.libs.apptoolkit.data.datastore.CommonDataStore
import com.dalnerix.cleaner.app.onboarding.ui.OnboardingActivity
import com.dalnerix.cleaner.core.data.datastore.DataStore
import com.google.firebase.Firebase
import com.google.firebase.app
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppOpsManager
import org.robolectric.shadows.ShadowEnvironment

@RunWith(AndroidJUnit4::class)
class OnboardingTest {
    @get:Rule val composeRule = createEmptyComposeRule()
    private lateinit var activity: Activity
    /**
     * A getter, so each use fetches the instance through getInstance.
     */
    private val commonDataStore get() = CommonDataStore.getInstance(context)

    @Before fun setUp() {
        clearStores()
        // Registers an external storage directory with Robolectric's Environment shadow, so code
        // that looks for external storage finds one.
        ShadowEnvironment.addExternalDir("storage")
    }
    @After fun tearDown() = stopKoin()

    private fun launch(nextClicks: Int = 0): ActivityScenario<OnboardingActivity> {
        val scenario = ActivityScenario.launch(OnboardingActivity::class.java)
        scenario.onActivity { activity = it }
        repeat(nextClicks) { composeRule.onNodeWithText("Next").performClick() }
        return scenario
    }

    /**
     * Each poll runs the read to completion with runBlocking and takes the current stored value.
     */
    private fun awaitStored(read: suspend () -> Boolean) = composeRule.awaitUntil { runBlocking { read() } }

    private fun waitForHomeStarted() {
        // peek leaves the started intent in place, so the next step can still take it with
        // nextStartedActivity.
        composeRule.awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Onboarding must finish itself once home is started.
        assertTrue(activity.isFinishing)
        // startup becomes false once onboarding ends, whether through Finish or Skip.
        assertFalse(runBlocking { commonDataStore.startup.first() })
    }

    @Test
    fun pagesWalkForwardAndBackThenFinishOpensHome() = launch().use {
        composeRule.onNodeWithText("Welcome to Cleaner").assertExists()
        // The first page has no Previous button.
        composeRule.onNodeWithText("Previous").assertDoesNotExist()
        composeRule.onNodeWithText("Next").performClick()
        composeRule.onNodeWithText("Choose your theme").assertExists()
        composeRule.onNodeWithText("Next").performClick()
        composeRule.onNodeWithText("Usage and diagnostics").assertExists()
        composeRule.onNodeWithText("Next").performClick()
        composeRule.onNodeWithText("Storage access").assertExists()
        composeRule.onNodeWithText("Previous").performClick()
        composeRule.onNodeWithText("Usage and diagnostics").assertExists()
        composeRule.onNodeWithText("Next").performClick()
        composeRule.onNodeWithText("Next").performClick()
        composeRule.onNodeWithText("You're all set").assertExists()
        // The last page has no Skip, and startup is still true until Finish is pressed.
        composeRule.onNodeWithText("Skip").assertDoesNotExist()
        assertTrue(runBlocking { commonDataStore.startup.first() })
        composeRule.onNodeWithText("Finish").performClick()
        waitForHomeStarted()
    }

    @Test
    fun skipSavesStartupAndOpensHome() = launch().use {
        composeRule.onNodeWithText("Skip").performClick()
        waitForHomeStarted()
    }

    @Test
    fun themeChoiceIsSaved() = launch(nextClicks = 1).use {
        composeRule.onNodeWithText("Dark").performClick()
        composeRule.onNodeWithText("AMOLED black").performClick()
        // The test waits for AMOLED to be stored and then expects themeMode to already read
        // "dark".
        awaitStored { commonDataStore.amoledMode.first() }
        assertEquals("dark", runBlocking { commonDataStore.themeMode.first() })
        composeRule.onNodeWithText("Light").performClick()
        awaitStored { commonDataStore.themeMode.first() == "light" }
    }

    @Test
    fun consentSwitchesAreSavedAndAdvancedSectionExpands() = launch(nextClicks = 2).use {
        val usage = composeRule.onNodeWithText("Usage and diagnostics")
        // The consent switches start on, matching the default = true used by the reads below.
        usage.assertIsOn()
        usage.performClick()
        awaitStored { !commonDataStore.usageAndDiagnostics(default = true).first() }
        usage.assertIsOff()

        composeRule.onNodeWithText("Analytics storage").assertDoesNotExist()
        composeRule.onNodeWithText("Advanced privacy settings").performClick()
        val analytics = composeRule.onNodeWithText("Analytics storage")
        analytics.assertIsOn()
        analytics.performClick()
        awaitStored { !commonDataStore.analyticsConsent(default = true).first() }
        analytics.assertIsOff()
        // Turning analytics off leaves ad storage consent on.
        assertTrue(runBlocking { commonDataStore.adStorageConsent(default = true).first() })
        // Firebase keeps the consent it is sent as "G1", then ad storage and analytics storage, in
        // the context of the first Firebase app of this process.
        val measurement = Firebase.app.applicationContext.getSharedPreferences("com.google.android.gms.measurement.prefs", 0)
        // Polled, because the consent reaches Firebase's preferences asynchronously after the
        // click.
        composeRule.awaitUntil { measurement.getString("consent_settings", null) == "G110" }

        // A second tap collapses the advanced section again.
        composeRule.onNodeWithText("Advanced privacy settings").performClick()
        composeRule.onNodeWithText("Analytics storage").assertDoesNotExist()
    }

    @Test
    fun storagePageAsksForAllFilesAccessAndSavesTheGrant() {
        val appOps = shadowOf(context.getSystemService(AppOpsManager::class.java))
        // MODE_ERRORED makes all-files access read as not granted, so the page offers Grant
        // access.
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.applicationInfo.uid, context.packageName, AppOpsManager.MODE_ERRORED)
        launch(nextClicks = 3).use { checkStoragePage(appOps) }
    }

    private fun checkStoragePage(appOps: ShadowAppOpsManager) {
        composeRule.onNodeWithText("Grant access").performClick()
        // The button starts the settings screen for a result, and the shadow records the request
        // so the test can answer it.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, request.intent.action)
        // The package URI opens the settings page for this app only.
        assertEquals(Uri.parse("package:com.dalnerix.cleaner"), request.intent.data)
        // Nothing is saved while the request is still open.
        assertFalse(runBlocking { DataStore(context).storagePermissionGranted.first() })

        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.applicationInfo.uid, context.packageName, AppOpsManager.MODE_ALLOWED)
        // The mode is switched to MODE_ALLOWED before the result arrives, so a check run on the
        // result sees the grant.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        composeRule.onNodeWithText("Storage access granted").assertExists()
        composeRule.onNodeWithText("Grant access").assertDoesNotExist()
        // The grant is also written to the cleaner's own DataStore, read here through a fresh
        // wrapper over the same store.
        awaitStored { DataStore(context).storagePermissionGranted.first() }
    }
}
