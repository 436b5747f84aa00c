package com.dalnerix.android.libs.apptoolkit.app.about.domain.model.events

/**
 * One-off actions of the About screen; it sends none yet.
 */
sealed interface AboutActions
