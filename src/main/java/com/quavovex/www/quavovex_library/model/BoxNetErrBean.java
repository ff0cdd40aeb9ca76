package com.quavovex.www.quavovex_library.model;

import android.content.Context;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.data.NetErrorManager;
import com.quavovex.www.quavovex_library.mvp.ErrPath;
import com.quavovex.www.quavovex_library.utils.DialogUtils;
import com.frank.www.base_library.net.BaseRequestModel;
import com.frank.www.base_library.net.bean.ResponseError;

/**
 * Error body returned by the server; extra fields such as current, left, limit, max and min_amount
 * carry the values a code refers to.
 */
public class BoxNetErrBean extends ResponseError {


    private String code;
    private String current;
    private String left;
    private String limit;
    private String max;
    private String min_amount;
    private String symbol;
    private String msg;

    public BoxNetErrBean() {
    }

    public BoxNetErrBean(String msg) {
        this.msg = msg;
    }

    @Override
    public String getCode() {
        return code;
    }

    public String getCurrent() {
        return current;
    }

    public String getLeft() {
        return left;
    }

    public String getLimit() {
        return limit;
    }

    public String getMax() {
        return max;
    }

    public String getMin_amount() {
        return min_amount;
    }

    @Override
    public String getMsg() {
        // A message registered for the code takes priority over the server's msg.
        String msg1 = QuavovexBaseApplication.getInstance().getErrMsgByCode(code);
        if (QuavovexBaseApplication.getInstance().hasErrMsg(code)) {
            return msg1;
        }
        // A lookup result that merely echoes the code back counts as no translation, so the
        // server's own msg is used instead.
        if (!TextUtils.isEmpty(msg1) && !TextUtils.equals(code,msg1)) {
            return msg1;
        }
        return msg;
    }

    public String getSymbol() {
        return symbol;
    }

    @Override
    public void handleErr(Context context,BaseRequestModel model) {
        // Switching on a null code throws a NullPointerException, so code must be set before this
        // is called.
        switch (code) {
            // Code 2215 shows a fixed info dialog; every other code goes through the shared error
            // path.
            case "2215":
                DialogUtils.cDialogOne(context,context.getString(R.string.lab_strategy_position_closing),context.getString(R.string.lab_strategy_position_closing_tip),context.getString(R.string.i_know));
                break;
            default:
                String hint = NetErrorManager.INSTANCE.getErrMsg(this);
                ErrPath.INSTANCE.handle(context,getCode(),hint);
        }
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setMin_amount(String min_amount) {
        this.min_amount = min_amount;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
