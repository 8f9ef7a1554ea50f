/*
 * Builds the preview in onCreate with one ImageView per path, added in list order to ll_preview.
 */
package com.app.module.picker

import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.cs.bus.daojia.R

/** Shows the pictures whose paths come in the extra imageUriList. */
class PreviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)
        val pictures = findViewById<LinearLayout>(R.id.ll_preview)
        // Without the extra, nothing is added and the screen stays empty.
        intent.getStringArrayListExtra("imageUriList")?.forEach { path ->
            pictures.addView(ImageView(this).apply {
                // Keeps each picture's aspect ratio when the layout resizes it.
                adjustViewBounds = true
                setImageBitmap(BitmapFactory.decodeFile(path))
            })
        }
    }
}
