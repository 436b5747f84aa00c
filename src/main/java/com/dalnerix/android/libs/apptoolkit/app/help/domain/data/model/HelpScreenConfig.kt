/*
 * Carries an app version name and code, defaulting to empty and zero.
 */
package com.dalnerix.android.libs.apptoolkit.app.help.domain.data.model

data class HelpScreenConfig(
    val versionName: String = "",
    val versionCode: Int = 0
)
