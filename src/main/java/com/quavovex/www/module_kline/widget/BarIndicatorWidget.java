package com.quavovex.www.module_kline.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.module_kline.R;
import com.quavovex.www.module_kline.pop.MoreIndicatorPop;
import com.quavovex.www.module_kline.utils.KLineGlobalSetting;
import com.quavovex.www.module_kline.widget.kline.flag.IndexFlag;
import com.quavovex.www.module_kline.widget.kline.flag.KlineIndexFlag;
import com.frank.www.base_library.java8.Consumer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Arrays;

/**
 * Toolbar of indicator toggles: three main-chart checkboxes (MA, EMA, BOLL) and three configurable
 * bar-indicator checkboxes plus a "More" popup. At most one box in each group is checked at a
 * time; unchecking reports CLOSE.
 */
public class BarIndicatorWidget extends FrameLayout {

    private Consumer<IndexFlag> otherListener;

    private Consumer<KlineIndexFlag> mainListener;

    private CheckBox maCheckBox;

    private CheckBox emaCheckBox;

    private CheckBox bollCheckBox;

    private CheckBox otherCheckBox1;

    private CheckBox otherCheckBox2;

    private CheckBox otherCheckBox3;

    private TextView moreTextView;

    private MoreIndicatorPop moreIndicatorPop;

    /**
     * Defaults for the three bar slots; initOtherIndicator replaces them with the saved choices
     * before any checkbox text is set.
     */
    private IndexFlag[] barIndicator = {IndexFlag.MACD, IndexFlag.KDJ, IndexFlag.RSI};

    /**
     * The bar indicator currently shown, whether picked from a slot or from the popup; passed to
     * the popup so it can mark the current choice.
     */
    private IndexFlag displayIndicator = null;


    public BarIndicatorWidget(@NonNull Context context) {
        this(context, null);
    }

    public BarIndicatorWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.kl_widget_indicator_bar, this);
        maCheckBox = findViewById(R.id.mainCheckBox1);
        emaCheckBox = findViewById(R.id.mainCheckBox2);
        bollCheckBox = findViewById(R.id.mainCheckBox3);
        otherCheckBox1 = findViewById(R.id.otherCheckBox1);
        otherCheckBox2 = findViewById(R.id.otherCheckBox2);
        otherCheckBox3 = findViewById(R.id.otherCheckBox3);
        moreTextView = findViewById(R.id.moreTextView);

        // The popup gets the default slot list here; the click handler refreshes it with the
        // current slots each time it opens.
        moreIndicatorPop = new MoreIndicatorPop(getContext(), Arrays.asList(barIndicator));

        initMainIndicator();
        initOtherIndicator();
        initMoreIndicator();
    }

    /**
     * Sets the checked state from the saved main indicator, then installs listeners. Listeners are
     * set after the checked state, so restoring state does not call mainListener.
     */
    private void initMainIndicator() {
        String mainIndicator = KLineGlobalSetting.Companion.get().getMainIndicatorName();
        if (TextUtils.equals(mainIndicator, KlineIndexFlag.MA.getValue())) {
            maCheckBox.setChecked(true);
            maCheckBox.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (TextUtils.equals(mainIndicator, KlineIndexFlag.EMA.getValue())) {
            emaCheckBox.setChecked(true);
            emaCheckBox.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (TextUtils.equals(mainIndicator, KlineIndexFlag.BOLL.getValue())) {
            bollCheckBox.setChecked(true);
            bollCheckBox.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            // An unknown or empty saved name leaves all three main boxes unchecked.
            maCheckBox.setChecked(false);
            emaCheckBox.setChecked(false);
            bollCheckBox.setChecked(false);
        }

        // Checking one box unchecks the others, and each of those fires its own listener with
        // CLOSE before this one reports MA. The consumer therefore sees CLOSE, then MA, and must
        // apply events in order. mainListener must be set before the user taps, or this throws.
        maCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                emaCheckBox.setChecked(false);
                bollCheckBox.setChecked(false);
                buttonView.setTypeface(Typeface.DEFAULT_BOLD);
                mainListener.accept(KlineIndexFlag.MA);
            } else {
                buttonView.setTypeface(Typeface.DEFAULT);
                mainListener.accept(KlineIndexFlag.CLOSE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        emaCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                maCheckBox.setChecked(false);
                bollCheckBox.setChecked(false);
                buttonView.setTypeface(Typeface.DEFAULT_BOLD);
                mainListener.accept(KlineIndexFlag.EMA);
            } else {
                buttonView.setTypeface(Typeface.DEFAULT);
                mainListener.accept(KlineIndexFlag.CLOSE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        bollCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                maCheckBox.setChecked(false);
                emaCheckBox.setChecked(false);
                buttonView.setTypeface(Typeface.DEFAULT_BOLD);
                mainListener.accept(KlineIndexFlag.BOLL);
            } else {
                buttonView.setTypeface(Typeface.DEFAULT);
                mainListener.accept(KlineIndexFlag.CLOSE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

    }

    /**
     * Opens the popup with the current slots and selection; a pick comes back through
     * selectMoreIndicator.
     */
    private void initMoreIndicator() {

        moreTextView.setOnClickListener(view -> {
            moreIndicatorPop.updateUi(Arrays.asList(barIndicator), displayIndicator, this::selectMoreIndicator);
            moreIndicatorPop.showPopupWindow(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Loads the saved slot indicators, labels the boxes and checks the one matching the saved bar
     * indicator. If none matches, the indicator belongs to the popup, so the More label shows it
     * instead.
     */
    private void initOtherIndicator() {
        barIndicator[0] = IndexFlag.getFlagByIndex(SharedStatusUtils.getBarIndicator1(IndexFlag.MACD.getIndex()));
        barIndicator[1] = IndexFlag.getFlagByIndex(SharedStatusUtils.getBarIndicator2(IndexFlag.KDJ.getIndex()));
        barIndicator[2] = IndexFlag.getFlagByIndex(SharedStatusUtils.getBarIndicator3(IndexFlag.RSI.getIndex()));

        otherCheckBox1.setText(barIndicator[0].getValue());
        otherCheckBox2.setText(barIndicator[1].getValue());
        otherCheckBox3.setText(barIndicator[2].getValue());

        String barIndicatorName = KLineGlobalSetting.Companion.get().getIndicatorName();
        displayIndicator = IndexFlag.getFlagByValue(barIndicatorName);

        CheckBox[] otherCheckBoxes = {otherCheckBox1, otherCheckBox2, otherCheckBox3};
        // Stays true when the saved indicator is in none of the three slots.
        boolean disCheckAll = true;
        for (int i = 0; i < barIndicator.length; i++) {
            if (TextUtils.equals(barIndicatorName, barIndicator[i].getValue())) {
                otherCheckBoxes[i].setChecked(true);
                otherCheckBoxes[i].setTypeface(Typeface.DEFAULT_BOLD);
                disCheckAll = false;
            } else {
                otherCheckBoxes[i].setChecked(false);
                otherCheckBoxes[i].setTypeface(Typeface.DEFAULT);
            }
        }

        if (disCheckAll) {
            setMoreText(displayIndicator);
            // Null-checked because this runs from the constructor, before setOtherListener can be
            // called.
            if (otherListener != null) {
                otherListener.accept(displayIndicator);
            }
        }

        // Relabels More first, since choosing a slot replaces any popup choice. Unlike the block
        // above, this listener does not null-check otherListener.
        otherCheckBox1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setMoreText("More");
            if (isChecked) {
                otherCheckBox2.setChecked(false);
                otherCheckBox3.setChecked(false);
                buttonView.setTypeface(Typeface.DEFAULT_BOLD);
                displayIndicator = barIndicator[0];
                otherListener.accept(displayIndicator);
            } else {
                buttonView.setTypeface(Typeface.DEFAULT);
                otherListener.accept(IndexFlag.CLOSE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        otherCheckBox2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setMoreText("More");
            if (isChecked) {
                otherCheckBox1.setChecked(false);
                otherCheckBox3.setChecked(false);
                buttonView.setTypeface(Typeface.DEFAULT_BOLD);
                displayIndicator = barIndicator[1];
                otherListener.accept(displayIndicator);
            } else {
                buttonView.setTypeface(Typeface.DEFAULT);
                otherListener.accept(IndexFlag.CLOSE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        otherCheckBox3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setMoreText("More");
            if (isChecked) {
                otherCheckBox1.setChecked(false);
                otherCheckBox2.setChecked(false);
                buttonView.setTypeface(Typeface.DEFAULT_BOLD);
                displayIndicator = barIndicator[2];
                otherListener.accept(displayIndicator);
            } else {
                buttonView.setTypeface(Typeface.DEFAULT);
                otherListener.accept(IndexFlag.CLOSE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

    }

    /**
     * Clearing the three boxes fires their listeners, each of which resets the More label and may
     * report CLOSE. setMoreText and the final accept come after that, so the popup choice wins
     * both on screen and with the listener.
     */
    private void applyMoreIndicator(IndexFlag indexFlag) {
        displayIndicator = indexFlag;

        otherCheckBox1.setChecked(false);
        otherCheckBox2.setChecked(false);
        otherCheckBox3.setChecked(false);

        setMoreText(indexFlag);
        otherListener.accept(indexFlag);
        moreIndicatorPop.dismiss();
    }


    /**
     * Re-reads the saved settings whenever window visibility changes, so changes made elsewhere
     * show up here. The listeners are reinstalled each time.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        initMainIndicator();
        initOtherIndicator();
    }

    public void setMainListener(Consumer<KlineIndexFlag> mainListener) {
        this.mainListener = mainListener;
    }

    public void setOtherListener(Consumer<IndexFlag> otherListener) {
        this.otherListener = otherListener;
    }

    /**
     * CLOSE shows the plain "More" label; any other flag shows its name in bold primary color.
     */
    private void setMoreText(IndexFlag flag) {
        moreTextView.setText(flag == IndexFlag.CLOSE ? "More" : flag.getValue());
        Resources resources = getContext().getResources();
        if (flag == IndexFlag.CLOSE) {
            moreTextView.setTypeface(Typeface.DEFAULT);
            moreTextView.setTextColor(resources.getColor(R.color.tc_secondary));
        } else {
            moreTextView.setTypeface(Typeface.DEFAULT_BOLD);
            moreTextView.setTextColor(resources.getColor(R.color.tc_primary));
        }
    }

    /**
     * Always the unselected style, whatever the text.
     */
    private void setMoreText(String text) {
        Resources resources = getContext().getResources();
        moreTextView.setText(text);
        moreTextView.setTypeface(Typeface.DEFAULT);
        moreTextView.setTextColor(resources.getColor(R.color.tc_secondary));
    }

    public void selectMoreIndicator(IndexFlag indexFlag) {
        applyMoreIndicator(indexFlag);
    }
}
