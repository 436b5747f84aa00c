/*
 * Reads the font-file flag from each preference snapshot and sends it downstream once per
 * snapshot, without removing repeats.
 */
package com.dalnerix.cleaner.core.data.datastore

import kotlinx.coroutines.flow.FlowCollector

class DeleteFontFilesFlowCollector(
    private val collector: FlowCollector<Boolean>,
    private val dataStore: DataStore,
) : FlowCollector<androidx.datastore.preferences.core.Preferences> {
    override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) {
        // A missing entry counts as enabled
        val storedValue = value[dataStore.deleteFontFilesKey]
        // Only a stored false disables the flag; null and true both emit true.
        collector.emit(storedValue != false)
    }
}
