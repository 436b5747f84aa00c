/*
 * One flag the app supplies: whether this is a debug build.
 */
package com.dalnerix.android.libs.apptoolkit.app.settings.utils.providers

/**
 * Build details that only the app knows, handed to the toolkit's screens.
 */
interface BuildInfoProvider {
    val isDebugBuild: Boolean
}
