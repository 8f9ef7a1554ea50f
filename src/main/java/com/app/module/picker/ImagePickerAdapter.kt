/*
 * Grid adapter over the scanned ImageItem list: each row shows the decoded image and a checkbox
 * that mirrors the item's isChecked.
 */
package com.app.module.picker

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.CheckBox
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cs.bus.daojia.R
import common.model.entity.image.ImageItem

/** The grid of scanned images; the checkbox and the picture report child clicks. */
class ImagePickerAdapter(context: Context, items: MutableList<ImageItem>) :
    BaseQuickAdapter<ImageItem, BaseViewHolder>(R.layout.item_choose_picture, items) {

    init {
        // Registering these ids makes BaseQuickAdapter route taps on the checkbox and the picture
        // to its child-click listener.
        addChildClickViewIds(R.id.choose_picture_checkbox, R.id.choose_picture_item)
    }

    override fun convert(holder: BaseViewHolder, item: ImageItem) {
        holder.getView<ImageView>(R.id.choose_picture_item).setImageBitmap(BitmapFactory.decodeFile(item.path))
        // Set from isChecked on every bind, so a recycled row shows its new item's state; a toggle
        // must update the item and then rebind.
        holder.getView<CheckBox>(R.id.choose_picture_checkbox).isChecked = item.isChecked
    }
}
