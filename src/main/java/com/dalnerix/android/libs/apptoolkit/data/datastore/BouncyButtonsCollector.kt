/*
 * Maps each Preferences snapshot to the bouncy-buttons flag and emits it to the wrapped collector.
 */
package com.dalnerix.android.libs.apptoolkit.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class BouncyButtonsCollector(
    private val collector: FlowCollector<Boolean>,
    private val store: CommonDataStore,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key reads as null, not false, so the flag defaults to true.
        val bouncyButtons = value[store.bouncyButtonsKey] != false
        collector.emit(bouncyButtons)
    }
}
