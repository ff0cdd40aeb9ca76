package com.quavovex.www.quavovex_library.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.item.DialogCoinOptionDelegate
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.widget.AppBar
import com.quavovex.www.quavovex_library.widget.CancelSearchView
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.CollectionUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * 选择币种的dialog
 */
class ChooseTokenDialog(@get:JvmName("getContext_2") val context: Activity) :
    Dialog(context, R.style.BaseDialog) {


    fun layoutResID(): Int {
        return R.layout.dialog_rowcoin_option
    }

    val dorleRioDelegate by lazy {
        DialogCoinOptionDelegate(context)
    }

    val mAdapter by lazy {
        MultiItemTypeAdapter(context, ArrayList<Any>()).apply {
            this.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
                override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                    // The dialog is dismissed before the callback, so a callback that opens
                    // another dialog is not hidden behind this one. The callback gets the row
                    // view's tag, not the position.
                    dismiss()
                    mClickBack?.callback(view.tag)
                }
                override fun onItemLongClick(
                    view: View,
                    holder: RecyclerView.ViewHolder,
                    position: Int
                ): Boolean {
                    return false
                }
            })
        }
    }

    var mClickBack:BaseCallback<Any>? = null
    private val coinsList = mutableListOf<FundsCoinListBeanV2.ResultBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature must be requested before setContentView, or the window throws.
        getWindow()?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(layoutResID())
        findViewById<CancelSearchView>(R.id.cancelSearchView).hideCancelTTV()
        findViewById<AppBar>(R.id.appbar_rowcoin_option).setTitle(context.getString(R.string.choose_coin))
        findViewById<AppBar>(R.id.appbar_rowcoin_option).setOnBackListener{
            dismiss()
        }
        findViewById<RecyclerView>(R.id.row_coin_rv).layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        mAdapter.apply {
            this.addItemViewDelegate(dorleRioDelegate)
        }
        findViewById<RecyclerView>(R.id.row_coin_rv).adapter = mAdapter
        findViewById<CancelSearchView>(R.id.cancelSearchView).setTextChangeListener(object : CancelSearchView.TextChangeListener{
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                val result = s.toString().trim()
                search(result)
            }
        })
        setOnDismissListener {

        }
        initList()
    }

    fun initList(){
        val manager = QuavovexRouter.getQuavovexFundService().getAssetsManager(2)
        // The spinner only appears when the manager has no cached data; a cached result still goes
        // through requestAssets but without a visible wait.
        if (manager.getmData()==null){
            showProgressDialog()
        }
        manager.requestAssets(context,null,BaseCallback<MutableList<FundsCoinListBeanV2.ResultBean>?>{
            dismissProgressDialog()
            // "All coins" entry at the top of the list
            val bean = FundsCoinListBeanV2.ResultBean()
            bean.symbol = context.getString(R.string.periodic_storage_all_coin)
            // The "all coins" entry is marked by id 0, after the symbol text.
            bean.id = 0
            coinsList.add(bean)
            if (CollectionUtils.isNotEmpty(it)){
                // The null-or-empty check comes first, so the `!!` cannot throw here.
                coinsList.addAll(it!!)
            }
            notifyList(coinsList)
        })
    }

    fun search(result:String){
        // Before the assets arrive there is nothing to filter, so typing leaves the list as it is.
        if (CollectionUtils.isEmpty(coinsList)){
            return
        }
        val newList = mutableListOf<FundsCoinListBeanV2.ResultBean>()
        coinsList.forEach {
            // Matching is a case-insensitive substring test against the alias symbol, not the raw
            // one; an empty query matches every entry, including "all coins".
            if (AliasManager.getAliasSymbol(it.symbol).toUpperCase().contains(result.toUpperCase())){
                newList.add(it)
            }
        }
        notifyList(newList)
    }

    fun notifyList(list: List<FundsCoinListBeanV2.ResultBean>?){
        // The datas are cleared even for a null list, but notifyDataSetChanged runs only for a
        // non-null one. In that case the adapter's data is empty while the view still shows the
        // old rows.
        mAdapter.datas.clear()
        list?.let {
            mAdapter.datas.addAll(it)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun show() {
        // The timestamp lives in the companion object, so the 500 ms guard is shared by every
        // instance: a second show from any ChooseTokenDialog within half a second of the last one
        // is dropped silently.
        if (System.currentTimeMillis() - currentTime < 500) {
            return
        }
        currentTime = System.currentTimeMillis()

        // The window attributes are only changed after super.show(), so they apply to the window
        // that is already showing.
        super.show()
        val window = window
        val layoutParams = window?.attributes

        layoutParams?.gravity = Gravity.CENTER
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.windowAnimations = R.style.bmf_RightInAndOutStyle
        window?.decorView?.setPadding(0, 0, 0, 0)
        getWindow()?.attributes = layoutParams
    }

    fun show(resultSymbol: String) {
        // The symbol is set on the delegate before the refresh, so rows rebind with the new
        // selection mark.
        dorleRioDelegate.chooseSymbol = resultSymbol
        mAdapter.notifyDataSetChanged()
        // The view lookup can return null before onCreate has run, hence the safe call. Clearing
        // the text fires afterTextChanged, which resets the list to the full set.
        findViewById<CancelSearchView>(R.id.cancelSearchView)?.setEditText("")
        show()
    }

    var mProgressDialog: ProgressDialog? = null

    fun showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog(context)
            mProgressDialog!!.setCancel(true)
        }
        mProgressDialog!!.show()
    }

    fun setmProgressDialogCancelable(cancelable: Boolean) {
        if (mProgressDialog == null) {
            return
        }
        mProgressDialog!!.setCancel(cancelable)
    }

    fun dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog!!.isShowing()) {
            mProgressDialog!!.dismiss()
        }
    }
    companion object{
        var currentTime: Long = 0
    }

}
