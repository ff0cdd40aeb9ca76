package com.quavovex.www.module_quavovex_account.ui.joinsocial

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.model.Domain
import com.frank.www.base_library.utils.CopyUtils

/**
 * Reads the caller's list directly with no copy; the owner must call a notify method after
 * changing it.
 */
class OfficialDomainAdapter(val context: Context, val datas: ArrayList<Domain>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
                return datas.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder as DomainViewHolder).run {
                        val data = datas[position]
                        // Only the first row shows the title, which serves as one header over the
                        // whole list. The else branch is needed because recycled holders keep
                        // their previous visibility.
                        if (position == 0) {
                                tv_title?.visibility = View.VISIBLE
                        } else {
                                tv_title?.visibility = View.GONE
                        }
                        tv_domain?.text = data.account
                        // The listener is reset on every bind so a recycled row copies its current
                        // account, not the one it showed before.
                        tv_domain?.setOnClickListener {
                                CopyUtils.copy(context, data.account)
                        }
                }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return DomainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_domain, parent, false))
        }

        class DomainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
                var tv_title: TextView? = itemView.findViewById(R.id.tv_title)
                var tv_domain: TextView? = itemView.findViewById(R.id.tv_domain)

        }
}
