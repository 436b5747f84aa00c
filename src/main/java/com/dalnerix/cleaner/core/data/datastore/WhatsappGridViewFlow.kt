/*
 * Maps each Preferences snapshot to the grid-view setting, emitting one Boolean per snapshot to
 * whoever collects. Each collect subscribes to the wrapped flow anew.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WhatsappGridViewFlow(
    private val flow: Flow<Preferences>,
    private val store: DataStore,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(Collector(collector, store))
    }

    private class Collector(
        private val collector: FlowCollector<Boolean>,
        private val store: DataStore,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key yields true, so the grid view is the default until false is stored.
            val enabled: Boolean = value[store.whatsappGridViewKey] ?: true
            collector.emit(enabled)
        }
    }
}
