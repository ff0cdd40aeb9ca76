package com.quavovex.www.module_quavovex_account.ui.devicemanage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.www.quavovex_library.apm.api.FuncTrackUtil
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.model.AuthWebManageBean
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.widget.BaseRecyclerViewAdapter
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.trello.rxlifecycle2.LifecycleTransformer

class DeviceManageFragment : RxBaseFragment(), DeviceManageConstract.View {

    val mProgressDialog: ProgressDialog by lazy { ProgressDialog(context) }
    lateinit var deviceManageAdapter: DeviceManageAdapter
    lateinit var presenter: DeviceManagePresenter
    var list = mutableListOf<AuthWebManageBean.ResultBean>()

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, DeviceManageFragment::class.java)
            context.startActivity(starter)
        }
    }

    override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
        return this.bindToLifecycle()
    }

    override fun getLayoutId(): Int {
        return R.layout.bac_fragment_device_manage
    }

    override fun initData() {
        mProgressDialog.show()
        presenter = DeviceManagePresenter(this)
        presenter.getWebManage()
    }

    override fun initViews(state: Bundle?) {

        FuncTrackUtil.mCurrentEventName = FuncTrackUtil.EventName.LOGIN_WITHOUT_VERIFY_RT
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 1, null, 0L, null)

        deviceManageAdapter = DeviceManageAdapter(activity, list)
        deviceManageAdapter.apply {
            setOnItemClickListener(object : BaseRecyclerViewAdapter.ItemClickListener {
                override fun onItemClickListener(v: View?, position: Int) {
                    // Guards against a click position outside the current list, for example after
                    // the list was replaced.
                    if (position < list.size) {
                        // The current device (isSelf == 1) gets its name wrapped in the "current
                        // equipment" string.
                        var deviceName = if (list[position].isSelf == 1) {
                            context?.getString(
                                R.string.device_manager_current_equipment,
                                list[position].name
                            )
                        } else {
                            list[position].name
                        }
                        LoginDetailActivity.start(
                            context!!,
                            list[position].deviceId,
                            deviceName!!,
                            list[position].isTrustedDevice == 0
                        )
                    }
                }
            })
            setOnItemLongClickListener { v, position ->
                var pop = DeviceDeletePop(activity)
                pop.mConfirmListener = {
                    TwoBtnDialog(context).apply {
                        setTitle(getString(R.string.device_manage_delete))
                        setContentVisible(false)
                        setContent(getString(R.string.device_manage_delete))
                        setConfirmText(getString(R.string.confirm))
                        setCallBack(object : BaseDialogUtils.CallBack {
                            override fun ok() {
                                // The position is read when OK is pressed, not when the row was
                                // long-pressed, so a list reload in between can pick a different
                                // device or go out of range.
                                var deviceId = list[position].deviceId
                                presenter.deviceDelete(deviceId)
                                // The progress dialog is shown after the request starts; each
                                // delete callback dismisses it.
                                mProgressDialog.show()
                            }

                            override fun cancel() {
                            }

                        })
                        show()
                    }
                }
                // The popup is anchored to the row's menu icon, not to the whole row.
                pop.show(v.findViewById(R.id.itemMenuImageView))
            }
        }
        requireView().findViewById<XRecyclerView>(R.id.x_recycler).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = deviceManageAdapter
            setPullRefreshEnabled(false)
        }
    }

    override fun getWebManageSuccess(list: List<AuthWebManageBean.ResultBean>) {
        mProgressDialog.dismiss()
        // Clears and refills the same list object because the adapter holds this reference.
        this.list.clear()
        this.list.addAll(list)
        deviceManageAdapter.notifyDataSetChanged()
    }

    override fun getWebManageError() {
        mProgressDialog.dismiss()
    }

    override fun deviceDeleteSuccess() {
        mProgressDialog.dismiss()
        // Reloads the list after a successful delete so the removed device disappears.
        presenter.getWebManage()
    }

    override fun deviceDeleteError() {
        mProgressDialog.dismiss()
        // Also reloads after a failed delete, keeping the shown list in step with the server.
        presenter.getWebManage()
    }

    override fun initToolbar() {
    }
}
