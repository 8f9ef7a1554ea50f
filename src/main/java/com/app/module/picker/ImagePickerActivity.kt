/*
 * Shows a four-column grid of device images read from MediaStore, lets the user tick images into a
 * horizontal strip, and passes the chosen paths to PreviewActivity. initView sets up both lists
 * and the buttons, then calls requestPermission, which hands pickImages a callback that runs
 * loadImages; onRestart and the permission branch of onActivityResult repeat that scan.
 * selectedPaths is the shared state: checkbox clicks and the strip's delete listener both edit it,
 * and loadImages re-marks grid items from it. The complete button allows at most 50 paths and
 * opens the preview after an interstitial and a delay.
 */
package com.app.module.picker

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cs.bus.daojia.R
import com.app.module.picker.base.BaseActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import common.ext.core.pickImages
import common.ext.core.itemClickRequest
import common.ext.core.imageScanRequest
import common.ext.core.permissionRequestCode
import common.ext.core.loadAd
import common.ext.core.afterPermission
import common.ext.core.showInterstitial
import common.ext.core.runSafely
import common.model.entity.image.ImageItem
import common.helper.util.showToast
import common.utils.helper.StatusBarHelper
import common.utils.helper.PrefsHelper
import common.utils.helper.ClickHelper

class ImagePickerActivity : BaseActivity() {


    /**
     * Nullable because it is only built in initAdapter; loadImages reaches it with ?., so a scan
     * before then fills pictures without refreshing any view.
     */
    var adapter: ImagePickerAdapter? = null
    var checkedAdapter = CheckedAdapter()

    /**
     * Paths in the order they were checked. The strip shows this list, so a strip position indexes
     * it directly in the delete listener.
     */
    private val selectedPaths = ArrayList<String>()
    /**
     * Passed to the adapter at construction; loadImages clears and refills this same list, then
     * calls notifyDataSetChanged.
     */
    private val pictures: MutableList<ImageItem> = ArrayList<ImageItem>()
    override fun getLayoutId() = R.layout.choose_picture_content
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 7008 with result code 7009 closes the picker. Other results fall through to
        // the permission check below.
        if (requestCode == 7008 && resultCode == 7009){
            finish()
        }
        // Coming back from the permission flow, afterPermission is given a fresh image scan.
        if (requestCode == permissionRequestCode()){
            afterPermission {
                loadImages(this)
            }
        }
    }
    /**
     * Rescans on return, so images added meanwhile appear; ticks survive because loadImages
     * re-checks items from selectedPaths.
     */
    override fun onRestart() {
        super.onRestart()
        requestPermission()
    }

    override fun initAdapter() {
        adapter = ImagePickerAdapter(this, pictures)
        // In the four-column grid, position 2 takes all 4 spans and every other position takes 1.
        // Positions 0 and 1 share a row, and position 2 wraps onto a full row of its own.
        adapter?.setGridSpanSizeLookup { gridLayoutManager, position, spanCount ->
            when {
                position == 1 -> {
                    1
                }
                position == 2 -> {
                    4
                }
                else -> {
                    1
                }
            }
        }


        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val imageItem: ImageItem = adapter.data[position] as ImageItem
            when (view.id) {
                R.id.choose_picture_checkbox -> {
                    // Checking appends the path to the end of selectedPaths, and unchecking
                    // removes its first match. The strip then scrolls to the last index, where the
                    // newest pick sits.
                    imageItem.isChecked = !imageItem.isChecked
                    if (imageItem.isChecked) {
                        selectedPaths.add(imageItem.path)
                    } else {
                        selectedPaths.remove(imageItem.path)

                    }
                    this.adapter?.notifyItemChanged(position)
                    checkedAdapter.setList(selectedPaths)
                    // Complete is enabled only while at least one path is selected. Unchecking the
                    // only pick gives size 0 and disables it. The count label is updated either
                    // way.
                    if (selectedPaths.size > 0){
                        findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).smoothScrollToPosition(selectedPaths.size - 1)
                        findViewById<TextView>(R.id.choose_picture_complete).isEnabled = true
                    }else{
                        findViewById<TextView>(R.id.choose_picture_complete).isEnabled = false
                    }
                    findViewById<TextView>(R.id.choose_picture_selected_quantity).text = selectedPaths.size.toString()
                }
                // Tapping the tile itself calls pickImages with the item-click request and an
                // empty callback.
                R.id.choose_picture_item -> {
                    pickImages(this, itemClickRequest(), 1){
                        doNothing()
                    }
                }
                else -> {}
            }

        }

        adapter?.setList(pictures)

        findViewById<RecyclerView>(R.id.choose_picture_recycler_list).adapter = adapter
    }

    override fun initView(savedInstanceState: Bundle?) {
            // Both flags are set to true each time initView runs.
            PrefsHelper.putBoolean("isFirst", true)
            PrefsHelper.putBoolean("isFirst3", true)
        StatusBarHelper.applyTopPadding(this, findViewById<RelativeLayout>(R.id.choose_picture_rl))
        loadAd(
            this,
            findViewById<FrameLayout>(R.id.fl_a_container)
        )

            // The 4 columns here match the span of 4 that the lookup in initAdapter gives position
            // 2.
            val gridLayoutManager = GridLayoutManager(this, 4)


            gridLayoutManager.orientation = RecyclerView.VERTICAL
            findViewById<RecyclerView>(R.id.choose_picture_recycler_list).layoutManager = gridLayoutManager
            findViewById<RecyclerView>(R.id.choose_picture_recycler_list).itemAnimator = null
            val linearLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)

            linearLayoutManager.orientation = androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL

            findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).layoutManager = linearLayoutManager
            findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).itemAnimator = null

            findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).adapter = checkedAdapter


            requestPermission()
            ClickHelper.bind(findViewById<ImageView>(R.id.choose_picture_close), object : ClickHelper.ClickAction {
                override fun execute() {
                    finish()
                }
            }
            )

            ClickHelper.bind(findViewById<TextView>(R.id.choose_picture_complete), object : ClickHelper.ClickAction {
                override fun execute() {
                    // With 51 paths a toast is shown and nothing else happens. With 50 or fewer,
                    // the flow goes on.
                    if (selectedPaths.size > 50){
                        showToast("图片不能超过50张")
                        return
                    }
                    // Once the interstitial callback runs, a coroutine waits 1200 ms, starts
                    // PreviewActivity with the paths under "imageUriList", and finishes this
                    // screen.
                    showInterstitial(this@ImagePickerActivity) {
                        GlobalScope.launch {
                            delay(1200L)
                            val intent = Intent(this@ImagePickerActivity, PreviewActivity::class.java)
                            intent.putStringArrayListExtra("imageUriList", selectedPaths)
                            startActivity(intent)
                            finish()
                        }
                    }
                }
            })
            checkedAdapter.setOnDeleteListener(object : CheckedAdapter.OnDeleteListener {
                override fun delete(position: Int) {
                    runSafely(this@ImagePickerActivity){
                        // The grid item must be found before removeAt, since the lookup reads
                        // selectedPaths[position]. The whole grid is refreshed because the item's
                        // grid index is not known here.
                        val last = pictures.findLast { it.path == selectedPaths[position] }!!
                        last.isChecked = false
                        adapter!!.notifyDataSetChanged()
                        selectedPaths.removeAt(position)
                        checkedAdapter.setList(selectedPaths)
                        findViewById<TextView>(R.id.choose_picture_selected_quantity).text = selectedPaths.size.toString()
                    }
                }
            })
    }
    /**
     * Request code 2 with the scan request. The callback fills the grid.
     */
    private fun requestPermission() {
        pickImages(this, imageScanRequest(), 2) {
            loadImages(this)
        }
    }
    @SuppressLint("Recycle")
    fun loadImages(context: Context): List<String>? {
        pictures.clear()
        val path: MutableList<String> = ArrayList<String>()
        val externalContentUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val resolver = context.contentResolver
        val cursor = resolver.query(externalContentUri, null, null, null, null)
        if (cursor != null && cursor.count > 0) {
            while (cursor.moveToNext()) {
                val picturePath =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                val type = picturePath.substring(picturePath.lastIndexOf(".") + 1, picturePath.length)
                when (type.lowercase()) {
                    "png" -> {
                        if (File(picturePath).exists()) {
                            path.add(picturePath)
                        }
                    }
                    "jpeg" -> {
                        if (File(picturePath).exists()) {
                            path.add(picturePath)
                        }
                    }
                    "jpg" -> {
                        if (File(picturePath).exists()) {
                            path.add(picturePath)
                        }
                    }
                    "bmp" -> {
                        if (File(picturePath).exists()) {
                            path.add(picturePath)
                        }
                    }
                }
            }
            cursor.close()
        }else{
            // A null or empty cursor leaves pictures empty, so the refresh shows an empty grid,
            // and the method returns null rather than an empty list.
            cursor?.close()
            adapter?.notifyDataSetChanged()
            return null
        }
        // Grid items follow the reverse of cursor order, while the returned list keeps cursor
        // order.
        for (p in path.reversed()) {
            // Paths still selected stay checked, so the grid and selectedPaths agree after a rescan.
            pictures.add(ImageItem(p, 1).apply { isChecked = p in selectedPaths })
        }
        adapter?.notifyDataSetChanged()
        return path

    }

    /**
     * Empty body, passed as the pickImages callback for tile taps.
     */
    private fun doNothing(){

    }


}
