package com.quavovex.module.trade.contract.mining

import android.content.ContentValues
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.model.ModelCountDownProxy
import com.quavovex.www.quavovex_library.db.Account
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.CMiningInfoBean
import com.quavovex.www.quavovex_library.mvp.child.ContractMiningInfoModel
import com.quavovex.www.quavovex_library.mvp.presenter.ModelCallBackImp
import kotlinx.android.synthetic.main.btr_widget_mining_view.view.*
import org.litepal.LitePal
import java.util.LinkedHashMap

/**
 * 类描述：重构合约挖矿view
 */
class MiningView : LinearLayout {

    /**
     * Requests are proxied through a countdown that repeats them every mInterval seconds.
     */
    private val mModel: ModelCountDownProxy<CMiningInfoBean> by lazy { ModelCountDownProxy(ContractMiningInfoModel()) }
    private var mInterval = 60
    private var stateListener: () -> Unit = {}

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        initView()
    }

    private fun initView() {
        View.inflate(context, R.layout.btr_widget_mining_view, this)
        // Whenever the inner widget reports a status change, the data is fetched again.
        jmw_mining.setStatusListener {
            /**
             * 刷新完页面，需要触发外部的update事件
             */
            requestData()
        }
    }

    private fun requestData() {
        mModel.getData(LinkedHashMap(), object : ModelCallBackImp<CMiningInfoBean>(true) {
            override fun dataSuc(bean: CMiningInfoBean) {
                // The callback can arrive after the synthetic views are gone, so it stops here.
                if (null == jmw_mining)
                    return
                setData(bean)

                val status = bean.result?.contract_mining ?: 3
                changeWidget(status)
                // The account is written and the listener fired only when a logged-in user's
                // stored status differs. This keeps the listener from firing on every poll.
                if (AccountManager.getInstance().isLogin &&
                        AccountManager.getInstance().account.contract_mining != status) {
                    updateDB(status)
                    stateListener()
                }
            }

            override fun <T> bindLifecycle(): Nothing? {
                return null
            }

            override fun dataFailed(error: BaseModelBean.Error) {

            }
        }, 200, mInterval)
    }

    private fun updateDB(status: Int) {
        val account = AccountManager.getInstance().account
        val values = ContentValues()
        values.put("contract_mining", status)
        // The change is saved to the database by account id. Whether the in-memory account changes
        // depends on AccountManager.
        LitePal.update(Account::class.java, values, account.id.toLong())
    }

    private fun setData(bean: CMiningInfoBean) {
        // Values are applied only while jmw_mining is on screen, so END_TIME is not updated while
        // it is hidden.
        if (!jmw_mining.isShown)
            return
        val result = bean.result ?: return

        CMiningValues.END_TIME = result.mining_end_time

        val target = MiningUtils.getNumber(result.target ?: "0")
        val total = MiningUtils.getNumber(result.total ?: "0")
        jmw_mining.setInfo(target, total)
    }

    private fun changeWidget(status: Int) {
        when (status) {
            // Status 1 shows cmw_mining only, 3 hides both, and any other value shows jmw_mining
            // only.
            1 -> {
                if (!cmw_mining.isShown) {
                    cmw_mining.visibility = View.VISIBLE
                }
                if (jmw_mining.isShown) {
                    jmw_mining.visibility = View.GONE
                }
            }
            3 -> {
                if (cmw_mining.isShown) {
                    cmw_mining.visibility = View.GONE
                }
                if (jmw_mining.isShown) {
                    jmw_mining.visibility = View.GONE
                }
            }
            else -> {
                if (cmw_mining.isShown) {
                    cmw_mining.visibility = View.GONE
                }
                if (!jmw_mining.isShown) {
                    jmw_mining.visibility = View.VISIBLE
                }
            }
        }
    }

    public override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Polling runs only while this view is visible and stops when it is hidden.
        if (visibility == View.VISIBLE) {
            requestData()
        } else {
            mModel.stopRequest()
        }
    }

    fun setStateListener(l: () -> Unit) {
        this.stateListener = l
    }
}
