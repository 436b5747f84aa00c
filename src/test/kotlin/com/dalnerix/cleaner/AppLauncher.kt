/*
 * Runs the app once under Robolectric with native graphics, so real pixels are drawn. MainActivity
 * is first built to find out whether it forwards to another activity. That target, or MainActivity
 * again when nothing was started, is then launched in an ActivityScenario that the compose rule
 * can attach to. After one second of the Compose clock, it prints the semantics texts and saves
 * the window as a PNG.
 */
package com.dalnerix.cleaner

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as the launcher does (README: "Start"): MainActivity, then the activity it opens,
 * prints the texts on screen and writes target/app.png. Not part of the test suite.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @get:Rule val composeRule = createEmptyComposeRule()

    /**
     * stopKoin clears the global Koin context, so a later test in the same JVM can start it again.
     */
    @After fun tearDown() = stopKoin()

    @Test
    fun start() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // This is the intent MainActivity fired during setup, or null when it stayed on its own
        // screen.
        val next = shadowOf(main).nextStartedActivity
        val scenario = if (next == null) ActivityScenario.launch(MainActivity::class.java) else ActivityScenario.launch<Activity>(next)
        scenario.use {
            // With autoAdvance off, the clock moves only when told. advanceTimeBy(1000) gives
            // animations and delayed effects exactly one second before the dump.
            composeRule.mainClock.autoAdvance = false
            composeRule.mainClock.advanceTimeBy(1000)
            // The unmerged tree keeps every Text node separate, so texts inside merged rows or
            // buttons are printed one per line.
            printTexts(composeRule.onRoot(useUnmergedTree = true).fetchSemanticsNode())
            it.onActivity { activity ->
                val view = activity.window.decorView
                // The bitmap takes the decor view's laid-out size. createBitmap throws if either
                // side is zero.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                // The relative path resolves against the test JVM's working directory. The target
                // directory must already exist, or outputStream throws.
                File("target/app.png").outputStream().use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
                println("${activity.javaClass.simpleName}: screenshot target/app.png (${bitmap.width}x${bitmap.height})")
            }
        }
    }

    /**
     * Walks depth-first, printing a parent before its children, so the texts come out in tree
     * order.
     */
    private fun printTexts(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it.text) }
        node.children.forEach { printTexts(it) }
    }
}
