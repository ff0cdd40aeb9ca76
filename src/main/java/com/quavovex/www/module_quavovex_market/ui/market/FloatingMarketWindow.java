package com.quavovex.www.module_quavovex_market.ui.market;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavovex.www.quavovex_library.db.CoinModel;
import com.quavovex.www.quavovex_library.db.FloatingCoinManager;
import com.quavovex.www.quavovex_library.eventbus.FavoriteDataChangedEvent;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.ActivityRouter;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.utils.TradeUtils;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager;
import com.quavovex.www.module_quavovex_market.R;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.AppUtil;
import com.frank.www.base_library.utils.MyLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import product.lookup.QuavovexProductLookup;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Floating overlay that shows favourite coin prices, several per page, and can be dragged around
 * the screen. One instance is reached through getInstance, and it only holds the application
 * context.
 */
public class FloatingMarketWindow implements View.OnTouchListener {
    private static volatile FloatingMarketWindow floatingWindow;

    private Context context;
    private WindowManager windowManager;
    private ViewGroup layout;
    private WindowManager.LayoutParams layoutParams;
    private TextView pageTextView;
    private Disposable subscribe;
    private List<FloatingViewHolder> holderList = new ArrayList<>();
    private int maxCount = 15;
    private int page = 1;
    private int startX;
    private int startY;
    private int downX;
    private int downY;

    public FloatingMarketWindow(Context context) {
        // Holding the application context keeps the overlay from pinning an Activity that may be
        // destroyed while the window stays on screen.
        this.context = context.getApplicationContext();
        layoutParams = createLayoutParams();
        layout = (ViewGroup) View.inflate(this.context, R.layout.bmk_window_floating_market, null);
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    @SuppressLint("ClickableViewAccessibility")
    private FloatingViewHolder createFloatingHolder(ViewGroup containerView, int index) {
        View view = LayoutInflater.from(context).inflate(R.layout.bmk_item_floating_market, containerView, false);
        FloatingViewHolder viewHolder = new FloatingViewHolder(view);
        // Every row forwards its touches to the layout's drag handler, so a row can be dragged as
        // well as tapped.
        viewHolder.itemView.setOnTouchListener((v1, event) -> {
            onTouch(layout, event);

            // downX/downY are shared with the brand icon listener. Only the view that got the
            // latest ACTION_DOWN decides whether a release counts as a click.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
            }

            // a touch that moved less than 10px counts as a click
            float moveX = Math.abs(event.getRawX() - downX);
            float moveY = Math.abs(event.getRawY() - downY);
            // For example, pressing at x=100 and releasing at x=108 is a click, while releasing at
            // x=110 is a drag.
            boolean isClick = moveX < 10 && moveY < 10;

            if (event.getAction() == MotionEvent.ACTION_UP && isClick) {
                if (AppUtil.INSTANCE.bringAppFront(context)) {
                    if (!SharedStatusUtils.isProfession()) {
                        ToastUtils.show(R.string.switch_to_pro_notify);
                    } else {
                        // The page size here is the configured count, while updateItem uses
                        // holderList.size(). The two differ when fewer coins exist than the
                        // configured count.
                        int pageSize = FloatingCoinManager.getFloatingCount();
                        // For example, with page 2, page size 5 and row index 1, the real index is
                        // 5 + 1 = 6 in the favourite list.
                        int realIndex = (page - 1) * pageSize + index;
                        // The list is read again at tap time, so the index can fall outside it if
                        // the favourites shrank after the rows were drawn.
                        List<CoinModel> coinModels = FloatingCoinManager.findFloatingCoinList(maxCount);
                        CoinModel coinModel = coinModels.get(realIndex);
                        TradeUtils.switchCoin(QuavovexProductLookup.getProductByType(coinModel.getPair_type()).getAccountType(), coinModel.getSlashPair(), true);
                    }
                } else {
                    ToastUtils.show(R.string.operate_failed);
                }
            }
            // Returning true consumes the whole gesture, so ACTION_MOVE and ACTION_UP keep
            // arriving at this row.
            return true;
        });
        int textColor = FloatingResManager.getTextColor();
        viewHolder.nameTextView.setTextColor(textColor);
        viewHolder.priceTextView.setTextColor(textColor);
        viewHolder.changeTextView.setTextColor(textColor);
        if (FloatingCoinManager.getShowChangePercent()) {
            viewHolder.changeTextView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.changeTextView.setVisibility(View.GONE);
        }

        return viewHolder;
    }

    private WindowManager.LayoutParams createLayoutParams() {
        // The three trailing arguments fill the type, flags and format slots. All of them are set
        // again below.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                0,
                0,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // NOT_FOCUSABLE together with NOT_TOUCH_MODAL lets touches outside the overlay, and key
        // input, reach the app underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // Android 8.0 and later only accept TYPE_APPLICATION_OVERLAY for third-party overlays.
        // TYPE_PHONE is used on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.START | Gravity.TOP;

        layoutParams.x = 0;
        // The window starts at the left edge, 800px down from the top.
        layoutParams.y = 800;
        return layoutParams;
    }

    public static FloatingMarketWindow getInstance(Context context) {
        // This is an unsynchronized lazy init. The volatile field alone does not stop two threads
        // from each creating an instance.
        if (floatingWindow == null) {
            floatingWindow = new FloatingMarketWindow(context);
        }
        return floatingWindow;
    }

    private int getTotalPage() {
        List<CoinModel> coinModels = FloatingCoinManager.findFloatingCoinList(maxCount);
        int pageSize = FloatingCoinManager.getFloatingCount();
        int size = coinModels.size();
        // This is ceiling division. For example, 11 coins with a page size of 5 gives 3 pages, and
        // 0 coins gives 0 pages.
        if (size % pageSize == 0) {
            return size / pageSize;
        } else {
            return (size / pageSize) + 1;
        }
    }

    /**
     * The overlay needs the user setting to be on and, from Android 6.0, the draw-over-other-apps
     * permission.
     */
    private boolean isFloatingMarketWindowEnable(Context context) {
        if (!FloatingCoinManager.getFloatingMarket()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else {
            return true;
        }
    }

    private void requestPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                // NEW_TASK is required because the context here is the application context, not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * first is never read. The interval always starts immediately and then repeats every other
     * milliseconds.
     */
    private void updateInterval(long first, long other) {
        if (subscribe != null) {
            // The previous poll is disposed first so that repeated show() calls don't stack
            // timers.
            subscribe.dispose();
        }
        final List<MarketBean.ResultBean> marketBeans = new ArrayList<>();
        // The coin list is captured once. Changes to the favourites only take effect when show()
        // rebuilds the poll.
        final List<CoinModel> coinModels = FloatingCoinManager.findFloatingCoinList(maxCount);
        subscribe = Flowable.interval(0, other, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .map(aLong -> {
                    marketBeans.clear();
                    for (int index = 0; index < coinModels.size(); index++) {
                        CoinModel coinModel = coinModels.get(index);
                        MarketBean.ResultBean marketDetail = MarketDataManager.getInstance().getMarketDetail(
                                coinModel.getCoin_symbol(), coinModel.getCurrency_symbol());
                        marketBeans.add(marketDetail);
                    }
                    // A copy is emitted because marketBeans is reused on the next tick, which runs
                    // on the interval's background thread.
                    return new ArrayList<>(marketBeans);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(resultBeans -> {
                    updateItem(resultBeans);
                })
                .subscribe(resultBeans -> {

                }, throwable -> {
                    // On any error the poll restarts with the same settings instead of stopping.
                    updateInterval(first, other);
                });
    }

    private void updateItem(List<MarketBean.ResultBean> marketBeans) {
        int pageSize = holderList.size();
        // The page offset comes from the number of holders actually built, so it matches the rows
        // on screen.
        int localStart = (page - 1) * pageSize;
        for (int index = 0; index < pageSize; index++) {
            FloatingViewHolder viewHolder = holderList.get(index);
            int realIndex = index + localStart;
            // Rows past the end of the list on the last page are blanked rather than hidden.
            if (realIndex >= marketBeans.size()) {
                viewHolder.nameTextView.setText("");
                viewHolder.priceTextView.setText("");
                viewHolder.changeTextView.setText("");
                continue;
            }

            MarketBean.ResultBean resultBean = marketBeans.get(realIndex);
            if (resultBean == null) {
                // A coin with no market data yet stops this update entirely. Later rows keep their
                // previous text until the next tick.
                return;
            }

            String displayName = QuavovexProductLookup.getProductByType(resultBean.getPair_type())
                    .getDisplayName(resultBean.getSlashPair());
            viewHolder.nameTextView.setText(displayName);

            String priceTxt;
            // Pair type 4 shows the raw last price with trailing zeros removed, while other types
            // use their fixed price digits.
            if (resultBean.getPair_type() == 4) {
                priceTxt = NumberFormatUtils.clearZero(resultBean.getLast());
            } else {
                int digits = QuavovexProductLookup.getProductByType(resultBean.getPair_type())
                        .getPriceDigits(resultBean.getCoin_symbol(), resultBean.getCurrency_symbol());
                priceTxt = NumberFormatUtils.formatDecimalWithZero(resultBean.getLast(), digits);
            }
            viewHolder.priceTextView.setText(priceTxt);

            if (FloatingCoinManager.getShowChangePercent()) {
                viewHolder.changeTextView.setVisibility(View.VISIBLE);
                viewHolder.changeTextView.setText(resultBean.getPercent());
            } else {
                viewHolder.changeTextView.setVisibility(View.GONE);
            }

            viewHolder.nameTextView.setTextColor(FloatingResManager.getTextColor());
            viewHolder.priceTextView.setTextColor(FloatingResManager.getTextColor(resultBean.getColorStatus()));
            viewHolder.changeTextView.setTextColor(FloatingResManager.getTextColor(resultBean.getPercent()));
        }
    }

    private void updatePageView(int page) {
        int totalPage = getTotalPage();
        // The page is clamped to the current total, so removing coins never leaves the window on a
        // page past the end. It can become 0 when the list is empty.
        int realPage = Math.min(page, totalPage);
        updatePageView(realPage, totalPage);
        this.page = realPage;
    }

    public void dismiss() {
        // The EventBus registration is tied to the window being attached, which mirrors how show()
        // registers it.
        if (windowManager != null && layout != null && layout.isAttachedToWindow()) {
            windowManager.removeView(layout);
            EventBus.getDefault().unregister(this);
        }
        if (subscribe != null) subscribe.dispose();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteDataChanged(FavoriteDataChangedEvent event) {
        MyLog.info("onFavoriteDataChanged");
        // A change to the favourites rebuilds the rows and restarts polling through show().
        getInstance(context).show();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getRawX();
                int moveY = (int) event.getRawY();
                int mobileX = moveX - startX;
                int mobileY = moveY - startY;
                startX = moveX;
                startY = moveY;
                // Applying the delta since the last event, and then resetting the start point,
                // moves the window incrementally with the finger.
                layoutParams.x += mobileX;
                layoutParams.y += mobileY;
                windowManager.updateViewLayout(v, layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        // Returning false lets child listeners and click handlers still see the event.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void show() {
        if (isFloatingMarketWindowEnable(context)) {
            List<CoinModel> coinModels = FloatingCoinManager.findFloatingCoinList(maxCount);
            // An empty favourite list removes the window instead of showing zero pages.
            if (coinModels.isEmpty()) {
                dismiss();
            } else {
                // Adding only when detached prevents a second addView, which would throw, and a
                // duplicate EventBus registration.
                if (!layout.isAttachedToWindow()) {
                    windowManager.addView(layout, layoutParams);
                    EventBus.getDefault().register(this);
                }
                pageTextView = layout.findViewById(R.id.pageTextView);
                ImageView previousView = layout.findViewById(R.id.previousView);
                ImageView nextView = layout.findViewById(R.id.nextView);
                ImageView brandImageView = layout.findViewById(R.id.brandImageView);
                previousView.setImageResource(FloatingResManager.getPreviousResId());
                nextView.setImageResource(FloatingResManager.getNextResId());
                brandImageView.setImageResource(FloatingResManager.getQuavovexBrandResId());
                brandImageView.setOnTouchListener((v, event) -> {
                    onTouch(layout, event);

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                    }

                    float moveX = Math.abs(event.getRawX() - downX);
                    float moveY = Math.abs(event.getRawY() - downY);
                    boolean isClick = moveX < 10 && moveY < 10;

                    if (event.getAction() == MotionEvent.ACTION_UP && isClick) {
                        if (AppUtil.INSTANCE.bringAppFront(context)) {
                            AppUtil.INSTANCE.bringAppFront(context);
                            if (!SharedStatusUtils.isProfession()) {
                                ToastUtils.show(R.string.switch_to_pro_notify);
                            } else {
                                ActivityRouter.router(context, FloatingMarketActivity.class);
                            }
                        } else {
                            ToastUtils.show(R.string.operate_failed);
                        }
                    }

                    return true;
                });
                pageTextView.setTextColor(FloatingResManager.getTextColor());
                updatePageView(page);

                nextView.setOnClickListener(v -> {
                    int totalPage = getTotalPage();
                    page = Math.min(totalPage, page + 1);
                    updatePageView(page, totalPage);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                previousView.setOnClickListener(v -> {
                    page = Math.max(1, page - 1);
                    updatePageView(page, getTotalPage());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                updateWindowBackground(FloatingCoinManager.getFloatingAlphaProgress() / 100.0f);
                layout.setOnTouchListener(this);
                int pageSize = FloatingCoinManager.getFloatingCount();
                // Never more holders than coins, so a short list doesn't leave empty rows on the
                // first page.
                pageSize = Math.min(pageSize, coinModels.size());
                // Rows are rebuilt only when the count changes. Otherwise the existing holders
                // keep the text colors and visibility they were created with.
                if (pageSize != holderList.size()) {
                    ViewGroup containerView = layout.findViewById(R.id.marketContainer);
                    containerView.removeAllViews();
                    holderList.clear();
                    for (int index = 0; index < pageSize; index++) {
                        FloatingViewHolder viewHolder = createFloatingHolder(containerView, index);
                        containerView.addView(viewHolder.getItemView());
                        holderList.add(viewHolder);
                    }
                }
                updateInterval(3000, 600);
                // This asks the market data source to refresh its subscriptions so the polled
                // details stay current.
                MarketDataManager.getInstance().refreshRegister();
            }
        }
    }

    /**
     * alpha ranges from 0 to 1. show() passes the saved progress value divided by 100.
     */
    public void updateWindowBackground(float alpha) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.radius_12dp));
        drawable.setStroke(2, ContextCompat.getColor(context, R.color.separator));
        if (FloatingCoinManager.getLightBackground()) {
            drawable.setColor(getAlphaColor(0xffffff, alpha));
        } else {
            drawable.setColor(getAlphaColor(0x0d1324, alpha));
        }
        layout.setBackground(drawable);
    }

    private void updatePageView(int page, int totalPage) {
        // The total is wrapped in a font tag so Html.fromHtml shows it in a muted color.
        String format = String.format(Locale.getDefault(), "%d/<font color=#4E6073>%d</font>", page, totalPage);
        Spanned spanned = Html.fromHtml(format);
        pageTextView.setText(spanned);
    }

    private int getAlphaColor(int color, float alpha) {
        // The alpha byte is put on top of a 24-bit RGB value. For example, alpha 0.5 gives 127,
        // which is 0x7F, so 0x0d1324 becomes 0x7F0d1324.
        return (int) (alpha * 255) << 24 | color;
    }

    public static class FloatingViewHolder {
        private View itemView;
        private final TextView nameTextView;
        private final TextView priceTextView;
        private final TextView changeTextView;

        public FloatingViewHolder(View itemView) {
            this.itemView = itemView;
            nameTextView = itemView.findViewById(R.id.nameTextView);
            priceTextView = itemView.findViewById(R.id.priceTextView);
            changeTextView = itemView.findViewById(R.id.changeTextView);
        }

        public View getItemView() {
            return itemView;
        }
    }
}
