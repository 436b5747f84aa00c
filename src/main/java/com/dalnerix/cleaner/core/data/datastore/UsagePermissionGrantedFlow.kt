/*
 * Reads the usage-permission flag from every Preferences snapshot and emits one Boolean per
 * snapshot, passing repeats downstream unchanged.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UsagePermissionGrantedFlow(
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
            // An absent key yields false, which means "not granted". Code that needs the real
            // permission state must record a value first.
            val granted: Boolean = value[store.usagePermissionGrantedKey] ?: false
            collector.emit(granted)
        }
    }
}
