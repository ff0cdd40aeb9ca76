package com.quavovex.module.trade.activity.pend.v2

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.pend.PendType
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog
import com.frank.www.base_library.base_interface.BaseCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Pending order screen: one presenter per account type, with the chosen presenter's fragments
 * paged in a ViewPager2.
 */
class PendRecordFragment : RxBaseFragment() ,IFragmentBean{
    private val mList=ArrayList<PendRecordPresenter>()
    private lateinit var mCommPageAdapter: FragmentV2StateAdapter
    private var mLayoutMediator: TabLayoutMediator? =null
    private lateinit var mPendRecordPresenter:PendRecordPresenter




    companion object {
        fun getInstance(pair: String?) : PendRecordFragment{
           return getInstance(pair,0, TradeEnumType.AccountType.TOKEN.getFlag())
        }
        fun getInstance(pair: String?,@PendType pendType: Int,accountType: Int): PendRecordFragment {
            val fragment = PendRecordFragment()
            val bundle = Bundle()
            bundle.putString("intent_code", pair)
            bundle.putInt("intent_code_1", pendType)
            bundle.putInt("intent_type", accountType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Turns off pager swiping while a child list reports true, so a pull gesture is not taken as a
     * page swipe.
     */
    val mPullListener: BaseCallback<Boolean> by lazy {
        BaseCallback<Boolean> {
            requireView().findViewById<ViewPager2>(R.id.homeViewpager).setUserInputEnabled(!it)
        }
    }
     var modelPendType: BottomChooseDialog.Model<PendRecordPresenter>?=null
    private val mBottomChooseDialog by lazy { BottomChooseDialog<PendRecordPresenter>(mActivity) }

    override fun getmFragment(): RxBaseFragment {
       return this
    }

    override fun getmTitle(): String {
        return super.getTitleName()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pendind_v2
    }

    override fun initData() {
        // With no argument the pend type falls back to 0.
        var status=arguments?.getInt("intent_code_1")?:0
        val mPair=arguments?.getString("intent_code")
        // Order matters: the list goes token, margin, USDT contract, coin contract, and index 0 is
        // the fallback in initViews.
        mList.add(PendRecordPresenter(
            getPair(mPair,TradeEnumType.AccountType.TOKEN.getFlag()),status,TradeEnumType.AccountType.TOKEN.getFlag(),getString(R.string.top_tab_name_coin),mPullListener)
        )
        mList.add(PendRecordPresenter(
            getPair(mPair,TradeEnumType.AccountType.MARGIN.getFlag()),status,TradeEnumType.AccountType.MARGIN.getFlag(),getString(R.string.trade_margin),mPullListener)
        )
        mList.add(
            ContractPendRecordPresenter(getPair(mPair,TradeEnumType.AccountType.CONTRACT.getFlag()),status,TradeEnumType.AccountType.CONTRACT.getFlag(),getString(R.string.lab_contract_usdt),mPullListener)
            )
       mList.add(
           ContractPendRecordPresenter(getPair(mPair,TradeEnumType.AccountType.CONTRACT_COIN.getFlag()),status,TradeEnumType.AccountType.CONTRACT_COIN.getFlag(),getString(R.string.lab_contract_base_coin),mPullListener)
       )
    }

    /**
     * Only the account type passed in keeps the pair; every other tab gets an empty pair.
     */
    fun getPair(mPair:String?,account:Int):String?{
       val at=arguments?.getInt("intent_type") ?: TradeEnumType.AccountType.TOKEN.getFlag()
        return if (at==account) mPair else ""
    }

    override fun initViews(state: Bundle?) {
        mCommPageAdapter = FragmentV2StateAdapter(this)
        val accountType = arguments?.getInt("intent_type")?:TradeEnumType.AccountType.TOKEN.getFlag()
        var isset=false
        // No break, so when several presenters match, the last match wins; a margin argument
        // selects the margin presenter through isMargin rather than by equal flags.
        mList.forEach {
            if(TradeEnumType.AccountType.isMargin(it.flag)&& TradeEnumType.AccountType.isMargin(accountType) ){
                setPresenter(it)
                isset=true
            }else if(it.flag==accountType){
                setPresenter(it)
                isset=true
            }
        }

        if(!isset)
             setPresenter(mList.get(0))

        requireView().findViewById<ViewPager2>(R.id.homeViewpager).setOverScrollMode(View.OVER_SCROLL_NEVER)
        // Keeps two pages on each side alive, so switching tabs does not rebuild nearby lists.
        requireView().findViewById<ViewPager2>(R.id.homeViewpager).setOffscreenPageLimit(2)
        requireView().findViewById<ViewPager2>(R.id.homeViewpager).orientation=ViewPager2.ORIENTATION_HORIZONTAL
        // Tab titles come from each page fragment, so the tabs follow whatever list setPresenter
        // last set.
        mLayoutMediator = TabLayoutMediator(requireView().findViewById<TabLayout?>(R.id.include_tab),
            requireView().findViewById<ViewPager2>(R.id.homeViewpager), true, true) { tab, position -> tab.setText(mCommPageAdapter.getFragment(position).getTitleName()) }
        val pager = requireView().findViewById<ViewPager2>(R.id.homeViewpager)
            pager.adapter = mCommPageAdapter
            mLayoutMediator?.attach()
        requireView().findViewById<ViewPager2>(R.id.homeViewpager).registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            override fun onPageScrollStateChanged(state: Int) {
            }
        })


        requireView().findViewById<TextView>(R.id.tv_account_type).setOnClickListener {
            selectPendType()
        }


        requireView().findViewById<ImageView>(R.id.img_filter).setOnClickListener {
            val fragment = mCommPageAdapter.getFragment(requireView().findViewById<ViewPager2>(R.id.homeViewpager).currentItem)
            if (fragment is IFilterView) {
                (fragment as IFilterView).showFilterView(it)
            }
        }



    }


    override fun initToolbar() {

    }

    override fun onDestroyView() {
        // Detaches the mediator before the view goes, so it stops calling into the old TabLayout
        // and pager.
        mLayoutMediator?.detach()
        super.onDestroyView()
    }



    private fun setPresenter(pendRecordPresenter: PendRecordPresenter) {
        requireView().findViewById<TextView>(R.id.tv_account_type).text=pendRecordPresenter.title
        mPendRecordPresenter=pendRecordPresenter
        // Swapping the list lets the pager refresh pages by their ids from getItemId.
        mCommPageAdapter.setList(mPendRecordPresenter.getFList())
        // Turns swiping back on in case a pull on the old list had turned it off.
        requireView().findViewById<ViewPager2>(R.id.homeViewpager)?.setUserInputEnabled(true)
    }

    fun selectPendType(){
        // The model is built once and reused; its callback switches the presenter when an account
        // is chosen.
        if(modelPendType==null){
            modelPendType=BottomChooseDialog.Model(getString(R.string.bmf_chose_account),1)
            modelPendType!!.setCallback(BaseCallback<PendRecordPresenter> { setPresenter(it) })
            modelPendType!!.setmList(mList)
        }
        showChose( modelPendType,mPendRecordPresenter.type)
    }


    fun showChose(model: BottomChooseDialog.Model<*>?,current:Int) {
        mBottomChooseDialog.show( model,current)
    }


    class FragmentV2StateAdapter : FragmentStateAdapter {

        constructor(fragmentA: Fragment) : super(fragmentA)

        private val fragments = ArrayList<RxBaseFragment>()

        override fun getItemCount(): Int = fragments.size
        /**
         * Ids are the fragment hash codes; for an empty list or an out of range position the id is
         * 0.
         */
        override fun getItemId(position: Int): Long {
            return if (fragments.size == 0 || fragments.size <= position) {
                0
            } else fragments[position].hashCode().toLong()
        }
        /**
         * Lets the adapter tell whether a saved page is still in the list, so pages removed by
         * setList are not kept.
         */
        override fun containsItem(itemId: Long): Boolean {
            for (fragment in fragments) {
                if (itemId == fragment.hashCode().toLong()) {
                    return true
                }
            }
            return false
        }

        fun getFragment(position: Int): RxBaseFragment {
            return fragments[position]
        }
        /**
         * Drops only the first page; an empty list makes removeAt throw.
         */
        public fun setList() {
            fragments.removeAt(0)
            notifyDataSetChanged()
        }

        public fun setList(list: List<RxBaseFragment>) {
            fragments.clear()
            fragments.addAll(list)
            notifyDataSetChanged()
        }
        /**
         * Returns the stored instance rather than a new one, so the same fragment objects back the
         * ids above.
         */
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }

}
