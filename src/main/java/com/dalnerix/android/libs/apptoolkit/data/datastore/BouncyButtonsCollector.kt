package com.dalnerix.android.libs.apptoolkit.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class BouncyButtonsCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val store: CommonDataStore,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val preferences = value as Preferences
        // Only a stored false disables bouncy buttons, so an unset key counts as on.
        val bouncyButtons = preferences[store.bouncyButtonsKey] != false
        collector.emit(bouncyButtons)
    }
}
