package com.quavovex.module.fund.internal_transfer

import android.text.TextUtils
import android.view.View

import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.addFriend
import com.quavovex.www.quavovex_library.widget.BottomDialogBase
import com.quavovex.www.quavovex_library.widget.LastInputEditText
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.toast.ToastUtils
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * Bottom dialog that sends an add-friend request; on success it clears both inputs and reports
 * back through mCallback.
 */
class AddFriendDialog(val activity: RxAppCompatActivity, private val mCallback: BaseCallback<String>) : BottomDialogBase(activity), NetCallbackSimple<Any?> {

    /**
     * Built on first use so that the dialog's context exists when the request is created.
     */
    val mAddFriend by lazy {
        addFriend.build(context, String::class.java)
    }

    /**
     * Ties the request to the host activity's lifecycle, so a reply that arrives after the
     * activity is gone is dropped.
     */
    override fun bindLifecycle(): LifecycleTransformer<*> {
        return activity.bindToLifecycle<Any?>()
    }

    fun getAccount(): String {
        val editText = findViewById<LastInputEditText>(R.id.edit_other_account)
        return editText.text.toString()
    }

    fun getUid(): String {
        val editText = findViewById<LastInputEditText>(R.id.edit_other_uid)
        return editText.text.toString()
    }

    override fun onCreate() {
        setContentView(R.layout.bma_dialog_add_friend)
        findViewById<View>(R.id.nav_back).setOnClickListener { v ->
            dismiss()
        }
        findViewById<View>(R.id.bt_ok).setOnClickListener { v ->
            val account: String = getAccount()
            val uid: String = getUid()
            // Account is checked before uid, so when both are blank only the account prompt is
            // shown.
            if (TextUtils.isEmpty(account)) {
                ToastUtils.showShort(R.string.bmf_other_account)
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(uid)) {
                ToastUtils.showShort(R.string.bmf_other_uid)
                return@setOnClickListener
            }
            // LinkedHashMap keeps the parameters in insertion order: email first, then user_id.
            val map: MutableMap<String, Any> = LinkedHashMap()
            map["email"] = account
            map["user_id"] = uid
            mAddFriend.request(map, this)
        }
    }

    /**
     * The txt argument is ignored; this behaves like a plain show().
     */
    fun show(txt: String) {
        super.show()
    }

    /**
     * Fields are cleared before dismissing, so reopening the same dialog starts empty.
     */
    override fun onSuc(`object`: BaseModelBeanV1.ResultBeanX<Any?>?) {
        findViewById<LastInputEditText>(R.id.edit_other_account).setText("")
        findViewById<LastInputEditText>(R.id.edit_other_uid).setText("")
        ToastUtils.showShort(context.getString(R.string.bmf_send_suc))
        dismiss()
        // The callback always gets an empty string; it signals success and carries no data.
        mCallback.callback("")
    }

    /**
     * Returning false leaves error handling to the default network layer.
     */
    override fun onFail(errorBean: ResponseError?): Boolean {
        return false
    }
}
