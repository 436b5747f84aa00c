/*
 * Reads the show-streak-card flag from each preference snapshot and passes it downstream.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ShowStreakCardFlowCollector(
    private val collector : FlowCollector<Boolean> ,
    private val store : DataStore
) : FlowCollector<Preferences> {
    override suspend fun emit(value : Preferences) {
        // A missing key counts as true, so the card shows until false is written.
        collector.emit(value[store.showStreakCardKey] ?: true)
    }
}
