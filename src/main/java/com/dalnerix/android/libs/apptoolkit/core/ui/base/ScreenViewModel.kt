/*
 * Base view model that keeps a screen's state in one flow seeded with the initial state.
 * Subclasses handle input in onEvent and start work through launch.
 */
package com.dalnerix.android.libs.apptoolkit.core.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalnerix.android.libs.apptoolkit.core.domain.model.ui.UiStateScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Base of the screens' view models: one state flow, and events sent in through [onEvent].
 */
abstract class ScreenViewModel<Data, Event, Action>(initialState: UiStateScreen<Data>) : ViewModel() {
    val screenState: MutableStateFlow<UiStateScreen<Data>> = MutableStateFlow(initialState)

    /**
     * Runs in viewModelScope, so the job is cancelled when the view model is cleared.
     */
    protected fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)

    abstract fun onEvent(event: Event)
}
