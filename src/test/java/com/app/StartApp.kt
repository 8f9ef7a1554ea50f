/*
 * Runs the manifest's launcher activity under Robolectric, with native graphics on a 360x640dp
 * xhdpi screen, and writes a PNG of what it draws. main runs it through JUnitCore and exits with 0
 * or 1, so it can be started from a command line.
 */
package com.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import backend.StubBackend
import com.cs.bus.daojia.R
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * Not a test: the README's start command. Starts the stand-in backend, then the manifest's launcher
 * activity through the application class under Robolectric, and saves a PNG of the screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        // The server takes the port from base_url, so the app's requests reach it. base_url must
        // name a port explicitly, because Uri gives -1 otherwise and InetSocketAddress rejects it.
        val server = StubBackend.start(Uri.parse(context.getString(R.string.base_url)).port)
        // The manifest must declare a launcher activity, or !! fails here.
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launcher.component!!.className) as Class<Activity>
        // visible() attaches the window so the decor view is measured and laid out; otherwise its
        // size would be zero and createBitmap would throw.
        val activity = Robolectric.buildActivity(type, launcher).setup().visible().get()
        shadowOf(activity.mainLooper).idle()
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The path is relative to the working directory, and a target directory must already exist
        // for outputStream to open it.
        val file = File("target/main-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved the main screen to " + file.absolutePath)
        server.stop(0)
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            // Failure traces are printed first, and any failure gives exit code 1.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
