package com.quavovex.www.quavovex_library.manager.alert;

import android.content.Context;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.db.AlertModel;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.manager.PushTagManager;
import com.quavovex.www.quavovex_library.observer.observer.base.Observer;
import com.quavovex.www.quavovex_library.observer.observer.base.SubjectFactory;
import com.quavovex.www.quavovex_library.utils.JpushUtils;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.frank.www.base_library.application.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.LitePal;

/**
 * Keeps an in-memory copy of the current user's price alerts, in step with the LitePal table and
 * push tags.
 */
public class AlertPriceManager {
    private List<AlertModel> mDatas;

    private AlertPriceManager() {
        // Loads only rows for the current uid, ordered by type then price descending; an empty uid
        // when logged out matches none.
        mDatas = LitePal.where(" uid =? ", getUid()).order(" type ,price desc").find(AlertModel.class);

        // Reloads alerts and tags on login and clears them on logout whenever the login subject
        // fires.
        SubjectFactory.getLoginSub().registerObserver(new Observer() {
            @Override
            public void subResult(Object result) {
                if (AccountManager.getInstance().isLogin()) {
                    login(BaseApplication.getContext());
                } else {
                    loginOut(BaseApplication.getContext());
                }
            }
        });
    }

    /**
     * Holder class: the instance is built on first use of getInstance, so the constructor runs
     * once.
     */
    public static class Factory {
        private static AlertPriceManager instance = new AlertPriceManager();

        private Factory() {}
    }

    public static AlertPriceManager getInstance() {
        return Factory.instance;
    }

    private String getUid() {
        Account account = AccountManager.getInstance().getAccount();
        if (account != null) {
            return String.valueOf(account.getUser_id());
        }
        return "";
    }

    /**
     * Writes to the database before adding to the cached list, so both hold the model.
     */
    public void addModel(AlertModel model) {
        model.save();
        mDatas.add(model);
    }

    public void delAll() {
        // Deletes every alert row for all users, not just the current uid.
        LitePal.deleteAll(AlertModel.class);
        mDatas.clear();
    }

    public void delModel(AlertModel model) {
        // Matches on pair and price only, so every user's rows with that pair and price are
        // deleted; the cache loses only the first match.
        LitePal.deleteAll(AlertModel.class, "pair=? and price=?", model.getPair(), model.getPrice() + "");
        for (AlertModel item : mDatas) {
            if (item.getPrice() == model.getPrice() &&
                    TextUtils.equals(item.getPair(), model.getPair())) {
                // Removing inside a for-each is only valid because the loop breaks right after.
                mDatas.remove(item);
                break;
            }
        }
    }

    public void delModel(long id) {
        LitePal.delete(AlertModel.class, id);
        for (AlertModel item : mDatas) {
            if (item.getId() == id) {
                mDatas.remove(item);
                break;
            }
        }
    }

    public List<AlertModel> getmDatas() {
        return mDatas;
    }

    /**
     * Queries the database directly rather than the cached list.
     */
    public boolean isAlert(String pair) {
        return LitePal.where("pair=? and uid=?", pair, getUid()).count(AlertModel.class) > 0;
    }

    //是否需要弹提示框
    public boolean isNeedAlert(String up_down) {
        // Counts Up alerts at or below the given price plus Down alerts at or above it; any match
        // means a prompt is due.
        return LitePal.where("price<=? and type=? and uid=?", up_down, AlertAddType.Up.getFlag(), getUid()).count(AlertModel.class)
                + LitePal.where("price>=? and type=? and uid=?", up_down, AlertAddType.Down.getFlag(), getUid()).count(AlertModel.class)
                > 0;
    }

    public void login(Context context) {
        mDatas = LitePal.where(" uid =? ", getUid()).order(" type ,price desc").find(AlertModel.class);
        reAddAllTags(context);
    }

    public void loginOut(Context context) {
        // Replaces all alert tags with just the language tag, so no alert pushes arrive after
        // logout.
        mDatas.clear();
        JpushUtils.setAlertTags(JpushUtils.TagType.SET, context, LanguageUtils.getLanguageForTag());
    }

    /**
     * 重新添加所有报警的推送
     *
     * @param context
     */
    public void reAddAllTags(Context context) {
        if (mDatas == null) {
            return;
        }
        Set<String> set = new HashSet<>();
        for (AlertModel item : mDatas) {
            set.add(item.getTag());
        }
        JpushUtils.setAlertTags(JpushUtils.TagType.ADD, context, set);
    }

    /**
     *  更新所有的推送
     */
    public void setLanguageTags(Context context) {
        // Collects every alert tag plus the current language tag and sends them as one set.
        Set<String> set = new HashSet<>();
        for (AlertModel item : mDatas) {
            set.add(item.getTag());
        }
        String language = LanguageUtils.getLanguageForTag();
        set.add(language);
        PushTagManager.updatePushTag(set, language);
    }

    public List<AlertModel> getmDatas(String pair) {
        List<AlertModel> models = new ArrayList<>();
        for (AlertModel item : mDatas) {
            if (TextUtils.equals(item.getPair(), pair)) {
                models.add(item);
            }
        }
        return models;
    }

    public List<AlertModel> getmDatas(String cCoin, String bCoin) {
        // Builds the pair key as cCoin_bCoin, e.g. "BTC" and "USDT" give "BTC_USDT".
        String pair = String.format("%s_%s", cCoin, bCoin);
        List<AlertModel> models = new ArrayList<>();
        for (AlertModel item : mDatas) {
            if (TextUtils.equals(item.getPair(), pair)) {
                models.add(item);
            }
        }
        return models;
    }
}
