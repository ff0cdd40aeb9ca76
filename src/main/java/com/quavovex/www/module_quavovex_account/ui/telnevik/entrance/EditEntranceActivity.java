package com.quavovex.www.module_quavovex_account.ui.telnevik.entrance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.data.HomeEntranceService;
import com.quavovex.www.quavovex_library.data.MainFeature;
import com.quavovex.www.quavovex_library.eventbus.AccountEventMsg;
import com.quavovex.www.quavovex_library.model.EmptyBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.quavovex_library.utils.HomeEntranceUtils;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.frank.www.base_library.utils.FunctionSwitchManager;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.view.recyclerview.SuperRecyclerView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for editing the user's home shortcuts: one reorderable user list plus four catalogue
 * lists split by feature_type. Ids here: -2 is the trailing "+" cell shown outside edit mode, ids
 * above 0 are real features.
 */
@SuppressLint("CheckResult")
public class EditEntranceActivity extends RxBaseActivity {

    /**
     * Whole catalogue as last loaded; its items carry the add/edit flags shown in the four
     * catalogue lists.
     */
    private final List<MainFeature> allFeatures = new ArrayList<>();
    /**
     * Snapshot of the user list taken on entering edit mode, restored by the cancel button.
     */
    private final List<MainFeature> userFeatures = new ArrayList<>();
    private CheckBox editCheckBox;
    private ImageView backImageView;
    private TextView editTitleTextView;
    private TextView normalTitleTextView;
    private TextView cancelEditTextView;
    private TextView operationTextView;

    private SuperRecyclerView userServiceRecyclerView;

    private SuperRecyclerView tradeServiceRecyclerView, toolServiceRecyclerView, financeServiceRecyclerView, otherServiceRecyclerView;
    private StatefulLayout statefulLayout;
    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener;
    /**
     * Load state of each request: 0 loading, 1 loaded, -1 failed. The layout shows success only
     * when both are 1, and the retry callback covers whichever side failed.
     */
    private int allServiceState;
    private int userServiceState;

    /**
     * Puts the "+" cell back after leaving edit mode. It skips an empty list and never adds a
     * second one when the last item is already -2.
     */
    private void addLastPlusFeature() {
        List<MainFeature> list = userServiceRecyclerView.getList();
        if (list==null||list.isEmpty()){//list为零的时候不用添加了
            return;
        }
        MainFeature last = list.get(list.size() - 1);
        if (last.id == -2) {
            return;
        }
        list.add(new MainFeature(-2));
        userServiceRecyclerView.notifyDataSetChanged();
    }

    /**
     * 修改失败时把编辑状态改回去，期间不触发onCheckedChanged。
     */
    private void checkBack() {
        // The listener is detached first so that undoing the toggle does not send a second save
        // request or reapply the UI change.
        editCheckBox.setOnCheckedChangeListener(null);
        editCheckBox.setChecked(!editCheckBox.isChecked());
        editCheckBox.setOnCheckedChangeListener(mCheckedChangeListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bac_activity_edit_entrance;
    }

    /**
     * 构造用户服务的排序数组，只取非固定且ID大于0的服务。
     *
     * @return 排好序的服务ID数组
     */
    public int[] getSortedFeatureIds() {
        List<MainFeature> mainFeatures = userServiceRecyclerView.getList();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < mainFeatures.size(); i++) {
            MainFeature mainFeature = mainFeatures.get(i);
            if (mainFeature.is_fixed == 0) {//固定的服务不要
                if (mainFeature.id > 0) {
                    ids.add(mainFeature.id);
                }
            }
        }
        int[] sortedIds = new int[ids.size()];
        for (int i = 0; i < sortedIds.length; i++) {
            sortedIds[i] = ids.get(i);
        }
        return sortedIds;
    }

    public static void start(ShenCeUtils.TrackPage trackPage, Context context) {
        Intent intent = new Intent(context, EditEntranceActivity.class);
        intent.putExtra("intent_track_from_page", trackPage);
        context.startActivity(intent);
    }

    @Override
    public ShenCeUtils.TrackPage getTrackPage() {
        return ShenCeUtils.TrackPage.QUICK_ENTRY_PAGE;
    }

    @Override
    public void initData() {
        requestUserService();
        requestAllService();
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        userServiceRecyclerView.initView(this::createUserServiceHolder);
        initAllFeatureList(tradeServiceRecyclerView);
        initAllFeatureList(toolServiceRecyclerView);
        initAllFeatureList(financeServiceRecyclerView);
        initAllFeatureList(otherServiceRecyclerView);
        mCheckedChangeListener = (buttonView, isChecked) -> {
            // Locked for one second so that quick repeated taps cannot queue several save
            // requests.
            editCheckBox.setEnabled(false);//防止点击太频繁
            editCheckBox.postDelayed(() -> editCheckBox.setEnabled(true), 1000);
            if (!isLogin()) {
                // When logged out, the toggle is reverted and the login screen opens. This
                // setChecked runs the listener again with the opposite value, so it relies on
                // isLogin still being false.
                buttonView.setChecked(!isChecked);
                LoginActivity.start(mContext);
                return;
            }
            if (isChecked) {
                editCheckBox.setText(R.string.row_record_done);
                // The "+" cell is removed before the backup below, so cancelling restores a list
                // without it.
                removeLastPlusFeature();
                editTitleTextView.setVisibility(View.VISIBLE);
                cancelEditTextView.setVisibility(View.VISIBLE);
                operationTextView.setVisibility(View.VISIBLE);
                backImageView.setVisibility(View.GONE);
                normalTitleTextView.setVisibility(View.GONE);
                List<MainFeature> list = userServiceRecyclerView.getList();
                //备份用户的数据
                userFeatures.clear();
                userFeatures.addAll(list);
                for (MainFeature feature : allFeatures) {
                    // Relies on MainFeature equality, because user items are clones and not the
                    // catalogue instances.
                    if (list.contains(feature)) {
                        feature.setEditStatus(1, 1);
                    }
                }
                refreshAllFeatureList(allFeatures);
                refreshFeatureStatus(userServiceRecyclerView, isChecked ? -1 : 0);
                refreshAllServiceList(isChecked ? 1 : 0);
            } else {//当前不是编辑模式，点击是为了返回正常模式
                Map<String, Object> params = new HashMap<>();
                params.put("display_device", 1);
                // The order is sent as the text of Arrays.toString, e.g. "[7, 5]".
                params.put("feature_id_sort", Arrays.toString(getSortedFeatureIds()));
                params.put("lang", LanguageUtils.getLanguageFlag());
                RxHttp.v1Public("appInfo/setFeatures", params)
                        .map(result -> GsonUtils.getGson().fromJson(result, EmptyBean.class))
                        .filter(value -> {
                            boolean success = ErrorUtils.filterError(value);
                            // A rejected response never reaches subscribe, so the checkbox is
                            // flipped back to checked and the screen stays in edit mode.
                            if (!success) {//如果没有成功的话，那么就得设置回去
                                checkBack();
                            }
                            return success;
                        }).subscribe(value -> {
                    editCheckBox.setText(R.string.with_address_edit);
                    addLastPlusFeature();
                    editTitleTextView.setVisibility(View.GONE);
                    cancelEditTextView.setVisibility(View.GONE);
                    operationTextView.setVisibility(View.GONE);
                    backImageView.setVisibility(View.VISIBLE);
                    normalTitleTextView.setVisibility(View.VISIBLE);
                    for (MainFeature mainFeature : allFeatures) {
                        mainFeature.is_added = 0;
                    }
                    refreshAllFeatureList(allFeatures);
                    // Tells other account listeners, this screen included, that the shortcuts
                    // changed; this screen then reloads the user list.
                    EventBus.getDefault().post(new AccountEventMsg());
                    refreshFeatureStatus(userServiceRecyclerView, isChecked ? -1 : 0);
                    refreshAllServiceList(isChecked ? 1 : 0);
                }, throwable -> {
                    checkBack();
                    ErrorUtils.onFailure(throwable);
                });
            }
        };
        editCheckBox.setOnCheckedChangeListener(mCheckedChangeListener);

        cancelEditTextView.setOnClickListener(v -> {
            refreshAllFeatureList(allFeatures);
            userServiceRecyclerView.initData(userFeatures);
            // Toggling from checked to unchecked runs the save path with the restored snapshot,
            // which uploads the original order.
            editCheckBox.setChecked(!editCheckBox.isChecked());
        });

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Only non-fixed items can be dragged; fixed items have no drag flags and no swipe
                // in any case.
                if (((MainFeature) userServiceRecyclerView.getList().get(viewHolder.getAdapterPosition())).is_fixed == 0) {//说明不是固定的
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                            | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                } else {
                    return makeMovementFlags(0, 0);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                List<MainFeature> list = userServiceRecyclerView.getList();
                int to = target.getAdapterPosition();
                // Nothing can be dropped onto a fixed item, so fixed entries keep their positions.
                if (list != null && to < list.size()) {
                    MainFeature mainFeature = list.get(to);
                    if (mainFeature.is_fixed == 1) {//说明是固定的
                        return false;
                    }
                }
                recyclerView.getAdapter().notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                Collections.swap(list, viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }
        });
        itemTouchHelper.attachToRecyclerView(userServiceRecyclerView);
    }

    private void initAllFeatureList(SuperRecyclerView recyclerView) {
        recyclerView.initView(parent -> createAllFeatureHolder(recyclerView, parent));
    }

    private void refreshAllFeatureList(List<MainFeature> features) {
        List<MainFeature> mainFeatureList = filterByType(features, 0);
        tradeServiceRecyclerView.initData(mainFeatureList);
        mainFeatureList = filterByType(features, 1);
        toolServiceRecyclerView.initData(mainFeatureList);
        mainFeatureList = filterByType(features, 2);
        financeServiceRecyclerView.initData(mainFeatureList);
        mainFeatureList = filterByType(features, 3);
        if (mainFeatureList != null) {
            List<MainFeature> temp = new ArrayList<>();
            for (int i = 0, size = mainFeatureList.size(); i < size; i++) {
                // Feature 9 in the "other" group is listed only when the IM web switch is on.
                if (9 == mainFeatureList.get(i).id) {
                    if (FunctionSwitchManager.Companion.getInstance().isIMWebFunctionOpen()) {
                        temp.add(mainFeatureList.get(i));
                    }
                } else {
                    temp.add(mainFeatureList.get(i));
                }
            }
            otherServiceRecyclerView.initData(temp);
        } else {
            otherServiceRecyclerView.initData(mainFeatureList);
        }
    }

    private void refreshAllServiceList(int editStatus) {
        refreshFeatureStatus(tradeServiceRecyclerView, editStatus);
        refreshFeatureStatus(toolServiceRecyclerView, editStatus);
        refreshFeatureStatus(financeServiceRecyclerView, editStatus);
        refreshFeatureStatus(otherServiceRecyclerView, editStatus);
    }

    private void refreshFeatureStatus(SuperRecyclerView recyclerView, int editStatus) {
        List<MainFeature> mainFeatures = recyclerView.getList();
        for (int i = 0; i < mainFeatures.size(); i++) {
            MainFeature mainFeature = mainFeatures.get(i);
            // The "+" cell and other items with id 0 or below keep their current state.
            if (mainFeature.id > 0) {
                mainFeature.setEditStatus(editStatus, mainFeature.is_added);
            }
        }
        recyclerView.notifyDataSetChanged();
    }

    /**
     * 按类型过滤服务
     *
     * @param mainFeatures 全部的服务
     * @param type         服务类型
     * @return 对应类型的服务
     */
    public static List<MainFeature> filterByType(List<MainFeature> mainFeatures, int type) {
        List<MainFeature> ret = new ArrayList<>();
        for (int i = 0; i < mainFeatures.size(); i++) {
            MainFeature feature = mainFeatures.get(i);
            if (feature.feature_type == type) {
                ret.add(feature);
            }
        }
        return ret;
    }

    private void removeLastPlusFeature() {
        List<MainFeature> list = userServiceRecyclerView.getList();
        if (list == null || list.isEmpty()) {
            return;
        }
        MainFeature last = list.get(list.size() - 1);
        if (last.id == -2) {
            // Only a trailing "+" cell is removed; a -2 elsewhere in the list stays.
            list.remove(last);
            userServiceRecyclerView.notifyDataSetChanged();
        }
    }

    /**
     * 请求全部的服务
     */
    private void requestAllService() {
        allServiceState = 0;
        // Both requests share one layout, so each request shows loading and the final state waits
        // for the other.
        statefulLayout.onLoading();
        HomeEntranceService.getFeatures(0)
                .subscribe(value -> {
                    allServiceState = 1;
                    if (userServiceState == 1) {
                        statefulLayout.onSuccess();
                    }
                    if (userServiceState == -1) {
                        // The user request already failed before this one finished, so the retry
                        // reloads only the user list.
                        statefulLayout.onFailure(this::requestUserService);
                    }
                    List<MainFeature> features = value.result.get(0);
                    features = HomeEntranceUtils.intersectLocal(features);
                    allFeatures.clear();
                    allFeatures.addAll(features);
                    // The pre-filter features list is rebuilt from the intersection, but display
                    // comes from the same contents as allFeatures.
                    refreshAllFeatureList(features);
                }, throwable -> {
                    allServiceState = -1;
                    if (userServiceState == 1) {
                        statefulLayout.onFailure(this::requestAllService);
                    } else if (userServiceState == -1) {
                        statefulLayout.onFailure(() -> {
                            requestUserService();
                            requestAllService();
                        });
                    }
                });
    }

    /**
     * 请求用户的服务
     */
    private void requestUserService() {
        userServiceState = 0;
        statefulLayout.onLoading();
        HomeEntranceService.getFeatures(1)
                .subscribe(value -> {
                    userServiceState = 1;
                    if (allServiceState == 1) {
                        statefulLayout.onSuccess();
                    }
                    if (allServiceState == -1) {
                        statefulLayout.onFailure(this::requestAllService);
                    }
                    List<MainFeature> features = value.result.get(0);
                    // The "+" cell is appended here even when the list is empty, but
                    // addLastPlusFeature will not add it later to an empty list.
                    features.add(new MainFeature(-2));
                    userServiceRecyclerView.initData(features);
                }, throwable -> {
                    userServiceState = -1;
                    if (allServiceState == 1) {
                        statefulLayout.onFailure(this::requestUserService);
                    } else if (allServiceState == -1) {
                        statefulLayout.onFailure(() -> {
                            requestUserService();
                            requestAllService();
                        });
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChangedEvent(AccountEventMsg event) {
        requestUserService();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ShenCeUtils.trackPageClose(mTrackPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        ShenCeUtils.trackPageShow(mTrackFromPage, mTrackPage);
    }

    @Override
    public void bindView() {
        editCheckBox = (CheckBox) v(R.id.editCheckBox);
        backImageView = (ImageView) v(R.id.backImageView);
        editTitleTextView = (TextView) v(R.id.editTitleTextView);
        normalTitleTextView = (TextView) v(R.id.normalTitleTextView);
        cancelEditTextView = (TextView) v(R.id.cancelEditTextView);
        operationTextView = (TextView) v(R.id.operationTextView);

        statefulLayout = (StatefulLayout) v(R.id.statefulLayout);
        userServiceRecyclerView = (SuperRecyclerView) v(R.id.userServiceRecyclerView);
        tradeServiceRecyclerView = (SuperRecyclerView) v(R.id.tradeServiceRecyclerView);
        toolServiceRecyclerView = (SuperRecyclerView) v(R.id.toolServiceRecyclerView);
        financeServiceRecyclerView = (SuperRecyclerView) v(R.id.financeServiceRecyclerView);
        otherServiceRecyclerView = (SuperRecyclerView) v(R.id.otherServiceRecyclerView);
    }

    public SuperViewHolder createAllFeatureHolder(SuperRecyclerView recyclerView, ViewGroup parent) {
        HomeEntranceHolder holder = new HomeEntranceHolder(parent);
        holder.operationImageView.setOnClickListener(v -> {
            List<MainFeature> features = userServiceRecyclerView.getList();
            // Nine entries is the limit. While editing, the "+" cell has been removed, so every
            // counted item is a real feature.
            if (features != null && features.size() >= 9) {//超过最大的服务个数
                toastShort(R.string.max_service_count);
                return;
            }
            List<MainFeature> mainFeatures = recyclerView.getList();
            int position = holder.getAdapterPosition();
            if (mainFeatures != null && position < mainFeatures.size()) {
                MainFeature mainFeature = mainFeatures.get(position);
                if (mainFeature != null) {
                    mainFeature.setEditStatus(1, 1);
                    recyclerView.notifyDataSetChanged();
                    // The user list gets a copy, so changing its edit status does not change the
                    // catalogue item just marked as added.
                    mainFeature = mainFeature.clone();
                    mainFeature.setEditStatus(-1, 0);
                    userServiceRecyclerView.getList().add(mainFeature);
                    userServiceRecyclerView.notifyDataSetChanged();
                }
            }
        });
        return holder;
    }

    /**
     * 用户服务列表的ViewHolder
     *
     * @param parent viewHolder孵化的父容器
     * @return 对应的ViewHolder
     */
    public SuperViewHolder createUserServiceHolder(ViewGroup parent) {
        HomeEntranceHolder holder = new HomeEntranceHolder(parent);
        holder.operationImageView.setOnClickListener(v -> {
            List<MainFeature> list = userServiceRecyclerView.getList();
            // Removing an item recomputes every catalogue item's added state from what remains, so
            // the removed feature can be added again.
            list.remove(holder.getAdapterPosition());
            userServiceRecyclerView.notifyDataSetChanged();

            for (MainFeature feature : allFeatures) {
                if (list.contains(feature)) {
                    feature.is_added = 1;
                } else {
                    feature.setEditStatus(1, 0);
                }
            }
            refreshAllServiceList(1);
        });
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            List<MainFeature> list = userServiceRecyclerView.getList();
            MainFeature mainFeature = list.get(position);
            // Tapping the "+" cell enters edit mode.
            if (mainFeature.id == -2) {
                editCheckBox.setChecked(true);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            // Inside edit mode the long press is not consumed, so the drag helper can still start
            // a move.
            if (editCheckBox.isChecked()) {
                return false;
            }
            editCheckBox.setChecked(true);

            return true;
        });
        return holder;
    }
}
