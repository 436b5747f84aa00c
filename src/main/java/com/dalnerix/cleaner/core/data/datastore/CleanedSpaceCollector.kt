/*
 * Turns each preferences snapshot into the stored cleaned-space count and forwards exactly one
 * Long per snapshot to the downstream collector.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

internal class CleanedSpaceCollector(
    private val downstream: FlowCollector<Long>,
    private val dataStore: DataStore
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // When nothing is stored yet, 0 is emitted rather than skipping the snapshot.
        val cleaned = value[dataStore.cleanedSpaceKey] ?: 0L
        downstream.emit(cleaned)
    }
}
