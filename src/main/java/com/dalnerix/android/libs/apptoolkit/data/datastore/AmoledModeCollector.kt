/*
 * Maps each Preferences snapshot to the stored AMOLED flag and emits it to the wrapped collector.
 */
package com.dalnerix.android.libs.apptoolkit.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class AmoledModeCollector(
    private val collector: FlowCollector<Boolean>,
    private val store: CommonDataStore,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key reads as null, not true, so this stays false until true is stored.
        val amoled = value[store.amoledModeKey] == true
        collector.emit(amoled)
    }
}
