package com.quavovex.module.trade.contract.mining.bill

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.CMiningTeamInfoBean
import com.quavovex.www.quavovex_library.utils.XRecyclerViewSimpleUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import kotlinx.android.synthetic.main.btr_activity_mining_bill.*

/**
 * 挖币账单
 */
class MiningBillActivity : RxBaseActivity(), MiningContract.View {
    companion object {
        fun start(context: Context, openTeamMining: Boolean, joinTeamMining: Boolean) {
            val intent = Intent(context, MiningBillActivity::class.java)
            intent.putExtra(OPEN_TEAM_MINING, openTeamMining)
            intent.putExtra(JOIN_TEAM_MINING, joinTeamMining)
            context.startActivity(intent)
        }

        const val OPEN_TEAM_MINING = "open_team_mining"
        const val JOIN_TEAM_MINING = "join_team_mining"
    }

    private lateinit var mPresenter: MiningContract.Presenter
    private var mProDialog: ProgressDialog? = null
    lateinit var header: MiningHeaderDelegate
    private lateinit var adapter: MultiItemTypeAdapter<Any>


    override fun getLayoutId(): Int {
        return R.layout.btr_activity_mining_bill
    }

    override fun initData() {
        mPresenter = MiningBillPresenter(this, this)
        adapter = MultiItemTypeAdapter(mContext, ArrayList<Any>())
        // A missing extra reads as false for both flags.
        header = MiningHeaderDelegate(intent.getBooleanExtra(OPEN_TEAM_MINING, false),
                intent.getBooleanExtra(JOIN_TEAM_MINING, false))
        // Shows the progress dialog before the record type changes; the dialog is dismissed again
        // only through setList or failed.
        header.listener = {
            mProDialog?.show()
            mPresenter.checkRecordType(it)
        }
        adapter.addItemViewDelegate(header)

        adapter.addItemViewDelegate(HXDelegate().apply {
            joinListener = {
                mPresenter.joinHX()
            }
        })
        adapter.addItemViewDelegate(MiningRecordDelegate())
        adapter.addItemViewDelegate(MiningProfitRecordDelegate())
        adapter.addItemViewDelegate(ProfitRecordDelegate())
        adapter.addItemViewDelegate(NullDelegate())
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_page)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        XRecyclerViewSimpleUtils.init(mContext, rv_mining_bill)
        rv_mining_bill.layoutManager = LinearLayoutManager(mContext)
        rv_mining_bill.adapter = adapter
        rv_mining_bill.setLoadingMoreEnabled(true)
        rv_mining_bill.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                mPresenter.loadingMore()
            }

            override fun onRefresh() {
                mPresenter.refresh()
                // Paging may have been switched off by an earlier setList with isMore false; a
                // refresh starts again from the first page, so it is re-enabled here.
                rv_mining_bill.setLoadingMoreEnabled(true)
            }

        })
        if (mProDialog == null) {
            mProDialog = ProgressDialog(mContext)
        }
        mProDialog?.show()
        mPresenter.refresh()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, not only on creation, so the team-mining status is fetched again
        // whenever the page comes back into view.
        mPresenter.requestStatusInfo()

    }

    // Ends the dialog and both the refresh and load-more indicators, whichever one started the
    // request, so success and failure both leave the list idle.
    private fun closeRequestStates() {
        mProDialog?.dismiss()
        rv_mining_bill.refreshComplete()
        rv_mining_bill.loadMoreComplete()
    }

    override fun failed() {
        closeRequestStates()
    }


    override fun <T> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle()
    }

    override fun setList(isMore: Boolean, list: List<Any>) {
        closeRequestStates()
        // Re-enables or disables paging on every result, so once the presenter reports no more
        // pages, load-more stays off until a refresh turns it back on.
        rv_mining_bill.setLoadingMoreEnabled(isMore)
        // Replaces the whole list rather than appending, so on load-more the presenter must pass
        // every item gathered so far.
        adapter.datas.clear()
        adapter.datas.addAll(list)
        adapter.notifyDataSetChanged()
    }

    override fun renderTeamMining(bean: CMiningTeamInfoBean) {
        header.renderTeamMining(bean)
    }
}
