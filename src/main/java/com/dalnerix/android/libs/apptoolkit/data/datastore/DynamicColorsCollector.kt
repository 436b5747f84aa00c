package com.dalnerix.android.libs.apptoolkit.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class DynamicColorsCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val store: CommonDataStore,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val preferences = value as Preferences
        // A missing key counts as enabled, so only a stored false turns dynamic colors off.
        val dynamicColors = preferences[store.dynamicColorsKey] != false
        collector.emit(dynamicColors)
    }
}
