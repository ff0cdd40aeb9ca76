package com.quavovex.module.fund.sydavan.profitdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.AccuProduct
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The adapter only reads profitList; the fragment mutates the list it passed in and calls
 * notifyDataSetChanged.
 */
class TotalProfitRecordAdapter(val profitList: List<AccuProduct>) : RecyclerView.Adapter<TotalProfitRecordAdapter.ProfitRecordViewHolder>() {

    class ProfitRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The language is read once when the adapter is created, so a later locale change is not
     * picked up by this instance.
     */
    private var language = LanguageUtils.getLanguageForTag()

    override fun getItemCount(): Int {
        return profitList.size
    }

    override fun onBindViewHolder(holder: ProfitRecordViewHolder, position: Int) {
        // 获取数据
        val accuProduct = profitList[position]

        // product_name holds a JSON array of per-language names, parsed again on every bind;
        // invalid JSON throws here.
        val langNameList: List<LangNameBean> = Gson().fromJson(accuProduct.product_name, object : TypeToken<List<LangNameBean>>() {}.type)

        // Falls back to the "en" entry when the current language is absent; if neither exists the
        // name text becomes null, shown as empty.
        val currentLang = langNameList.firstOrNull { it.lang == language }
                ?: langNameList.firstOrNull { it.lang == "en" }

        holder.itemView.findViewById<TextView>(R.id.assetProfitTextView).text = accuProduct.amount

        holder.itemView.findViewById<TextView>(R.id.assetNameTextView).text = currentLang?.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfitRecordViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bmf_item_total_profit_record, parent, false)
        return ProfitRecordViewHolder(view)
    }

}
