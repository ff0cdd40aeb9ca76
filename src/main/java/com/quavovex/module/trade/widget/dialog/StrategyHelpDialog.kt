package com.quavovex.module.trade.widget.dialog

import android.view.Gravity
import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.model.ITypeModel
import com.quavovex.www.quavovex_library.utils.adapter.CommFPageAdapter
import com.quavovex.www.quavovex_library.widget.DialogFragmentBase
import kotlinx.android.synthetic.main.dialog_strategy_help.*

class StrategyHelpDialog(
    private val strategyList: List<ITypeModel>,
    private val currentStrategy: ITypeModel?
) : DialogFragmentBase() {
    override fun getLayoutId(): Int = R.layout.dialog_strategy_help
    override fun getWindowAnimations(): Int = R.style.bmf_BottomInAndOutStyle

    override fun onViewCreated(view: View?) {
        iv_close.setOnClickListener {
            dismiss()
        }
        // Tabs are linked to the ViewPager before the adapter is set; their titles come from each
        // fragment's setTitleName once the adapter is attached.
        tab_main.setupWithViewPager(vp_main)
        val fragmentList = arrayListOf<RxBaseFragment>()
        val tabs = arrayListOf<ITypeModel>()
        // Only strategies with isShowQuery() get a tab, so indexes count within the filtered list,
        // not within strategyList.
        strategyList.forEach {
            if (it.isShowQuery) {
                tabs.add(it)
            }
        }
        // Falls back to the first tab when currentStrategy is null or was filtered out. Matching
        // uses equals().
        var position = 0
        tabs.forEachIndexed { index, model ->
            fragmentList.add(
                StrategyHelpFragment(model).apply {
                    setTitleName(model.name)
                }
            )
            if (model == currentStrategy) {
                position = index
            }
        }
        vp_main.adapter = CommFPageAdapter(childFragmentManager, fragmentList)
        // Selection happens after the adapter is attached, because the tabs do not exist before
        // then; the safe call skips an empty list.
        tab_main.getTabAt(position)?.select()
    }

    override fun getGravity(): Int = Gravity.BOTTOM
}
