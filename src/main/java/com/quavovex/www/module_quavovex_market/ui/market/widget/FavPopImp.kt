package com.quavovex.www.module_quavovex_market.ui.market.widget

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.config.ValueConstant
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.manager.NoteDataManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.quavovex_library.service.CoinModelService
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.favorites.manage.ManageFavoritesActivity
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.toast.ToastUtils

/**
 * Long-press popup on a market row offering favorite, note, manage-favorites and pin-to-top
 * actions.
 */
class FavPopImp(activity: Activity) : BasePopupWindow(activity), IFavPop {
    lateinit var tvManageFav: TextView
    lateinit var tvNote: TextView
    lateinit var tvFav: TextView
    lateinit var ivTop: TextView
    var mCallback: BaseCallback<Any>? = null

    /**
     * Shown only for logged-in users while the favorite change is sent; dismissed in the changeFav
     * callback and again on popup dismiss.
     */
    private  val mProDialog : ProgressDialog by lazy {
        ProgressDialog(mActivity)
    }
    init {
        builderPopupWindow(R.layout.bmk_pop_home_fav, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackListener()
        setScreenAlphaDismissEvent()
        initView()
        // Runs before show sets data, so the note icon starts from the null-pair state until show
        // calls initDatas again.
        initDatas()
    }

    private fun changeLocal(isFav: Boolean) {
        if (isFav) {
            FavoriteLocalUtils.getInstance()
                .addFavorite(data?.coin_symbol, data?.currency_symbol)
            ToastUtils.show(R.string.txt_add_favorite_cancel)
        } else {
            FavoriteLocalUtils.getInstance()
                .cancelFavorite(data?.coin_symbol, data?.currency_symbol)
            ToastUtils.show(R.string.txt_add_favorite_cancel)
        }

    }

    private var data: MarketBean.ResultBean? = null
    private var isTop = false

    private fun isFav(): Boolean {
        return FavoriteLocalUtils.getInstance()
            .isFavorite(data?.coin_symbol, data?.currency_symbol)

    }

    private fun isNote(): Boolean {
        return NoteDataManager.getInstance()
            .isNoteMark("${data?.coin_symbol}_${data?.currency_symbol}")
    }

    override fun changeFav(isFav: Boolean) {
        if (AccountManager.getInstance().isLogin) {
            mProDialog.show()
        }
        // Callback runs when the change completes, possibly after the popup has been dismissed
        // below.
        FavoriteLocalUtils.getInstance().changeFav(data?.coin_symbol, data?.currency_symbol) {
            mCallback?.callback(null)

            mProDialog.dismiss()
        }
        //神策埋点统计-收藏
        ShenCeUtils.trackFav(mActivity, isFav, "", data?.slashPair, "行情列表_长按")

        // Popup closes at once without waiting for the favorite change.
        dismmis()
    }

    override fun editAlert() {
    }


    override fun editNote() {
        // An existing note opens the note list; otherwise a new note is added.
        if (CoinModelService.isNotes(data?.coin_symbol, data?.currency_symbol)) {
            QuavovexRouter.getQuavovexAccount().startNoteList(mActivity, "${data?.coin_symbol}_${data?.currency_symbol}", data)
        } else {
            QuavovexRouter.getQuavovexAccount().startNote(mActivity, ValueConstant.NoteType.ADD.getType(), data)
        }
        dismmis()
    }

    override fun manageFav() {
        ManageFavoritesActivity.start(mActivity)
        dismmis()
    }

    override fun topping() {

        FavoriteLocalUtils.getInstance().setCoinToTop(data?.coin_symbol, data?.currency_symbol)
        dismmis()

        // Listener is told after the pin so it can reorder its list.
        mCallback?.callback(null)

    }

    override fun initDatas() {

        tvNote.setCompoundDrawablesWithIntrinsicBounds(
            0,
            if (isNote()) {
                R.drawable.vector_note_true20
            } else {
                R.drawable.vector_note_false20
            }, 0, 0
        )

        // A row that is already on top hides the pin action.
        ivTop.visibility = if (isTop) View.GONE else View.VISIBLE
    }

    override fun onDismiss() {
        super.onDismiss()
        mProDialog.dismiss()
    }

    override fun initView() {
        tvManageFav = mRootView.findViewById(R.id.tv_pop_home_ma)
        tvNote = mRootView.findViewById(R.id.tv_pop_home_note)
        tvFav = mRootView.findViewById(R.id.tv_pop_home_fav)
        ivTop = mRootView.findViewById(R.id.iv_pop_home_top)

        tvFav.setOnClickListener {
            // Always passes false, so the tracking event records the tap as not-a-favorite
            // whatever the current state.
            changeFav(false)
        }
        tvManageFav.setOnClickListener {
            manageFav()
        }
        tvNote.setOnClickListener {
            editNote()
        }
        ivTop.setOnClickListener {
            topping()
        }
    }

    fun setOnDismissCallback(baseCallback: BaseCallback<Any>) {
        mPopupWindow.setOnDismissListener {
            baseCallback.callback(null)
        }
    }

    /**
     * data and isTop must be set before initDatas so the icons match this row.
     */
    override fun show(data: MarketBean.ResultBean, isTop: Boolean, view: View, x: Int, y: Int) {
        this.data = data
        this.isTop = isTop

        initDatas()
        mPopupWindow.showAtLocation(view, Gravity.LEFT or Gravity.TOP,
            x - mRootView.width / 2, y)
    }
}
