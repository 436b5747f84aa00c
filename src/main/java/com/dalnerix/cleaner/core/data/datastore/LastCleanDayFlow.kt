/*
 * Converts a stream of preference snapshots into a stream of the last clean day, stored as a Long.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastCleanDayFlow(
    private val flow : Flow<Preferences> ,
    private val store : DataStore
) : Flow<Long> {
    override suspend fun collect(collector : FlowCollector<Long>) {
        // Each collection of this flow collects the upstream once more, and it emits one value per
        // snapshot without dropping repeats.
        flow.collect(LastCleanDayFlowCollector(collector , store))
    }
}
