/*
 * Converts a stream of preference snapshots into a stream of when the last cleanup notification
 * was shown, as a Long.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastCleanupNotificationFlow(
    private val flow : Flow<Preferences> ,
    private val store : DataStore
) : Flow<Long> {
    override suspend fun collect(collector : FlowCollector<Long>) {
        // Every collection starts a new upstream collection, and each snapshot produces one
        // emission, even if the value did not change.
        flow.collect(LastCleanupNotificationFlowCollector(collector , store))
    }
}
