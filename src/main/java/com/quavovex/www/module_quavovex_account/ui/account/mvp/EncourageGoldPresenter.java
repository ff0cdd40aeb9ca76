package com.quavovex.www.module_quavovex_account.ui.account.mvp;

import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.manager.ShareSupportManager;
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter;
import com.quavovex.www.module_quavovex_account.model.EncourageGoldBean;
import com.quavovex.www.module_quavovex_account.model.EncourageItemBean;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.utils.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Parses the first link item into shared state: the Face ID notice text and the support info.
 */
public class EncourageGoldPresenter extends BasePresenter implements EncourageGoldConstract.Presenter {
    private EncourageGoldConstract.View view;
    private EncourageGoldConstract.Model model;
    /**
     * Static, so the last parsed item stays shared across presenter instances.
     */
    public static EncourageItemBean encourageItemBean;
    private Gson gson;

    public EncourageGoldPresenter(EncourageGoldConstract.View view) {
        this.view = view;
        this.model = new EncourageGoldModel();
        gson = new Gson();
    }

    @Override
    public void requestEncourageGold() {
        model.requestEncourageGold(new EncourageGoldConstract.ViewCallBack() {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void requestEncourageGoldSuc(JsonObject jsonObject) {
                EncourageGoldBean encourageGoldBean = gson.fromJson(jsonObject.toString(), EncourageGoldBean.class);
                if (encourageGoldBean.getError() != null) {
                    // 接口返回错误时不做处理
                } else {

                    // Only the first result's first item is used; empty lists leave the earlier
                    // state unchanged.
                    if (!CollectionUtils.isEmpty(encourageGoldBean.getResult()) && !CollectionUtils.isEmpty(encourageGoldBean.getResult().get(0).getResult().getItems())) {
                        // The item's url field holds a JSON string, parsed again below.
                        String itemBeanStr = encourageGoldBean.getResult().get(0).getResult().getItems().get(0).getUrl();
                        encourageItemBean = gson.fromJson(itemBeanStr, EncourageItemBean.class);
                        // 0 picks Chinese, 2 Korean, any other value English.
                        switch (BaseApplication.language_type) {
                            case 0:
                                if (encourageItemBean.getFaceIDMessage() != null) {
                                    // Appending "" turns a null message into the text "null"
                                    // rather than leaving it null.
                                    QuavovexBaseApplication.getInstance().verifyNoticeDes = encourageItemBean.getFaceIDMessage().getLang_CN() + "";
                                }
                                break;
                            default:
                                if (encourageItemBean.getFaceIDMessage() != null) {
                                    QuavovexBaseApplication.getInstance().verifyNoticeDes = encourageItemBean.getFaceIDMessage().getLang_EN() + "";
                                }
                                break;
                            case 2:
                                if (encourageItemBean.getFaceIDMessage() != null) {
                                    QuavovexBaseApplication.getInstance().verifyNoticeDes = encourageItemBean.getFaceIDMessage().getLang_KR() + "";
                                }
                                break;
                        }
                        ShareSupportManager.INSTANCE.initSupportInfo(encourageItemBean.getSupport_text());
                    }
                }
            }

            @Override
            public void requestEncourageGoldFailed(Exception e, String errStr) {

            }
        });
    }
}
