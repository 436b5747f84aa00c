/*
 * Maps each Preferences snapshot to the stored set of favorite app strings and emits it
 * downstream.
 */
package com.dalnerix.android.libs.apptoolkit.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class FavoriteAppsCollector(
    private val collector: FlowCollector<Set<String>>,
    private val store: CommonDataStore,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key yields an empty set, so the downstream collector never receives null.
        val favoriteApps: Set<String> = value[store.favoriteAppsKey] ?: emptySet()
        collector.emit(favoriteApps)
    }
}
