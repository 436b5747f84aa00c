/*
 * Forwards one Boolean per Preferences snapshot to the wrapped collector, looked up with store's
 * office key.
 */
package com.dalnerix.cleaner.core.data.datastore

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class DeleteOfficeFilesFlowCollector(
    private val collector : FlowCollector<Boolean> ,
    private val store : DataStore
) : FlowCollector<Preferences> {
    /**
     * Example: a stored false emits false, while a stored true or no entry at all emits true.
     */
    override suspend fun emit(value : Preferences) {
        // A missing key counts as enabled
        collector.emit(value[store.deleteOfficeFilesKey] != false)
    }
}
