package com.quavovex.module.fund.sydavan.mytrusteeship.trusteeshiprecord

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.TrusteeshipRecord
import com.quavovex.module.fund.sydavan.market.InvestPresenter
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.trello.rxlifecycle2.LifecycleTransformer

import java.util.Collections

class TrusteeshipRecordFragment :RxBaseFragment() ,TrusteeshipRecordContract.View{
    lateinit var recordRv: RecyclerView
    val recordList = arrayListOf<TrusteeshipRecord>()
    lateinit var adapter:TrusteeshipRecordAdapter

    var page:Int = 1


    override fun getLayoutId(): Int {
        return R.layout.bmf_fragment_trusteeship_record
    }


    override fun bindView() {
        recordRv = v(R.id.record_xv) as RecyclerView
        adapter  = TrusteeshipRecordAdapter(activity,recordList)
        recordRv.layoutManager = LinearLayoutManager(activity)
        recordRv.adapter = adapter
    }

    /**
     * Page 1 replaces the list; any other page appends to it.
     */
    override fun getRecordListSuc(msg: List<TrusteeshipRecord>) {
        if (page==1) recordList.clear()
        // This sort by createdAt, newest first, replaces the updatedAt ordering applied in
        // initData, so list order follows creation time.
        Collections.sort(msg, Comparator { o1, o2 -> o2.createdAt.compareTo(o1.createdAt) })
        recordList.addAll(msg)
        adapter.notifyDataSetChanged()
    }

    override fun initToolbar() {
    }

    override fun initViews(savedInstanceState: Bundle?) {
    }

    override fun initData() {

        // A single page of up to 100 records is requested.
        var params = HashMap<String,Any>().apply {
            put("page",page)
            put("size",100)
        }
        InvestPresenter.getTrusteeshipRecord(params)
                .doOnNext { t ->
                    if (t.size>1){
                        // compareValues handles null timestamps, ordering them as smaller than any
                        // value.
                        t.sortWith(Comparator { o1, o2 -> compareValues(o2.updatedAt, o1.updatedAt) })
                    }
                }
                .subscribe(this::getRecordListSuc, ErrorUtils::onFailure)
    }

    override fun getRecordListFailed() {

    }

    override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
        return this.bindToLifecycle()
    }

}
