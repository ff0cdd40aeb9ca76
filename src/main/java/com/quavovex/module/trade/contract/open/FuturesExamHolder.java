package com.quavovex.module.trade.contract.open;

import android.text.Html;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.FuturesExamBean;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Binds one question. It rebuilds the radio buttons for each answer and, in check mode, marks
 * wrong options and shows the hint on the right one.
 */
public class FuturesExamHolder extends SuperViewHolder<FuturesExamBean>
        implements RadioGroup.OnCheckedChangeListener {

    private TextView titleTextView;

    private RadioGroup answerGroup;

    private FuturesExamBean bean;

    public FuturesExamHolder(ViewGroup parent) {
        super(parent, R.layout.btr_item_futures_exam);

        titleTextView = itemView.findViewById(R.id.titleTextView);
        answerGroup = itemView.findViewById(R.id.answerGroup);
        answerGroup.setOnCheckedChangeListener(this);
    }

    public int getQuestionId() {
        return bean.id;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stores the selection in the bean so a rebind, such as the check-mode refresh, restores
        // the checked state. This works because button ids equal answer indices.
        for (int index = 0; index < bean.answer.size(); ++index) {
            bean.answer.get(index).checked = index == checkedId;
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @Override
    public void updateItem(FuturesExamBean bean) {
        this.bean = bean;
        // Numbering is one-based and follows the adapter position.
        int pos = getBindingAdapterPosition() + 1;
        titleTextView.setText(pos + "、" + bean.title);
        // Buttons from the previous bind are removed so answers from another question never stay.
        answerGroup.removeAllViews();
        for (int index = 0; index < bean.answer.size(); ++index) {
            FuturesExamBean.Answer answer = bean.answer.get(index);
            RadioButton button = new FutureExamRadioButton(itemView.getContext());
            // The id is the answer index, and onCheckedChanged and the activity rely on that.
            button.setId(index);
            if (isCheckMode() && answer.right == 0) {
                button.setButtonDrawable(R.drawable.selector_check_error);
            } else {
                button.setButtonDrawable(R.drawable.selector_check_state);
            }
            // The right-answer hint appears only on a correct option the user did not pick.
            if (isCheckMode() && answer.right == 1 && !answer.checked) {
                button.setText(Html.fromHtml(answer.desc
                        + itemView.getContext().getString(R.string.btr_html_right_answer)));
            } else {
                button.setText(answer.desc);
            }
            button.setChecked(answer.checked);
            answerGroup.addView(button);
        }
    }

    /**
     * Default is false. The activity overrides it with its own check-mode flag.
     */
    public boolean isCheckMode() {
        return false;
    }
}
