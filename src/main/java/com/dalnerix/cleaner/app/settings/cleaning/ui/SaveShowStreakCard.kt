package com.dalnerix.cleaner.app.settings.cleaning.ui

import com.dalnerix.cleaner.core.data.datastore.DataStore

/**
 * Hiding the card leaves the stored hide-until value untouched; only enabling resets it.
 */
internal suspend fun saveShowStreakCard(dataStore: DataStore, isChecked: Boolean) {
    dataStore.saveShowStreakCard(isChecked)
    // Showing the card again clears any pending hide period.
    if (isChecked) {
        dataStore.saveStreakHideUntil(0L)
    }
}
