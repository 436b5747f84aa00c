/*
 * Turns each Preferences snapshot into the stored storage-permission flag. Emission suspends
 * inside the upstream emit, so a slow downstream collector also slows the preferences flow.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StoragePermissionGrantedFlow(
    private val flow: Flow<Preferences>,
    private val store: DataStore,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // The wrapper adds no buffering or threading and runs the upstream collection in the
        // caller's coroutine.
        flow.collect(Collector(collector, store))
    }

    private class Collector(
        private val collector: FlowCollector<Boolean>,
        private val store: DataStore,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key reads as false, so permission counts as not granted until it is
            // recorded.
            val granted: Boolean = value[store.storagePermissionGrantedKey] ?: false
            collector.emit(granted)
        }
    }
}
