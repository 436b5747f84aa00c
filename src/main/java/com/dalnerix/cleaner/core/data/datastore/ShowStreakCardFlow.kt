/*
 * Converts a stream of preference snapshots into a stream of the flag that says whether the streak
 * card is shown.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShowStreakCardFlow(
    private val flow : Flow<Preferences> ,
    private val store : DataStore
) : Flow<Boolean> {
    override suspend fun collect(collector : FlowCollector<Boolean>) {
        // Every collection starts a new upstream collection, and each snapshot produces one
        // Boolean, with repeats kept.
        flow.collect(ShowStreakCardFlowCollector(collector , store))
    }
}
