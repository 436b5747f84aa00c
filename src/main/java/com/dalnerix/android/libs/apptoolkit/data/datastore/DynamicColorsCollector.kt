/*
 * Maps each Preferences snapshot to the dynamic-colors flag and emits it to the wrapped collector.
 */
package com.dalnerix.android.libs.apptoolkit.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class DynamicColorsCollector(
    private val collector: FlowCollector<Boolean>,
    private val store: CommonDataStore,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key reads as null, not false, so dynamic colors default to true.
        val dynamicColors = value[store.dynamicColorsKey] != false
        collector.emit(dynamicColors)
    }
}
