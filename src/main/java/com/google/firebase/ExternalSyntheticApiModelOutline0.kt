/*
 * Groups one-line static forwarders, each passing its arguments straight to a single framework or
 * Material constructor, method, property or cast and returning that result unchanged. None checks
 * the API level itself, so every caller must only invoke a forwarder when the device supports the
 * API behind it. The methods share no state and need no call order.
 */
package com.google.firebase

import android.content.res.loader.ResourcesLoader
import android.media.AudioRouting
import android.media.MediaCodecInfo
import android.view.ViewStructure
import android.view.autofill.AutofillId

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.navigation.NavigationBarItemView
import com.google.android.material.search.SearchBar
import com.google.android.material.textfield.TextInputLayout

import java.util.Comparator
import java.util.PriorityQueue

/**
 * Static wrappers around framework and Material calls that need newer API levels.
 */
object ExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun createPerformancePoint(width: Int, height: Int, frameRate: Int): MediaCodecInfo.VideoCapabilities.PerformancePoint {
        return MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate)
    }

    @JvmStatic
    fun createPriorityQueue(comparator: Comparator<in Any>?): PriorityQueue<in Any> {
        return PriorityQueue(comparator)
    }

    @JvmStatic
    fun createResourcesLoader(): ResourcesLoader {
        return ResourcesLoader()
    }

    @JvmStatic
    fun noOpApiGuardA() {
    }

    @JvmStatic
    fun setAppBarKeyboardCluster(appBarLayout: AppBarLayout, isKeyboardNavigationCluster: Boolean) {
        // Marks the app bar as a keyboard navigation cluster when true, so focus can jump to it as
        // a group.
        appBarLayout.setKeyboardNavigationCluster(isKeyboardNavigationCluster)
    }

    @JvmStatic
    fun getTextInputAutofillId(textInputLayout: TextInputLayout): AutofillId? {
        // Nullable because the view may not have an autofill ID to report.
        return textInputLayout.autofillId
    }

    @JvmStatic
    fun setBottomAppBarAmbientShadowColor(bottomAppBar: BottomAppBar, ambientShadowColor: Int) {
        // Property syntax calls the view's setter, and the int is a packed ARGB color.
        bottomAppBar.outlineAmbientShadowColor = ambientShadowColor
    }

    @JvmStatic
    fun setBottomAppBarSpotShadowColor(bottomAppBar: BottomAppBar, spotShadowColor: Int) {
        bottomAppBar.outlineSpotShadowColor = spotShadowColor
    }

    @JvmStatic
    fun setNavItemDefaultFocusHighlight(navigationBarItemView: NavigationBarItemView, defaultFocusHighlightEnabled: Boolean) {
        navigationBarItemView.setDefaultFocusHighlightEnabled(defaultFocusHighlightEnabled)
    }

    @JvmStatic
    fun toRoutingChangedListener(listener: Any?): AudioRouting.OnRoutingChangedListener? {
        // A null listener passes through as null, while any non-null object that does not
        // implement the interface throws ClassCastException.
        return listener as AudioRouting.OnRoutingChangedListener?
    }

    @JvmStatic
    fun provideTextInputAutofillStructure(textInputLayout: TextInputLayout, structure: ViewStructure, flags: Int) {
        textInputLayout.onProvideAutofillStructure(structure, flags)
    }

    @JvmStatic
    fun noOpApiGuardB() {
    }

    @JvmStatic
    fun provideTextInputVirtualStructure(textInputLayout: TextInputLayout, structure: ViewStructure, flags: Int) {
        // Unlike provideTextInputAutofillStructure, this fills the structure through the
        // virtual-structure callback rather than the view's own autofill structure.
        textInputLayout.onProvideAutofillVirtualStructure(structure, flags)
    }

    @JvmStatic
    fun noOpApiGuardC() {
    }

    @JvmStatic
    fun noOpApiGuardD() {
    }

    @JvmStatic
    fun setSearchBarHandwritingOffsets(searchBar: SearchBar, handwritingBoundsOffsetLeft: Float, handwritingBoundsOffsetTop: Float, handwritingBoundsOffsetRight: Float, handwritingBoundsOffsetBottom: Float) {
        // Offsets are forwarded unchanged in left, top, right, bottom order, so swapping arguments
        // at a call site silently moves the wrong edge.
        searchBar.setHandwritingBoundsOffsets(
            handwritingBoundsOffsetLeft,
            handwritingBoundsOffsetTop,
            handwritingBoundsOffsetRight,
            handwritingBoundsOffsetBottom
        )
    }

    @JvmStatic
    fun setSearchBarHandwritingDelegatorCallback(searchBar: SearchBar, callback: Runnable?) {
        searchBar.setHandwritingDelegatorCallback(callback)
    }
}
