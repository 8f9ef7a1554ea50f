/*
 * Tests ImagePickerActivity against MediaRows, a provider registered under MediaStore.AUTHORITY.
 * The picker's image query gets back the DATA paths a test puts in MediaRows.paths, and those
 * paths point at real files made in a TemporaryFolder. openPicker grants the scan permissions,
 * shows the activity and idles the main looper, so scan results are bound before any assertion.
 * click taps one view inside a RecyclerView row and idles again. MediaRows records every cursor it
 * hands out, so the scan test can require that the picker closed them all.
 */
package com.app

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.module.picker.CheckedAdapter
import com.app.module.picker.ImagePickerActivity
import com.app.module.picker.ImagePickerAdapter
import com.app.module.picker.PreviewActivity
import com.cs.bus.daojia.R
import common.ext.core.imageScanRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The media store's image rows: the DATA column of each. */
class MediaRows : ContentProvider() {
    /**
     * Returning true tells the framework the provider loaded, so Robolectric.setupContentProvider
     * can register it.
     */
    override fun onCreate() = true
    /**
     * The projection, selection and sort order are ignored. Each call builds a fresh cursor with
     * one row per path, in list order, and adds it to opened. So the newest-first order the picker
     * shows comes from the picker itself, not from here.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { paths.forEach { addRow(arrayOf(it)) } }.also { opened += it }
    /**
     * The write operations do nothing and report zero rows, because the picker only reads.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        /**
         * Shared by every instance. A test must set the paths before openPicker, since the scan
         * reads them at that point.
         */
        var paths = listOf<String>()
        /**
         * Never cleared, so the closed-cursor check covers every cursor opened so far in the run.
         */
        val opened = mutableListOf<Cursor>()
    }
}

@RunWith(RobolectricTestRunner::class)
class ImagePickerTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun tearDown() = stopKoin()

    /**
     * newFile creates empty files, so each returned path exists on disk. The scan drops paths
     * whose file is missing.
     */
    private fun images(vararg names: String) = names.map { folder.newFile(it).path }

    /**
     * A fresh MediaRows is registered on each call. With granted false, the permissions named by
     * imageScanRequest stay ungranted, and the scan is expected to list nothing.
     */
    private fun openPicker(granted: Boolean = true): ImagePickerActivity {
        Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*imageScanRequest())
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java).setup().visible().get()
        shadowOf(picker.mainLooper).idle()
        return picker
    }

    /**
     * findViewHolderForAdapterPosition only finds rows that are laid out, which is why openPicker
     * calls visible(). The !! fails the test if the row has no holder.
     */
    private fun ImagePickerActivity.click(list: Int, position: Int, view: Int) {
        findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(view).performClick()
        shadowOf(mainLooper).idle()
    }

    @Test
    fun picksImagesAndPreviewsThem() {
        // 51 images, one more than the limit of 50 that the toast names.
        MediaRows.paths = images(*Array(51) { "many$it.png" })
        val crowded = openPicker()
        val box = crowded.findViewById<View>(R.id.choose_picture_checkbox)
        // Calling the adapter's child-click listener directly reaches all 51 positions, whether or
        // not each row has a laid-out view holder.
        repeat(51) { crowded.adapter!!.getOnItemChildClickListener()!!.onItemChildClick(crowded.adapter!!, box, it) }
        crowded.findViewById<View>(R.id.choose_picture_complete).performClick()
        assertEquals("图片不能超过50张", ShadowToast.getTextOfLatestToast())
        // Too many selections leave the picker open after complete.
        assertFalse(crowded.isFinishing)

        val (a, b, c) = images("a.png", "b.jpg", "c.jpeg")
        MediaRows.paths = listOf(a, b, c)
        val picker = openPicker()
        val grid = R.id.choose_picture_recycler_list
        val strip = picker.findViewById<RecyclerView>(R.id.choose_picture_recycler_checked)
        val complete = picker.findViewById<TextView>(R.id.choose_picture_complete)
        val count = picker.findViewById<TextView>(R.id.choose_picture_selected_quantity)
        // Provider order is a, b, c; the grid shows them reversed, so position 0 is c and position
        // 2 is a.
        assertEquals(listOf(c, b, a), picker.adapter!!.data.map { it.path })
        picker.click(grid, 0, R.id.choose_picture_checkbox)
        assertEquals(listOf(c), (strip.adapter as CheckedAdapter).data)
        assertEquals("1" to true, count.text.toString() to complete.isEnabled)
        // A second click on the same checkbox unchecks it: the count drops to 0 and complete is
        // disabled again.
        picker.click(grid, 0, R.id.choose_picture_checkbox)
        assertEquals("0" to false, count.text.toString() to complete.isEnabled)
        picker.click(grid, 0, R.id.choose_picture_checkbox)
        // Checks c (position 0), then a (position 2). Deleting the first strip entry removes c,
        // leaving only a. It also clears c's grid checkbox, leaving only index 2 checked.
        picker.click(grid, 2, R.id.choose_picture_checkbox)
        picker.click(R.id.choose_picture_recycler_checked, 0, R.id.tv_delete)
        assertEquals(listOf(a), (strip.adapter as CheckedAdapter).data)
        assertEquals(listOf(false, false, true), picker.adapter!!.data.map { it.isChecked })
        assertEquals("1", count.text.toString())
        // A rescan keeps a's checked state, so the selection survives reloading.
        picker.loadImages(picker)
        assertEquals(listOf(false, false, true), picker.adapter!!.data.map { it.isChecked })

        complete.performClick()
        // The preview may start only after background work, so this polls until an intent is
        // recorded. PreviewActivity built from that intent shows one child for the one selected
        // image.
        waitUntil { shadowOf(picker).peekNextStartedActivity() != null }
        val preview = Robolectric.buildActivity(PreviewActivity::class.java, shadowOf(picker).nextStartedActivity).setup().get()
        assertEquals(1, preview.findViewById<LinearLayout>(R.id.ll_preview).childCount)
        assertTrue(picker.isFinishing)
    }

    @Test
    fun scanKeepsExistingImagesOfTheKnownTypesOnly() {
        // Covers png, an upper-case JPG, jpeg and bmp, so the extension check must ignore case. A
        // gif, a name without an extension and a path whose file does not exist are all dropped.
        val kept = images("a.png", "b.JPG", "c.jpeg", "d.bmp")
        MediaRows.paths = kept + images("e.gif", "noext") + (folder.root.path + "/gone.png")
        // Without the permissions, the picker shows no images at all.
        assertEquals(0, openPicker(granted = false).adapter!!.data.size)
        val picker = openPicker()
        // loadImages returns the kept paths in provider order, while the adapter holds them
        // reversed.
        assertEquals(kept, picker.loadImages(picker))
        assertEquals(kept.reversed(), picker.adapter!!.data.map { it.path })
        MediaRows.paths = emptyList()
        // An empty media store gives null, not an empty list.
        assertNull(picker.loadImages(picker))
        assertTrue(MediaRows.opened.all { it.isClosed })
    }
}
