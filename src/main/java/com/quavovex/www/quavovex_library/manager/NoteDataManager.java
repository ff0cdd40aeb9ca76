package com.quavovex.www.quavovex_library.manager;

import android.content.ContentValues;
import android.util.Log;

import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.db.CoinModel;
import com.quavovex.www.quavovex_library.model.NoteListBean;
import com.quavovex.www.quavovex_library.mvp.presenter.OldBasePresenter;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.quavovex.www.quavovex_library.network.rx.RetryStrategy;
import com.frank.www.base_library.utils.LogUtils;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

/**
 * Keeps the set of pairs that carry notes and mirrors it into the notes flag of stored CoinModel
 * rows.
 */
public class NoteDataManager {

    private static NoteDataManager mNoteDataManager;

    private static final String TAG = "NoteDataManager";

    /**
     * Pair strings such as "BTC_USDT", as returned by the server.
     */
    private HashSet<String> noteKeyData = new HashSet<>();

    public static NoteDataManager getInstance() {
        if (mNoteDataManager == null) {
            synchronized (NoteDataManager.class) {
                if (mNoteDataManager == null)
                    mNoteDataManager = new NoteDataManager();
            }
        }
        return mNoteDataManager;
    }

    private NoteDataManager() {
        init();
    }

    /**
     * Logged-out users get an empty set; logged-in users refetch the whole list, so the set is
     * replaced rather than merged.
     */
    private void init() {
        if (AccountManager.getInstance().isLogin()) {
            requestNoteData();
        } else {
            noteKeyData.clear();
        }

    }



    /**
     * Clears every row's notes flag to "0" first, then sets "1" only on pairs in the reply, so
     * pairs removed on the server lose their flag.
     */
    private void noteUpdate(NoteListBean noteListBean) {
        noteKeyData.clear();
        Log.d("note-s", "" + System.currentTimeMillis());
        Account account = AccountManager.getInstance().getAccount();
        // Reads only the first result block.
        List<NoteListBean.ResultBeanX.ResultBean> result = noteListBean.getResult().get(0).getResult();
        ContentValues contentValues = new ContentValues();
        contentValues.put("notes", "0");

        LitePal.updateAll(CoinModel.class, contentValues, "1=1");
        for (NoteListBean.ResultBeanX.ResultBean resultBean : result) {
            String pair = resultBean.getPair();
            noteKeyData.add(resultBean.getPair());
            // The pair must contain "_"; the part before it is the coin symbol and the part after
            // it the currency symbol.
            List<CoinModel> coinModels = LitePal.where("coin_symbol=? and currency_symbol=? and username=?", pair.split("_")[0], pair.split("_")[1], account.getUser_id() + "").find(CoinModel.class);
            if (coinModels != null && coinModels.size() > 0) {
                CoinModel coinModel = coinModels.get(0);
                coinModel.setNotes("1");
                coinModel.updateAsync(coinModel.getId()).listen(new UpdateOrDeleteCallback() {
                    @Override
                    public void onFinish(int rowsAffected) {
                    }
                });
            }
        }
    }



    private void requestNoteData() {
        HashMap<String, Object> params = new HashMap<>();
        RequestParms requestParms = new RequestParms();
        requestParms.addCmd("orderpending/getNotes", params);
        // Retries with binary backoff; a final error is dropped and the set keeps its previous
        // contents.
        NetworkUtils.getRequestService("33018").orderpending(requestParms.build())
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .retryWhen(RetryStrategy::binaryBackoff)
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (OldBasePresenter.isSuc(jsonObject)) {
                            Gson gson = new Gson();
                            Log.d("nodelist", "" + jsonObject.toString());
                            NoteListBean noteListBean = gson.fromJson(jsonObject.toString(), NoteListBean.class);
                            noteUpdate(noteListBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    /**
     * The pair argument is not used; the whole note list is refetched.
     */
    public void addNoteCoinModel(String pair) {
        init();
    }


    /**
     * Reflects the last successful fetch only, and is empty until it arrives.
     */
    public boolean isNoteMark(String pair){
        LogUtils.d(TAG, "isNoteMark: %s", pair);
        return noteKeyData.contains(pair);
    }

    public void updataAll() {
        init();
    }
}
