/*
 * Wraps one Preferences DataStore file, common_settings, behind a process-wide singleton. Each
 * setting is exposed as a Flow plus a suspend save. Every flow derives from dataStore.data, which
 * emits again after each write, so a save reaches every collector. All writes go through one
 * generic edit. The consent getters take the value to use while their key has never been written.
 */
package com.dalnerix.android.libs.apptoolkit.data.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * The delegate gives one DataStore per file name in the process; opening a second DataStore on the
 * same file fails.
 */
private val Context.commonDataStore: DataStore<Preferences> by preferencesDataStore(name = "common_settings")

/**
 * The toolkit's preferences: start-up, theme and consent choices. One instance per process.
 */
class CommonDataStore private constructor(context: Context) {
    // Built from the application context, so the singleton holds no Activity.
    internal val dataStore: DataStore<Preferences> = context.applicationContext.commonDataStore

    // The key names are what is stored on disk; renaming one orphans the values already saved
    // under the old name.
    val startupKey = booleanPreferencesKey("startup")
    val themeModeKey = stringPreferencesKey("theme_mode")
    val amoledModeKey = booleanPreferencesKey("amoled_mode")
    val dynamicColorsKey = booleanPreferencesKey("dynamic_colors")
    val bouncyButtonsKey = booleanPreferencesKey("bouncy_buttons")
    val favoriteAppsKey = stringSetPreferencesKey("favorite_apps")
    // The consent keys are private: read them through the functions that take a default, and write
    // them through the save functions.
    private val usageAndDiagnosticsKey = booleanPreferencesKey("usage_and_diagnostics")
    private val analyticsConsentKey = booleanPreferencesKey("analytics_consent")
    private val adStorageConsentKey = booleanPreferencesKey("ad_storage_consent")
    private val adUserDataConsentKey = booleanPreferencesKey("ad_user_data_consent")
    private val adPersonalizationConsentKey = booleanPreferencesKey("ad_personalization_consent")

    // Each flow is cold, so every collector starts its own collection of dataStore.data and passes
    // each snapshot to a collector object built with the output flow and this store.
    val startup: Flow<Boolean> = flow { dataStore.data.collect(StartupCollector(this, this@CommonDataStore)) }
    val themeMode: Flow<String?> = flow { dataStore.data.collect(ThemeModeCollector(this, this@CommonDataStore)) }
    val amoledMode: Flow<Boolean> = flow { dataStore.data.collect(AmoledModeCollector(this, this@CommonDataStore)) }
    val dynamicColors: Flow<Boolean> = flow { dataStore.data.collect(DynamicColorsCollector(this, this@CommonDataStore)) }
    val bouncyButtons: Flow<Boolean> = flow { dataStore.data.collect(BouncyButtonsCollector(this, this@CommonDataStore)) }
    val favoriteApps: Flow<Set<String>> = flow { dataStore.data.collect(FavoriteAppsCollector(this, this@CommonDataStore)) }

    // Example: with nothing saved and default true, the flow emits true; after
    // saveUsageAndDiagnostics(false), it emits false whatever the default is.
    fun usageAndDiagnostics(default: Boolean): Flow<Boolean> = dataStore.data.map { it[usageAndDiagnosticsKey] ?: default }
    fun analyticsConsent(default: Boolean): Flow<Boolean> = dataStore.data.map { it[analyticsConsentKey] ?: default }
    fun adStorageConsent(default: Boolean): Flow<Boolean> = dataStore.data.map { it[adStorageConsentKey] ?: default }
    fun adUserDataConsent(default: Boolean): Flow<Boolean> = dataStore.data.map { it[adUserDataConsentKey] ?: default }
    fun adPersonalizationConsent(default: Boolean): Flow<Boolean> = dataStore.data.map { it[adPersonalizationConsentKey] ?: default }

    // All saves suspend and must run in a coroutine; save ties the value type to the key's type.
    suspend fun saveStartup(isStartup: Boolean) = save(startupKey, isStartup)
    suspend fun saveThemeMode(mode: String) = save(themeModeKey, mode)
    suspend fun saveAmoledMode(isChecked: Boolean) = save(amoledModeKey, isChecked)
    suspend fun saveUsageAndDiagnostics(newStatus: Boolean) = save(usageAndDiagnosticsKey, newStatus)
    suspend fun saveAnalyticsConsent(newStatus: Boolean) = save(analyticsConsentKey, newStatus)
    suspend fun saveAdStorageConsent(newStatus: Boolean) = save(adStorageConsentKey, newStatus)
    suspend fun saveAdUserDataConsent(newStatus: Boolean) = save(adUserDataConsentKey, newStatus)
    suspend fun saveAdPersonalizationConsent(newStatus: Boolean) = save(adPersonalizationConsentKey, newStatus)

    private suspend fun <T> save(key: Preferences.Key<T>, value: T) {
        // edit applies the change as one transaction and suspends until it is written; an I/O
        // failure is thrown to the caller.
        dataStore.edit { preferences -> preferences[key] = value }
    }

    companion object {
        /**
         * Volatile so a thread sees an instance published by another thread without taking the
         * lock.
         */
        @Volatile
        private var instance: CommonDataStore? = null

        /**
         * Double-checked locking: the fast path skips the lock, and the second check inside it
         * stops two threads creating two stores. Only the first caller's context is used.
         */
        fun getInstance(context: Context): CommonDataStore {
            return instance ?: synchronized(this) {
                instance ?: CommonDataStore(context).also { instance = it }
            }
        }
    }
}
