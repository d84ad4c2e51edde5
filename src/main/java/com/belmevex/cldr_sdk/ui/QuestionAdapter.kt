/*
 * Shows one row per answer outcome in a RecyclerView, where each Int in the list given to setItem
 * picks the row's icon and which of its three dividers appear. Values above 0 get the right icon,
 * 0 gets the wrong icon, and anything below 0 hides the icon. setItem must run before the
 * RecyclerView asks for getItemCount, because the list is lateinit.
 */
package com.belmevex.cldr_sdk.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.belmevex.cldr_sdk.R

/**
 * 答题结果适配器
 */
class QuestionAdapter(context: Context, private val mLayoutId: Int) : RecyclerView.Adapter<QuestionAdapter.ViewHolder>() {

    /**
     * Reading this before setItem throws UninitializedPropertyAccessException.
     */
    private lateinit var mData: List<Int>
    private val mContext = context

    override fun getItemCount() = mData.size

    /**
     * Only swaps the reference. No notify call is made here, so rows already bound keep their old
     * look until the adapter is refreshed.
     */
    fun setItem(item: List<Int>) {
        mData = item
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // For example, 1 gives the right icon and 0 the wrong one, while -1 also gets the wrong
        // icon but the next step hides it.
        holder.ivAnswerResult.setImageResource(if (mData[position] > 0) R.mipmap.dialog_answer_result_right else R.mipmap.dialog_answer_result_wrong)
        if (mData[position] > -1) {
            holder.ivAnswerResult.visibility = View.VISIBLE
        } else {
            holder.ivAnswerResult.visibility = View.GONE
        }

        // The last row hides its bottom divider. During a normal bind, adapterPosition equals
        // position.
        if (holder.adapterPosition == itemCount - 1) {
            holder.divider.visibility = View.GONE
        } else {
            holder.divider.visibility = View.VISIBLE
        }

        // divider1 and divider2 are mutually exclusive: rows at -1 or above show divider1, and
        // lower values show divider2.
        if (mData[position] > -1) {
            holder.divider1.visibility = View.VISIBLE
        } else {
            holder.divider1.visibility = View.GONE
        }

        if (mData[position] > -1) {
            holder.divider2.visibility = View.GONE
        } else {
            holder.divider2.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false))

    /**
     * The layout passed as mLayoutId must contain all four ids, since each lookup runs once per
     * holder.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivAnswerResult: ImageView = itemView.findViewById(R.id.iv_answer_result)
        val divider: View = itemView.findViewById(R.id.divider)
        val divider1: View = itemView.findViewById(R.id.divider1)
        val divider2: View = itemView.findViewById(R.id.divider2)
    }
}
