package com.dalnerix.android.libs.apptoolkit.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class AmoledModeCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val store: CommonDataStore,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val preferences = value as Preferences
        // Comparing with true makes a missing key read as false, so AMOLED stays off until it is
        // saved.
        val amoled = preferences[store.amoledModeKey] == true
        collector.emit(amoled)
    }
}
