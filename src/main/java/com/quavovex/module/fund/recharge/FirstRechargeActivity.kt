package com.quavovex.module.fund.recharge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.dialog.PromptDialog
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2.ChainInfo
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2.ResultBean
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.UmengUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Description: 充值第一步，选择充值链
 */
class FirstRechargeActivity : RxBaseActivity() {
    private lateinit var mCoinData: ResultBean
    var mCurrentType = 0
    private lateinit var mCoinNetChain : CoinNetChain

    override fun getLayoutId(): Int {
        return R.layout.bmfactivity_recharge_first_step
    }

    override fun initData() {
        mCoinNetChain = CoinNetChain()
        // This screen cannot start without the coin passed under "intent_code"; a missing extra
        // throws here.
        val extras = intent.extras!!
        mCoinData = extras.getParcelable("intent_code")!!
    }

    override fun initToolBar() {
        findViewById<ImageView>(R.id.nav_back).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        setLightStutasBarStyle(R.color.bg_e_primary)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val recyclerViewDocs = findViewById<RecyclerView>(R.id.recycler_chose)
        recyclerViewDocs.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        val accountAdapter = AccountAdapter(mContext)
        recyclerViewDocs.adapter = accountAdapter
        accountAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                // Only rows with deposits enabled get their own click listener, so this
                // adapter-level callback is replaced on active rows and cleared on paused ones.
                val mBeanData = accountAdapter.datas[position]
                val coinNet = mBeanData as ChainInfo
                finish()
            }

            override fun onItemLongClick(
                view: View,
                holder: RecyclerView.ViewHolder,
                position: Int
            ): Boolean {
                return false
            }
        })
        // The list is filled only from the callback, so the screen stays empty until the chain
        // list arrives.
        mCoinNetChain.getChainList(mCoinData.symbol) {
            accountAdapter.datas.clear()
            accountAdapter.datas.addAll(mCoinNetChain.mChainList)
            accountAdapter.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.tv_coin_name).text = getString(R.string.txt_recharge_coin, AliasManager.getAliasSymbol(mCoinData.symbol))
    }

    inner class AccountAdapter(context: Context) :
        CommonAdapter<ChainInfo>(context, R.layout.bmf_item_first_chain_choose, ArrayList()) {
        override fun convert(holder: ViewHolder, bean: ChainInfo, position: Int) {
            // Rows are recycled, so both branches set the click listener, alpha and pause label
            // every time; dropping one would leak state from a previous row.
            if (bean.enable_deposit == 0) {
                holder.itemView.setOnClickListener(null)
                holder.itemView.setAlpha(0.6f)
                holder.setText(
                    R.id.tv_stop,
                    "(" + this@FirstRechargeActivity.getString(R.string.btr_pause) + ")"
                )
                holder.setVisible(R.id.tv_stop, true)
            } else {
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The chosen chain is stored on the shared CoinNetChain, which is handed
                        // to the next screen, so it must be set before the launch.
                        mCoinNetChain.setCurrentChain(bean)
                        val extras = intent.extras!!
                        // -1 means no account type was passed.
                        val i = extras.getInt("accountType", -1)
                        RechargeActivity.getInstance(
                            mContext,
                            mCoinData,
                            mTrackFromPage,
                            i,
                            mCoinNetChain
                        )
                        // This step closes once the next screen is opened, so going back skips the
                        // chain picker.
                        finish()
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    }
                })
                holder.itemView.setAlpha(1f)
                holder.setVisible(R.id.tv_stop, false)
            }
            holder.setText(R.id.tv_name, bean.name)
            holder.setVisible(R.id.tv_tag, false)
            // mCurrentType starts at 0 and nothing here changes it, so the tag shows only on
            // chains whose type is 0.
            if (mCurrentType == bean.type) {
                holder.setVisible(R.id.tv_tag, true)
            }
        }
    }

    companion object {
        fun startActivity(
            context: Context,
            bean: ResultBean,
            fromPage: ShenCeUtils.TrackPage?,
            accountType: Int
        ) {
            val account = AccountManager.getInstance().account
            // Child accounts are stopped before any tracking event or launch; a signed-out user,
            // with a null account, is let through.
            if (account != null && account.isChildAccount) {
                PromptDialog.show(context, R.string.account_child_account_no_support)
                return
            }
            UmengUtils.OnEvent("ymtj_czym_32341234")
            context.startActivity(
                Intent(context, FirstRechargeActivity::class.java)
                    .putExtra("intent_code", bean)
                    .putExtra("accountType", accountType)
                    .putExtra("intent_track_from_page", fromPage)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
