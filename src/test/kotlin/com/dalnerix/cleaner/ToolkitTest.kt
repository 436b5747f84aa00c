/*
 * Exercises toolkit parts the app relies on: the About view model's snackbar events, the theme's
 * reaction to saved mode and AMOLED, the animated digit, the cache-cleaner content and shimmer
 * row, the bounce-click modifier with its setting, haptic ticks on pager swipes, and wrappers
 * around platform and Material calls. Compose content runs under createComposeRule. Queued
 * main-looper or composition work is flushed with looper idling, waitForIdle or awaitUntil before
 * state is asserted, because store writes and view model updates arrive asynchronously. Stores are
 * wiped before each test and Koin is stopped after it.
 */
package com.dalnerix.cleaner

import android.media.MediaCodecInfo
import android.os.Looper
import android.view.ContextThemeWrapper
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.width
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dalnerix.android.libs.apptoolkit.app.about.domain.model.actions.AboutEvents
import com.dalnerix.android.libs.apptoolkit.app.about.ui.AboutViewModel
import com.dalnerix.android.libs.apptoolkit.core.ui.components.digits.AnimatedDigit
import com.dalnerix.android.libs.apptoolkit.core.ui.components.modifiers.bounceClick
import com.dalnerix.android.libs.apptoolkit.core.ui.components.modifiers.hapticPagerSwipe
import com.dalnerix.android.libs.apptoolkit.core.utils.helpers.UiTextHelper
import com.dalnerix.android.libs.apptoolkit.data.datastore.CommonDataStore
import com.dalnerix.cleaner.app.clean.memory.ui.components.ComposableSingletonsMemoryManagerShimmerKt
import com.dalnerix.cleaner.app.clean.scanner.ui.components.CacheCleanerConstraintContent
import com.dalnerix.cleaner.core.ui.theme.AppTheme
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.ExternalSyntheticApiModelOutline0
import kotlinx.coroutines.runBlocking
import androidx.datastore.preferences.core.edit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ToolkitTest {
    @get:Rule val composeRule = createComposeRule()

    @Before fun setUp() = clearStores()
    @After fun tearDown() = stopKoin()

    @Test
    fun aboutEventsShowAndDismissTheCopiedSnackbar() {
        // The view model comes from the global Koin context, which must already be running for
        // get() to succeed.
        val viewModel = GlobalContext.get().get<AboutViewModel>()
        viewModel.onEvent(AboutEvents.CopyDeviceInfo)
        // Events are handled on the main looper, so it is idled before the state is read.
        shadowOf(Looper.getMainLooper()).idle()
        var state = viewModel.screenState.value
        assertEquals(UiTextHelper.StringResource(R.string.snack_device_info_copied), state.snackbar?.message)
        assertEquals(true, state.data?.showDeviceInfoCopiedSnackbar)

        // Dismissing clears the snackbar and resets the flag to false in the same state update.
        viewModel.onEvent(AboutEvents.DismissSnackbar)
        shadowOf(Looper.getMainLooper()).idle()
        state = viewModel.screenState.value
        assertNull(state.snackbar)
        assertEquals(false, state.data?.showDeviceInfoCopiedSnackbar)
    }

    @Test
    fun themeFollowsTheSavedModeAndAmoled() {
        val common = CommonDataStore.getInstance(context)
        runBlocking {
            common.saveThemeMode("dark")
            common.saveAmoledMode(true)
            // Dynamic colors are turned off so the scheme comes from the saved mode, and with dark
            // plus AMOLED the background is expected to be pure black.
            common.dataStore.edit { it[common.dynamicColorsKey] = false }
        }
        var background = Color.Unspecified
        composeRule.setContent { AppTheme { background = MaterialTheme.colorScheme.background } }
        // The saved values reach the theme through store flows only after composition, so the test
        // polls instead of asserting once.
        composeRule.awaitUntil { background == Color.Black }
        runBlocking { common.saveThemeMode("light") }
        // Any dark background, including black, has a low red channel, so red above 0.5 shows the
        // light scheme took effect.
        composeRule.awaitUntil { background != Color.Black && background.red > 0.5f }
    }

    @Test
    fun animatedDigitShowsTheNewDigit() {
        val digit = mutableStateOf('3')
        composeRule.setContent { AnimatedDigit(digit = digit.value) }
        composeRule.onNodeWithText("3").assertExists()
        // Changing the state recomposes the digit, and once the transition settles only the new
        // character may remain in the tree.
        digit.value = '4'
        composeRule.onNodeWithText("4").assertExists()
        composeRule.onNodeWithText("3").assertDoesNotExist()
    }

    @Test
    fun cacheCleanerContentAndShimmerRender() {
        var scans = 0
        composeRule.setContent {
            Column {
                // The fixed 300 dp size gives the constraint layout room to place its content, and
                // scans counts scan callbacks.
                ConstraintLayout(modifier = Modifier.size(300.dp)) { CacheCleanerConstraintContent(onScanClick = { scans++ }) }
                // The shimmer row is given the Column scope as its receiver, which is why it is
                // rendered inside the Column.
                ComposableSingletonsMemoryManagerShimmerKt.rowPlaceholder(this)
            }
        }
        composeRule.onNodeWithText("W.I.P").assertExists()
        // One click must give exactly one callback.
        composeRule.onNodeWithText("Scan cache").performClick()
        assertEquals(1, scans)
    }

    @Test
    fun bounceClickShrinksWhilePressedUnlessTurnedOff() {
        composeRule.setContent { Box(modifier = Modifier.size(100.dp).bounceClick().testTag("box")) }
        val box = composeRule.onNodeWithTag("box")
        val width = box.getBoundsInRoot().width
        // While pressed the box's bounds must shrink, and after release they must return to
        // exactly the starting width.
        box.performTouchInput { down(center) }
        composeRule.waitForIdle()
        assertTrue(box.getBoundsInRoot().width < width)
        box.performTouchInput { up() }
        composeRule.waitForIdle()
        assertEquals(width, box.getBoundsInRoot().width)

        val common = CommonDataStore.getInstance(context)
        // With bouncy buttons switched off, a press must leave the size unchanged; the wait lets
        // the new setting reach composition before the press.
        runBlocking { common.dataStore.edit { it[common.bouncyButtonsKey] = false } }
        composeRule.waitForIdle()
        box.performTouchInput { down(center) }
        composeRule.waitForIdle()
        assertEquals(width, box.getBoundsInRoot().width)
    }

    @Test
    fun pagerSwipeGivesOneHapticTickPerPage() {
        val ticks = mutableListOf<HapticFeedbackType>()
        lateinit var pagerState: PagerState
        composeRule.setContent {
            // A recording fake replaces the haptics, so every feedback type requested by the
            // modifier is captured.
            CompositionLocalProvider(LocalHapticFeedback provides object : HapticFeedback {
                override fun performHapticFeedback(hapticFeedbackType: HapticFeedbackType) {
                    ticks += hapticFeedbackType
                }
            }) {
                pagerState = rememberPagerState(pageCount = { 3 })
                HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize().hapticPagerSwipe(pagerState)) { Text("page $it") }
            }
        }
        composeRule.waitForIdle()
        // Composing the pager at rest must request no feedback.
        assertEquals(0, ticks.size)
        // One settled move from page 0 to page 2 is expected to give a single TextHandleMove tick,
        // even though it passes two pages.
        runBlocking { composeRule.awaitIdle(); pagerState.scrollToPage(2) }
        composeRule.waitForIdle()
        assertEquals(listOf(HapticFeedbackType.TextHandleMove), ticks)
    }

    @Test
    fun apiWrappersForwardToTheirCalls() {
        // The comparator sorts in descending order, so poll returns the largest value: from 1, 3
        // and 2 it returns 3.
        val queue = ExternalSyntheticApiModelOutline0.createPriorityQueue(compareByDescending<Any> { it as Int })
        queue.addAll(listOf(1, 3, 2))
        assertEquals(3, queue.poll())
        // The wrapper must return a point equal to one built directly from the same width, height
        // and frame rate.
        assertEquals(MediaCodecInfo.VideoCapabilities.PerformancePoint(1920, 1080, 30), ExternalSyntheticApiModelOutline0.createPerformancePoint(1920, 1080, 30))
        assertNotNull(ExternalSyntheticApiModelOutline0.createResourcesLoader())

        // The Material views below need a Material3 theme to be created, so they are built on a
        // context wrapped with one.
        val themed = ContextThemeWrapper(context, com.google.android.material.R.style.Theme_Material3_Light)
        val textInput = TextInputLayout(themed)
        assertEquals(textInput.autofillId, ExternalSyntheticApiModelOutline0.getTextInputAutofillId(textInput))
        val appBar = AppBarLayout(themed)
        // The flag set through the wrapper must read back as true from the view itself.
        ExternalSyntheticApiModelOutline0.setAppBarKeyboardCluster(appBar, true)
        assertTrue(appBar.isKeyboardNavigationCluster)
    }
}
