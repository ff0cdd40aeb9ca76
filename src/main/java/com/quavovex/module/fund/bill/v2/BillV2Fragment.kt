package com.quavovex.module.fund.bill.v2

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.quavovex.module.fund.R
import com.quavovex.module.fund.bill.all.MarginBillModel
import com.quavovex.module.fund.bill.all.TokenBillModel
import com.quavovex.module.fund.bill.all.WalletBillModel
import com.quavovex.module.fund.bill.base_coin.CoinContractBillModel
import com.quavovex.module.fund.bill.base_coin.ContractBillModel
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.manager.BillTypeV2Bean
import com.quavovex.www.quavovex_library.manager.BillTypeV2Manager
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog
import com.quavovex.www.quavovex_library.widget.EmptyDelegate
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.base_interface.BaseCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.lang.reflect.Field

class BillV2Fragment: RxBaseFragment() {

    companion object{
        fun newInstance(type: Int): BillV2Fragment{
            val billFragment = BillV2Fragment()
            val bundle = Bundle()
            bundle.putInt("intent_code", type)
            billFragment.arguments = bundle
            return billFragment
        }
    }

    val mList = mutableListOf<BillRecordPresenter>()
    var mBillRecordPresenter: BillRecordPresenter? = null

    private lateinit var mCommPageAdapter: FragmentV2StateAdapter
    private var mLayoutMediator: TabLayoutMediator? = null

    private var mBottomAcountChoseDialog: BottomChooseDialog<BillRecordPresenter>? = null
    var modelCoinType: BottomChooseDialog.Model<BillRecordPresenter>? = null

    override fun initToolbar() {}

    override fun getLayoutId() = R.layout.bmf_fragment_bill_v2

    override fun initData() {
        // The type value 5 is compared against the intent type in initViews.
        val myWallet = object : BillRecordPresenter(getString(R.string.title_my_wallet), 5) {
            override fun createModel(bean: BillTypeV2Bean): BillV2Model {
                val model = WalletBillModel(mActivity, bean)
                model.mBillType = this
                addPushListener(model)
                return model
            }
        }
        myWallet.mBillTypeList = BillTypeV2Manager.getType(BillTypeV2Manager.wallet)
        mList.add(myWallet)

        val coinPresenter = object : BillRecordPresenter(getString(R.string.top_tab_name_coin), TradeEnumType.AccountType.TOKEN.flag) {
            override fun createModel(bean: BillTypeV2Bean): BillV2Model {
                val model = TokenBillModel(mActivity, bean)
                model.mBillType = this
                addPushListener(model)
                return model
            }
        }
        coinPresenter.mBillTypeList = BillTypeV2Manager.getType(BillTypeV2Manager.token)
        mList.add(coinPresenter)

        val marginPresenter = object : BillRecordPresenter(getString(R.string.trade_margin), TradeEnumType.AccountType.MARGIN.flag) {
            override fun createModel(bean: BillTypeV2Bean): BillV2Model {
                val model = MarginBillModel(mActivity, bean)
                model.mBillType = this
                addPushListener(model)
                return model
            }
        }
        marginPresenter.mBillTypeList = BillTypeV2Manager.getType(BillTypeV2Manager.margin)
        mList.add(marginPresenter)

        val contractPresenter = object : BillRecordPresenter(getString(R.string.lab_contract_usdt), TradeEnumType.AccountType.CONTRACT.flag) {
            override fun createModel(bean: BillTypeV2Bean): BillV2Model {
                val model = ContractBillModel(mActivity, bean)
                model.mBillType = this
                addPushListener(model)
                return model
            }
        }
        contractPresenter.mBillTypeList = BillTypeV2Manager.getType(BillTypeV2Manager.contract_u)
        mList.add(contractPresenter)

        val coinContract = object : BillRecordPresenter(getString(R.string.lab_contract_base_coin), TradeEnumType.AccountType.CONTRACT_COIN.flag) {
            override fun createModel(bean: BillTypeV2Bean): BillV2Model {
                val model = CoinContractBillModel(mActivity, bean)
                model.mBillType = this
                addPushListener(model)
                return model
            }
        }
        coinContract.mBillTypeList = BillTypeV2Manager.getType(BillTypeV2Manager.contract_c)
        mList.add(coinContract)
    }

    internal fun addPushListener(model: BaseChildFragmengModel<*>){
        // While a child model reports a pull in progress (true), horizontal paging is disabled so
        // the pull gesture is not taken as a page swipe; false turns paging back on.
        model.mPullListener = { boolean->
            requireView().findViewById<ViewPager2>(R.id.homeViewpager).isUserInputEnabled = boolean.not()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        mCommPageAdapter = FragmentV2StateAdapter(this)
        requireView().findViewById<ViewPager2>(R.id.homeViewpager).overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        // With a limit of 100, every tab of the current account stays attached, so child state
        // survives switching tabs.
        requireView().findViewById<ViewPager2>(R.id.homeViewpager).offscreenPageLimit = 100
        requireView().findViewById<ViewPager2>(R.id.homeViewpager).orientation = ViewPager2.ORIENTATION_HORIZONTAL

        // The TabLayoutMediator must be attached after the adapter is set; tab titles are read
        // from the current model list each time tabs are rebuilt.
        mLayoutMediator = TabLayoutMediator(requireView().findViewById<TabLayout>(R.id.include_tab), requireView().findViewById<ViewPager2>(R.id.homeViewpager), true, true) { tab, position -> tab.text = mCommPageAdapter.getModel(position).getmTitle() }
        requireView().findViewById<ViewPager2>(R.id.homeViewpager).adapter = mCommPageAdapter
        mLayoutMediator?.attach()
        requireView().findViewById<ViewPager2>(R.id.homeViewpager).registerOnPageChangeCallback(BillV2FragmentInitViewsClosure2())

        requireView().findViewById<TextView>(R.id.tv_account_type).setOnClickListener { v ->
            selectAccount()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        requireView().findViewById<ImageView>(R.id.img_filter).setOnClickListener { v ->
            val model = mCommPageAdapter.getModel(requireView().findViewById<ViewPager2>(R.id.homeViewpager).currentItem)
            model.showFilterView(v, requireView().findViewById<View>(R.id.view_mask))
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        addOnScrollListener()

        // Without an "intent_code" argument, the token account is used.
        val intentTab = arguments?.getInt("intent_code") ?: TradeEnumType.AccountType.TOKEN.flag
        var isShow = false
        mList.forEach {
            // Any margin-type request matches the margin presenter even when the exact flags
            // differ; other types need an exact flag match. If several presenters match, the last
            // one in mList wins because setPresenter is called for each.
            if (TradeEnumType.AccountType.isMargin(it.type) && TradeEnumType.AccountType.isMargin(intentTab)) {
                setPresenter(it)
                isShow = true
            } else {
                if (it.type == intentTab) {
                    setPresenter(it)
                    isShow = true
                }
            }
        }
        // An unknown type falls back to the first presenter, the wallet one.
        if (!isShow){
            setPresenter(mList[0])
        }
    }

    val nullBean: EmptyDelegate.NullItem by lazy(BillV2FragmentNullBeanClosure2)


    private fun addOnScrollListener() {

    }

    fun addOnScrollListener(listener: RecyclerView.OnScrollListener) {
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private var pullRefreshEnabled = true
    private var loadingMoreEnabled = true

    private fun setPresenter(presenter: BillRecordPresenter) {
        requireView().findViewById<TextView>(R.id.tv_account_type).text = presenter.title
        mBillRecordPresenter = presenter
        // This replaces the adapter's pages with the chosen presenter's models, so the tabs show
        // that account's bill types.
        mCommPageAdapter.setList(mBillRecordPresenter!!.getModelList())
    }

    private fun setData(list: List<Any>) {
    }

    fun selectAccount() {
        // The dialog model is built once and reused; its callback switches the account via
        // setPresenter.
        if (modelCoinType == null) {
            modelCoinType = BottomChooseDialog.Model(getString(R.string.lab_select_the_billing),1)
            modelCoinType!!.setCallback(BaseCallback {
                setPresenter(it)
            })
            modelCoinType!!.setmList(mList)
        }
        // Needs a current presenter; initViews always sets one, so this must not run before
        // initViews.
        showChose(modelCoinType, mBillRecordPresenter!!.type)
    }

    fun request() {
        onLodingRefres()
    }

    fun onLodingRefres() {
        onRefres()
    }

    fun onRefres() {
    }

    fun setViewPage() {
        // Multiplies the touch slop of the pager's inner RecyclerView through reflection
        val field: Field = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        field.isAccessible = true
        // Reads ViewPager2's private inner RecyclerView. This depends on the field name and fails
        // with NoSuchFieldException if the field is absent.
        val mRecyclerView = field.get(requireView().findViewById<ViewPager2>(R.id.homeViewpager)) as RecyclerView
        val touchSlopField: Field = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        val mTouchSlop = touchSlopField.get(mRecyclerView) as Int
        // Eight times the slop means a horizontal drag must travel much further before the pager
        // takes it, which favours vertical scrolling in the children. Each call multiplies again:
        // a slop of 16 becomes 128, then 1024.
        touchSlopField[mRecyclerView] = mTouchSlop * 8
    }


    override fun onDestroyView() {
        // Detaching unregisters the mediator's listeners from the pager and adapter, so the
        // destroyed view is not kept referenced.
        mLayoutMediator?.detach()
        super.onDestroyView()
    }



    fun showChose(model: BottomChooseDialog.Model<BillRecordPresenter>?, current: Int) {
        if (mBottomAcountChoseDialog == null) {
            // The dialog is created lazily once and reused for later shows.
            mBottomAcountChoseDialog = BottomChooseDialog(mActivity)
        }
        mBottomAcountChoseDialog!!.show(model, current)
    }

    class FragmentV2StateAdapter(fragmentA: Fragment): FragmentStateAdapter(fragmentA) {
        private val fragments: MutableList<BillV2Model> = mutableListOf()

        fun setList(list: List<BillV2Model>){
            fragments.clear()
            fragments.addAll(list)
            // A full refresh is needed because the whole page set changes with the account; stale
            // fragments are then removed through containsItem.
            notifyDataSetChanged()
        }

        fun getModel(position: Int) = fragments[position]

        fun setList(){
            // Throws IndexOutOfBoundsException when the list is empty.
            this.fragments.removeAt(0)
            notifyDataSetChanged()
        }



        /**
         * Item ids come from each model's hashCode, so a model kept across setList keeps its
         * fragment, and replaced models get new fragments. An out-of-range position falls back to
         * id 0 instead of throwing.
         */
        override fun getItemId(position: Int): Long {
            if (fragments.size == 0 || fragments.size <= position) {
                return 0
            }
            return fragments[position].hashCode().toLong()
        }

        /**
         * Must agree with getItemId: FragmentStateAdapter drops any cached fragment whose id is no
         * longer reported here, which is what lets a presenter switch discard the old account's
         * pages.
         */
        override fun containsItem(itemId: Long): Boolean {
            fragments.forEach {
                if (itemId == it.hashCode().toLong()) {
                    return true
                }
            }
            return false
        }

        override fun getItemCount(): Int = fragments.size
        override fun createFragment(position: Int): Fragment = fragments[position].getmFragment()
    }
}
