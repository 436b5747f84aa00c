/*
 * Shows onboarding as a horizontal pager over pages taken from an OnboardingProvider, which is
 * resolved from the current Koin scope. The pager's current page is written to OnboardingViewModel
 * and read back from it as the initial page when the pager state is created. The Skip button in
 * the top bar and the Next button on the last page both finish the same way: they save the startup
 * flag as false, then call the provider's onOnboardingFinished. Both bars are composed only when
 * the provider returned at least one page. Each page draws either the default layout or its own
 * composable content.
 */
package com.dalnerix.android.libs.apptoolkit.app.oboarding.ui

import android.app.Activity
import android.view.SoundEffectConstants
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dalnerix.android.libs.apptoolkit.app.oboarding.domain.data.model.ui.OnboardingPage
import com.dalnerix.android.libs.apptoolkit.app.oboarding.ui.components.OnboardingBottomNavigation
import com.dalnerix.android.libs.apptoolkit.app.oboarding.ui.components.pages.OnboardingDefaultPageLayout
import com.dalnerix.android.libs.apptoolkit.app.oboarding.utils.interfaces.providers.OnboardingProvider
import com.dalnerix.android.libs.apptoolkit.core.ui.components.buttons.OutlinedIconButtonWithText
import com.dalnerix.android.libs.apptoolkit.core.ui.components.modifiers.hapticPagerSwipe
import com.dalnerix.android.libs.apptoolkit.data.datastore.CommonDataStore
import com.dalnerix.cleaner.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.currentKoinScope

@Composable
fun OnboardingScreen(
    activity: Activity
) {
    val scope = currentKoinScope()
    // Keyed on the Koin scope, so the provider is looked up once per scope rather than on every
    // recomposition.
    val provider = remember(scope) { scope.get<OnboardingProvider>() }
    // Built once when the screen enters composition; because remember has no key, a later change
    // of activity or provider does not rebuild the list.
    val pages = remember { provider.getOnboardingPages(activity) }
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    val viewModel: OnboardingViewModel = viewModel()
    val currentTabIndex: Int = viewModel.currentTabIndex
    // pageCount is a lambda the pager reads, so an empty list gives a pager with zero pages and no
    // page is composed; initialPage only matters when the state is first created.
    val pagerState: PagerState =
        rememberPagerState(initialPage = currentTabIndex, pageCount = { pages.size })

    // Restarts on each change of currentPage and copies it to the ViewModel; for example, swiping
    // from page 0 to page 1 stores 1.
    LaunchedEffect(key1 = pagerState.currentPage) {
        viewModel.currentTabIndex = pagerState.currentPage
    }

    // Both finishing paths, Skip and Next on the last page, use this store to persist the startup
    // flag.
    val commonDataStore = CommonDataStore.getInstance(activity)

    // The haptic feedback and view are captured here so the Skip click can give touch and sound
    // feedback.
    val haptic = LocalHapticFeedback.current
    val view = LocalView.current

    // onOnboardingFinished runs only after saveStartup returns, so the next screen reads the
    // saved flag.
    val onSkip = remember(coroutineScope, commonDataStore, provider, activity) {
        {
            // The coroutine runs in the composition's scope, so it is cancelled if the screen
            // leaves composition before the save completes.
            coroutineScope.launch {
                commonDataStore.saveStartup(isStartup = false)
                provider.onOnboardingFinished(activity)
            }
        }
    }

    Scaffold(
        topBar = {
            if (pages.isNotEmpty()) {
                // The title is empty, so the bar holds only the Skip action.
                TopAppBar(
                    title = {},
                    actions = {
                        AnimatedVisibility(
                            visible = pagerState.currentPage < pages.size - 1,
                            enter = slideInHorizontally(initialOffsetX = { it }) + fadeIn(),
                            exit = slideOutHorizontally(targetOffsetX = { it }) + fadeOut()
                        ) {
                            // Visible only before the last page; with 3 pages it shows on pages 0
                            // and 1 and slides out on page 2, where Next finishes instead.
                            OutlinedIconButtonWithText(
                                contentDescription = stringResource(id = R.string.skip_button_content_description),
                                buttonText = stringResource(id = R.string.skip_button_text),
                                // Plays click sound and haptic feedback before skipping
                                onClick = remember(view, haptic, onSkip) {
                                    {
                                        view.playSoundEffect(SoundEffectConstants.CLICK)
                                        haptic.performHapticFeedback(HapticFeedbackType.ContextClick)
                                        onSkip()
                                    }
                                },
                                icon = Icons.Filled.SkipNext
                            )
                        }
                    }
                )
            }
        },
        bottomBar = {
            if (pages.isNotEmpty()) {
                // On the last page "next" finishes the onboarding
                val handleNextClick: () -> Unit = remember(
                    pagerState,
                    pages,
                    coroutineScope,
                    commonDataStore,
                    provider,
                    activity
                ) {
                    {
                        // With 4 pages, Next on page 2 animates to page 3; on page 3 it saves the
                        // flag and then calls onOnboardingFinished, the same order as Skip.
                        if (pagerState.currentPage < pages.size - 1) {
                            coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                        } else {
                            coroutineScope.launch {
                                commonDataStore.saveStartup(isStartup = false)
                                provider.onOnboardingFinished(activity)
                            }
                        }
                    }
                }
                // Does nothing on page 0, so Previous never scrolls below the first page.
                val handlePreviousClick = remember(
                    pagerState,
                    coroutineScope
                ) {
                    {
                        if (pagerState.currentPage > 0) {
                            coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) }
                        }
                    }
                }

                // Receives the pager state itself so it can follow the current position, including
                // swipes.
                OnboardingBottomNavigation(
                    pagerState = pagerState,
                    pageCount = pages.size,
                    onNextClick = handleNextClick,
                    onPreviousClick = handlePreviousClick
                )
            }
        },
        content = { paddingValues: PaddingValues ->
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize()
                    .hapticPagerSwipe(pagerState = pagerState)
                    .padding(paddingValues = paddingValues)
            ) { page: Int ->
                when (val onboardingPage = pages[page]) {
                    is OnboardingPage.DefaultPage -> {
                        // Default pages are drawn by the shared layout from the page's data.
                        OnboardingDefaultPageLayout(page = onboardingPage)
                    }

                    is OnboardingPage.CustomPage -> {
                        // Custom pages supply their own composable, which runs inside the pager's
                        // padded, full-size area.
                        onboardingPage.content()
                    }
                }
            }
        }
    )
}
