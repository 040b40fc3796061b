/*
 * RecyclerView adapter over drawable ids: each id is shown in a square ImageView, and taps are
 * reported with the adapter position through onItemClickListener.
 */
package com.dorrifen.dqieor.hair.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class StickersAdapter(private val data: List<Int>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun interface OnItemClickListener {
        fun onItemClick(adapter: StickersAdapter, view: View, position: Int)
    }

    var onItemClickListener: OnItemClickListener? = null

    fun getItem(position: Int) = data[position]

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(ImageView(parent.context)) {}.apply {
        // 64 dp in pixels; at density 2.0 each item is 128×128 px.
        val size = (64 * parent.resources.displayMetrics.density).toInt()
        itemView.layoutParams = RecyclerView.LayoutParams(size, size)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as ImageView).setImageResource(data[position])
        // The position is read at tap time rather than captured at bind time, so it follows later
        // moves. It is NO_POSITION (-1) if the holder has left the adapter.
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(this, it, holder.bindingAdapterPosition) }
    }
}
