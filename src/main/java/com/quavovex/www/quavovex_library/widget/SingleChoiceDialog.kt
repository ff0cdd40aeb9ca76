package com.quavovex.www.quavovex_library.widget

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.www.quavovex_library.R
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.utils.ui.ScreenUtils

/**
 * Bottom-anchored dialog that lists string choices and reports the picked one through the
 * adapter's listener; the button only dismisses.
 */
class SingleChoiceDialog(val context: Context) : BaseDialogUtils(context) {
    private lateinit var mRv: RecyclerView
    private lateinit var mBtn: EnableAlphaButton
    private lateinit var mList: ArrayList<String>

    init {
        setLayout(R.layout.bmf_dialog_single_choice)
        initBuilder()
        setCancel(true)
    }

    override fun initData() {
        mRv = mRoot.findViewById(R.id.single_choice_list)
        mBtn = mRoot.findViewById(R.id.single_choice_cancel)
        mList = ArrayList()

        // Dialog width is the screen width minus the space_24dp dimension, so it never spans edge
        // to edge.
        val width =
            ScreenUtils.getScreenWidth(mContext) - mContext.resources
                .getDimensionPixelSize(R.dimen.space_24dp)
        val layoutParams = FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)

        mRoot.layoutParams = layoutParams

        mBtn.setOnClickListener {
            dismiss()
        }
        mRv.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        // The adapter gets the same mList instance, so later clear/addAll on mList change what it
        // shows without a new adapter.
        mRv.adapter = SingleChoiceAdapter(context, mList)
        mDialog.window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * Must be called after initData has run; mRv is lateinit and the adapter is cast to
     * SingleChoiceAdapter.
     */
    fun setOnSingleChoiceItemClickListener(onSingleChoiceItemClickListener: OnSingleChoiceItemClickListener) {
        (mRv.adapter as SingleChoiceAdapter).setOnSingleChoiceItemClickListener(
            onSingleChoiceItemClickListener)
    }

    fun setSingleChoiceDialogBean(singleChoiceDialogBean: SingleChoiceDialogBean) {
        // Replaces the list contents in place rather than reassigning mList, keeping the adapter's
        // reference valid.
        mList.clear()
        mList.addAll(singleChoiceDialogBean.choiceList)
        (mRv.adapter as SingleChoiceAdapter).setSingleChoiceDialogBean(singleChoiceDialogBean)
        (mRv.adapter as SingleChoiceAdapter).notifyDataSetChanged()
    }
}
