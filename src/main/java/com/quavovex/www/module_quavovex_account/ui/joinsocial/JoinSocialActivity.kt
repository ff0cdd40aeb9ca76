package com.quavovex.www.module_quavovex_account.ui.joinsocial

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.network.domain.DynamicDomain
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttp
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.web.JSBridgeWebActivity
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.model.Domain
import com.quavovex.www.module_quavovex_account.model.DomainResp
import com.frank.www.base_library.utils.CopyUtils
import com.google.gson.Gson
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_join_social.*

class JoinSocialActivity : RxBaseActivity() {
        // Holds the official/list request so onDestroy can dispose it; stays null until initData
        // runs.
        var sub: Disposable? = null

        override fun getLayoutId(): Int {
                return R.layout.activity_join_social
        }


        override fun initToolBar() {
                setLightStutasBarStyle(R.color.bg_tertiary)
        }

        override fun initData() {
                recycleView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                recycleView.adapter = adapter
                // The filter drops error responses, so the success handler only sees results that
                // passed ErrorUtils.filterError. result[0] assumes at least one outer result; an
                // empty array throws inside map and is routed to onFailure.
                sub = RxHttp.v1Bettor("official/list", HashMap())
                        .map { Gson().fromJson(it, DomainResp::class.java) }
                        .filter { ErrorUtils.filterError(it) }

                        .map { it.result[0].result }
                        .subscribe(
                                {
                                        // The list is cleared and refilled in place because the
                                        // adapter holds this same ArrayList instance; assigning a
                                        // new list would leave the adapter showing stale rows.
                                        dataList.clear()
                                        // only entries of type 9 or 10, highest type first
                                        dataList.addAll(it.filter {
                                                // Sorting by descending type puts every type 10
                                                // entry before every type 9 entry.
                                                // sortedByDescending is stable, so entries of equal
                                                // type keep their server order.
                                                it.type == 9 || it.type == 10
                                        }.sortedByDescending { it.type })

                                        // A full refresh is needed because the whole list is
                                        // replaced at once; no per-item change is tracked.
                                        adapter.notifyDataSetChanged()
                                },
                                {
                                        ErrorUtils.onFailure(it)
                                }
                        )
        }

        override fun initViews(savedInstanceState: Bundle?) {

                community_content_wechat.text = "Sample-helper"
                community_content_email.text = "support@exchange.example"
                community_content_weibo.text = "SampleNews"
                community_content_tele_cn.text = "@SampleCommunityCn"
                community_content_tele_en.text = "@SampleCommunityEn"

                community_content_twitter.text = "SampleTweets"
                up_coin_content_twitter.text = "@SampleNewCoins"
                community_content_medium.text = "Sample Trading"
                community_content_linkin.text = "Sample Trading"

                // The URL is built from the current dynamic domain and cookie language on each
                // click, so a domain or language change after the screen opens is still picked up.
                ll_official_verifi_channel.setOnClickListener {
                        JSBridgeWebActivity.startActivity(this, DynamicDomain.getDynamicDomain() + "/" + LanguageUtils.getLangForCookie2() + "/utils/official-verification", getString(R.string.title_official_verifi_channel), JoinSocialActivity::class.java.getName(), false)
                }
                copy_community_wechat.setOnClickListener {
                        CopyUtils.copy(this, community_content_wechat.text.toString())
                }

                copy_community_email.setOnClickListener {
                        CopyUtils.copy(this, community_content_email.text.toString())
                }

                copy_community_weibo.setOnClickListener {
                        CopyUtils.copy(this, community_content_weibo.text.toString())
                }

                copy_community_tele_cn.setOnClickListener {
                        CopyUtils.copy(this, community_content_tele_cn.text.toString())
                }

                copy_community_tele_en.setOnClickListener {
                        CopyUtils.copy(this, community_content_tele_en.text.toString())
                }

                copy_community_twitter.setOnClickListener {
                        CopyUtils.copy(this, community_content_twitter.text.toString())
                }
                copy_up_coin_community_twitter.setOnClickListener {
                        CopyUtils.copy(this, up_coin_content_twitter.text.toString())
                }

                copy_community_medium.setOnClickListener {
                        CopyUtils.copy(this, community_content_medium.text.toString())
                }

                copy_community_linkin.setOnClickListener {
                        CopyUtils.copy(this, community_content_linkin.text.toString())
                }

        }

        // Disposing the subscription stops a late response from touching the adapter and views of
        // a destroyed activity.
        override fun onDestroy() {
                super.onDestroy()
                sub?.dispose()
        }

        var dataList: ArrayList<Domain> = ArrayList()
        // Lazy, so the adapter is created on first use in initData, after dataList is initialised.
        val adapter by lazy {
                OfficialDomainAdapter(this, dataList)
        }

}
