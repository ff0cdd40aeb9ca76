package com.quavovex.module.fund.sydavan.profitdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.ProductProfit
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.bmf_item_day_profit_record.view.*

class DayProfitRecordAdapter(val dayProfitList:List<ProductProfit>):RecyclerView.Adapter<DayProfitRecordAdapter.ProfitRecordViewHolder>() {
    // Read once when the adapter is built, so a language change takes effect only with a new
    // adapter.
    private var language=LanguageUtils.getLanguageForTag()
    class ProfitRecordViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return dayProfitList.size
    }

    override fun onBindViewHolder(holder: ProfitRecordViewHolder, position: Int) {
        val bean=dayProfitList[position]
        // The date is shown as year-month-day only, with no time part.
        val dateStr= DateUtils.formatDateAndTime(bean.date,"yyyy-MM-dd")
        // product_name holds a JSON array of lang/name pairs; a new Gson and TypeToken are built
        // on every bind.
        val nameBeanList=Gson().fromJson<List<LangNameBean>>(bean.product_name,object : TypeToken<List<LangNameBean>>(){}.type)
        // Prefer the current app language, fall back to English
        val langNameBean=nameBeanList.firstOrNull {
            it.lang==language
        } ?:nameBeanList.firstOrNull {
            it.lang=="en"
        }

        holder.itemView.profitDateTextView.text=dateStr
        holder.itemView.assetProfitTextView.text=bean.amount
        // Null when neither the current language nor English is listed, which leaves the name
        // blank.
        holder.itemView.assetNameTextView.text=langNameBean?.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfitRecordViewHolder {
        val itemView= LayoutInflater.from(parent.context).inflate(R.layout.bmf_item_day_profit_record,parent,false)
        return ProfitRecordViewHolder(itemView)
    }
}
