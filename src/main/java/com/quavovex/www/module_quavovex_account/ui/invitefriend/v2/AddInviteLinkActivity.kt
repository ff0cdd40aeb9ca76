package com.quavovex.www.module_quavovex_account.ui.invitefriend.v2

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.quavovex.www.quavovex_library.widget.share.ShareUtils
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.model.CommissionLinkBean
import com.quavovex.www.module_quavovex_account.ui.invitefriend.dialog.AddInviteLinkDialog
import com.quavovex.www.module_quavovex_account.ui.invitefriend.model.InviteLinkDelegate
import com.quavovex.www.module_quavovex_account.ui.invitefriend.model.InviteLinkMoreDelegate
import com.quavovex.www.module_quavovex_account.ui.sendred.RedNickNameDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Lists the user's commission invite links. From here the user can mark a link as default, rename
 * it, share it, or add a new one. It is started for a result with request code 1000.
 */
class AddInviteLinkActivity : RxBaseActivity() {


    companion object {
        fun start(context: RxBaseActivity, rate :String) {
            var intent = Intent(context, AddInviteLinkActivity::class.java)
            intent.putExtra("intent_code",rate)
            // The context must be an RxBaseActivity so startActivityForResult can be called.
            // Callers match the result against getRequestCode().
            context.startActivityForResult(intent, requestCode)
        }

        private val requestCode = 1000
        fun getRequestCode(): Int {
            return requestCode
        }
    }

    /**
     * This value holds only until initData runs. initData then replaces it with the intent extra,
     * or with an empty string if the extra is missing.
     */
    private var mBackRate: String = "0.5"

    val mProgress: ProgressDialog by lazy {
        ProgressDialog(mContext)
    }

    val mAdapter: MultiItemTypeAdapter<Any> by lazy {
        MultiItemTypeAdapter<Any>(mContext, ArrayList<Any>()).apply {
            var listener = View.OnClickListener { view ->
                when (view.id) {
                    R.id.ll_check_mark -> {
                        var bean = view.tag as CommissionLinkBean
                        // Tapping the link that is already default sends no request. This path
                        // only ever sets is_default to 1 and never clears it.
                        if (!bean.mIsDefault()) {
                            changeDesc(bean, true)
                        }

                    }
                    R.id.bt_invite -> {
                        val bean = view.tag as CommissionLinkBean
                        ShareUtils.instance.shareUrl(
                            this@AddInviteLinkActivity.getString(R.string.quan_qiu_shou_ge_ping_tai),
                            this@AddInviteLinkActivity.getString(R.string.invite_friend_share_content2),
                            bean.inviteLink
                        )
                        ShenCeUtils.trackInvite(
                            this@AddInviteLinkActivity,
                            false,
                            "邀请返佣_邀请好友"
                        )
                    }
                    R.id.tv_lab_title -> {
                        nickNameDialog.show(view.tag as CommissionLinkBean)
                    }
                }
            }
            addItemViewDelegate(InviteLinkDelegate(mContext, listener))
            addItemViewDelegate(InviteLinkMoreDelegate(mContext))
        }
    }

    private val nickNameDialog: RedNickNameDialog by lazy {
        // The rename dialog hands back the edited text in tempDesc. That text goes to the String
        // overload of changeDesc, which sends a desc change.
        RedNickNameDialog(mContext) { data ->
            changeDesc(data, data.tempDesc)
        }
    }

    private val mAddInviteLinkDialog: AddInviteLinkDialog by lazy {
        AddInviteLinkDialog(mContext, {
            getData()
        })
    }

    /**
     * There are two changeDesc overloads, chosen by argument type. The Boolean one sends
     * is_default as 1 or 0, and the String one sends desc.
     */
    private fun changeDesc(data: CommissionLinkBean, isDefault: Boolean) {
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["id"] = data.id
        params["is_default"] = if (isDefault) 1 else 0;
        requestChange(params)
    }

    private fun getData() {
        mProgress.show()
        // doFinally dismisses the progress dialog after both success and error.
        InviteFriendPresenter.getCommissionLinkList().doFinally {
            mProgress.dismiss()
        }.subscribe({ inviteRecord ->
            onInviteRecord(inviteRecord?.rows)
            findViewById<TextView>(R.id.tv_remain_count).text = String.format(
                mContext.getString(R.string.remaining_invitation_links),
                inviteRecord?.remainCount
            )
            // The add button is disabled only when a response arrived with remainCount exactly 0.
            // A null response leaves it enabled.
            findViewById<EnableAlphaButton>(R.id.single_choice_ok).isEnabled = !(inviteRecord!= null && inviteRecord?.remainCount==0)
        }, { throwable ->
            onLoadMoreFailed(throwable)
        })
    }

    private fun onInviteRecord(inviteRecord: List<CommissionLinkBean>?) {
        // Null rows keep the current list as it is. Otherwise the list is fully replaced, not
        // appended to.
        inviteRecord?.let {
            mAdapter.datas.clear()
            mAdapter.datas.addAll(it)
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun onLoadMoreFailed(throwable: Throwable?) {
        ErrorUtils.onFailure(throwable);
    }

    private fun requestChange(params: MutableMap<String, Any>) {
        mProgress.show()
        InviteFriendPresenter.changeLinkDes(params).doFinally {
            mProgress.dismiss()
        }.subscribe({
            // After a successful change, the rename dialog is closed and the list is reloaded, so
            // the default flag and names shown come from the server.
            nickNameDialog.dismiss()
            getData()
        }, { throwable ->
            onLoadMoreFailed(throwable)
        })
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_add_invite_link
    }

    override fun initData() {
        mBackRate = intent.getStringExtra("intent_code") ?: ""
        getData()
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_quarternary)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.nav_back).setOnClickListener {
            finish()
        }
        findViewById<EnableAlphaButton>(R.id.single_choice_ok).setOnClickListener {
            // The next index passed is itemCount + 1; for example, 3 items gives 4. itemCount
            // counts every adapter item, whichever delegate renders it.
            mAddInviteLinkDialog.show(mBackRate, mAdapter.itemCount+1)
        }
        findViewById<RecyclerView>(R.id.rl_detailRefresh).layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rl_detailRefresh).adapter = mAdapter

        findViewById<SmartRefreshLayout>(R.id.srl_refresh).setOnRefreshListener {
            // Pull-to-refresh runs the same load as getData but without the progress dialog.
            // finishRefresh sits in doFinally so the spinner also stops on error.
            InviteFriendPresenter.getCommissionLinkList().doFinally {
                findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishRefresh()
            }.subscribe({ inviteRecord ->
                onInviteRecord(inviteRecord?.rows)

                findViewById<TextView>(R.id.tv_remain_count).text = String.format(
                    mContext.getString(R.string.remaining_invitation_links),
                    inviteRecord?.remainCount
                )
                findViewById<EnableAlphaButton>(R.id.single_choice_ok).isEnabled = !(inviteRecord!= null && inviteRecord?.remainCount==0)
            }, { throwable ->
                onLoadMoreFailed(throwable)
            })
        }
    }

    private fun changeDesc(data: CommissionLinkBean, tempDesc: String) {
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["id"] = data.id
        params["desc"] = tempDesc
        requestChange(params)
    }
}
