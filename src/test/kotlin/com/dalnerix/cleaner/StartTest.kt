/*
 * Checks how MainActivity routes a launch. With the toolkit's startup flag at its default it
 * starts onboarding and finishes itself; once startup has been saved as false it stays open and
 * shows the home screen. Stores are wiped before each test and Koin is stopped after it.
 */
package com.dalnerix.cleaner

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dalnerix.android.libs.apptoolkit.data.datastore.CommonDataStore
import com.dalnerix.cleaner.app.onboarding.ui.OnboardingActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class StartTest {
    /**
     * An empty rule is used because the launched activity sets its own content; the rule is only
     * used to find nodes in it.
     */
    @get:Rule val composeRule = createEmptyComposeRule()

    @Before fun setUp() = clearStores()
    @After fun tearDown() = stopKoin()

    @Test
    fun firstLaunchOpensOnboarding() {
        // setup drives the activity through create, start and resume, and under Robolectric a
        // started intent is recorded rather than run, so the next started activity can be
        // inspected.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(OnboardingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun laterLaunchShowsHome() {
        // The flag is saved before launch, so the activity sees a launch that is not the first
        // one.
        runBlocking { CommonDataStore.getInstance(context).saveStartup(isStartup = false) }
        // use closes the scenario, which destroys the activity before the next test runs.
        ActivityScenario.launch(MainActivity::class.java).use {
            composeRule.onNodeWithText("Analyze").assertExists()
        }
    }
}
