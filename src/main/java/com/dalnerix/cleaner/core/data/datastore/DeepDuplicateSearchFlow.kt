/*
 * Maps each Preferences snapshot from the wrapped flow to the deep duplicate search flag, one
 * Boolean per snapshot. Every collect starts a new upstream collection, and equal values are
 * emitted again without de-duplication.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeepDuplicateSearchFlow(
    private val flow: Flow<Preferences>,
    private val store: DataStore,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(Collector(collector, store))
    }

    private class Collector(
        private val collector: FlowCollector<Boolean>,
        private val store: DataStore,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key reads as false, so the deep search stays off until a value is stored.
            val enabled: Boolean = value[store.deepDuplicateSearchKey] ?: false
            collector.emit(enabled)
        }
    }
}
