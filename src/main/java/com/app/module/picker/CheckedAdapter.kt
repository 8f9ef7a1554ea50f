/*
 * Binds each selected image path to a thumbnail and a delete control, and forwards delete clicks
 * to an optional listener along with the row's position.
 */
package com.app.module.picker

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cs.bus.daojia.R

/** The strip of selected paths, each with a delete control. */
class CheckedAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_checked_picture) {

    private var onDeleteListener: OnDeleteListener? = null

    interface OnDeleteListener {
        fun delete(position: Int)
    }

    fun setOnDeleteListener(listener: OnDeleteListener) {
        onDeleteListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<ImageView>(R.id.iv_checked).setImageBitmap(BitmapFactory.decodeFile(item))
        // The position is read at click time, not bind time, so it stays right after earlier rows
        // are removed; with no listener set, a click does nothing.
        holder.getView<View>(R.id.tv_delete).setOnClickListener { onDeleteListener?.delete(holder.adapterPosition) }
    }
}
