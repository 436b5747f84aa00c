/*
 * Converts a stream of preference snapshots into a stream of the stored streak count.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StreakCountFlow(
    private val flow : Flow<Preferences> ,
    private val store : DataStore
) : Flow<Int> {
    override suspend fun collect(collector : FlowCollector<Int>) {
        // Every collection starts a new upstream collection, and each snapshot produces one Int,
        // even when it is unchanged.
        flow.collect(StreakCountFlowCollector(collector , store))
    }
}
