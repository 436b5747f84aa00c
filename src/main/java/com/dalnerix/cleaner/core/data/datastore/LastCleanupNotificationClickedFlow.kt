/*
 * Exposes the last cleanup notification click value as a Flow<Long>. Each collector is wrapped in
 * LastCleanupNotificationClickedFlowCollector before the upstream preferences flow is collected.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastCleanupNotificationClickedFlow(private val flow : Flow<Preferences> , private val dataStore : DataStore) : Flow<Long> {
    override suspend fun collect(collector : FlowCollector<Long>) {
        flow.collect(LastCleanupNotificationClickedFlowCollector(collector , dataStore))
    }
}
