package com.dalnerix.android.libs.apptoolkit.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class FavoriteAppsCollector<T>(
    private val collector: FlowCollector<Set<String>>,
    private val store: CommonDataStore,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val preferences = value as Preferences
        // An unset key yields an empty set rather than null, so downstream code never handles a
        // missing value.
        val favoriteApps: Set<String> = preferences[store.favoriteAppsKey] ?: emptySet()
        collector.emit(favoriteApps)
    }
}
