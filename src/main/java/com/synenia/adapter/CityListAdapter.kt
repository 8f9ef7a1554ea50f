/*
 * Binds city rows, showing a section header on the first row of each run of cities with the same
 * normalized pinyin. convert decides whether a row gets a header by comparing it with the city
 * before it. buildSectionIndex records where each run starts so that getSectionPosition can look
 * it up; lookups return -1 until it has run.
 */
package com.synenia.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.citydata.model.CityItem
import com.cs.bus.daojia.R
import commonlib.core.utils.PinyinHelper

class CityListAdapter(val cities: List<CityItem>) : BaseQuickAdapter<CityItem,BaseViewHolder>(
    R.layout.item_city){

    private val sectionIndex = HashMap<String, Int>()

    override fun convert(holder: BaseViewHolder, item: CityItem) {
        // Layout position p is read as cities index p-1, so position 1 is the first city and
        // always gets a header, and cities[position - 2] below is the city before this one.
        val position = holder.layoutPosition
        if(position == 1){
            holder.getView<TextView>(R.id.tv_section).visibility = View.VISIBLE
            holder.getView<View>(R.id.view_section).visibility = View.VISIBLE
            holder.setText(R.id.tv_section,PinyinHelper.normalize(item.pinyin))
        }
        if(position >= 2){
            val lastCity = cities[position - 2]
            val lastLetter = PinyinHelper.normalize(lastCity.pinyin)
            val curLetter = PinyinHelper.normalize(item.pinyin)
            // Example: if normalize gives B, B, C for positions 1 to 3, position 2 compares B with
            // B and hides the header, while position 3 compares C with B and shows C.
            if(!TextUtils.equals(curLetter,lastLetter)){
                holder.getView<TextView>(R.id.tv_section).visibility = View.VISIBLE
                holder.getView<View>(R.id.view_section).visibility = View.VISIBLE
                holder.setText(R.id.tv_section,curLetter)
            }else{
                holder.getView<TextView>(R.id.tv_section).visibility = View.GONE
                holder.getView<View>(R.id.view_section).visibility = View.GONE
            }
        }
        holder.setText(R.id.tv_city,item.city)
        // A row whose city and province are the same string hides the province label; otherwise
        // both names are shown.
        if(item.city != item.province){
            holder.setVisible(R.id.tv_province,true)
            holder.setText(R.id.tv_province,item.province)
        }else{
            holder.setVisible(R.id.tv_province,false)
        }
    }

    fun buildSectionIndex(){
        cities.forEachIndexed{ index,city ->
            val curLetter = PinyinHelper.normalize(city.pinyin)
            val lastLetter = if(index < 1){
                ""
            }else{
                PinyinHelper.normalize(cities[index - 1].pinyin)
            }
            if(!TextUtils.equals(curLetter,lastLetter)){
                // Stores the cities index where a run starts; if the same value starts a later,
                // separate run, the later index overwrites it. For B, B, C the map becomes B to 0
                // and C to 2.
                sectionIndex[curLetter] = index
            }
        }
    }

    /**
     * Returns -1 for a section that was never recorded, including any lookup before
     * buildSectionIndex runs.
     */
    fun getSectionPosition(section:String):Int = sectionIndex[section] ?: -1

}
