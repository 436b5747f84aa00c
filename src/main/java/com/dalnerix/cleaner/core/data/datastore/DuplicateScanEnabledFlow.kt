/*
 * Exposes the duplicate scan setting as a Flow of Boolean by reading one key from every
 * Preferences snapshot that the wrapped flow emits. Each collect call opens its own upstream
 * collection.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DuplicateScanEnabledFlow(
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
            // Unlike the other flags, an absent key defaults to true, so the scan counts as
            // enabled before anything is saved.
            val enabled: Boolean = value[store.duplicateScanEnabledKey] ?: true
            collector.emit(enabled)
        }
    }
}
