/*
 * Walks the app's screens from launch until MainActivity appears. Each activity is built from the
 * intent its predecessor started, given a second of main-looper time, then drawn and captured. The
 * qualifiers fix a 360x760 dp xhdpi window, and native graphics mode makes the decor view draw
 * real pixels into the bitmap.
 */
package com.zennora.analyzer.manager.optimize

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zennora.analyzer.manager.optimize.module.common.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app as a device would; Robolectric is its host here, and this does the host's part only.
 * Robolectric creates SmartApp from the manifest; this launches the manifest's launcher activity,
 * runs the main looper until the main screen shows, and writes each screen passed as
 * target/screens/<Activity>.png, printing its visible texts. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The launcher intent names the first screen. Each later pass replaces it with whatever
        // the previous screen started, extras included.
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(screen, intent).setup().get()
            // One second lets posted layout and startup work run, so the capture shows a drawn
            // screen rather than an empty window.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            capture(activity)
            // MainActivity is captured before the walk ends, so it gets its own image too.
            if (activity is MainActivity) return
            var next = shadowOf(app).nextStartedActivity
            // A screen that waits before moving on starts nothing at once, so the looper is idled
            // a second at a time until a start is recorded.
            while (next == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                next = shadowOf(app).nextStartedActivity
            }
            intent = next
        }
    }

    private fun capture(activity: Activity) {
        val root = activity.window.decorView
        // The decor view's size comes from the configured qualifiers once setup has laid it out. A
        // zero width or height would make createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the printed line assumes that
        // directory is target.
        val file = File("screens/${activity.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        // PNG is lossless, so the quality value of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== ${activity.javaClass.simpleName} -> target/${file.path}")
        printTexts(root)
    }

    private fun printTexts(view: View) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped entirely.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("   ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
