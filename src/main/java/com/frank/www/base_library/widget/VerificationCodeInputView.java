package com.frank.www.base_library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.frank.www.base_library.R;
import com.frank.www.base_library.utils.CopyUtils;

/**
 * <pre>
 *     desc   : 简单的输入框
 * </pre>
 */
public class VerificationCodeInputView extends AppCompatEditText {

    private int radius = 10;
    //显示文本的长度
    private int textLength = 0;

    /**
     * 密码位数
     */
    private int maxCount = 6;

    /**
     * 输入的内容
     */
    private String inputContent;

    /**
     * 上下文对象
     */
    private final Context mContext;

    //画笔
    private Paint numberPaint,focusedPaint, borderPaint;
    //填充字符颜色,边框颜色,获得焦点颜色
    private int numColor = Color.BLUE, borderColor = Color.GRAY,focusedColor = Color.BLUE;

    //画布宽高
    private int width, height;

    //边框矩形
    private RectF rectF = new RectF();
    //焦点矩形
    private RectF focusedRecF = new RectF();

    //边框矩形的圆角弧度
    private int rectAngle = 0;
    //每个正方形输入框的宽度,输入框之间的间距
    private int squareWith, squareSpaceWith;
    // 字符的起始y坐标
    private float startY;

    /**
     * 当前输入的文字的下标
     */
    private int position = 0;

    private final int paddingNum = 2;

    private int textSize;

    /**
     * 密码监听
     */
    private PasswordListener mListener;

    public VerificationCodeInputView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        getAtt(attributeSet);
        initPaint();
        setBackgroundColor(Color.TRANSPARENT);
        setCursorVisible(false);
        // Reads maxCount after getAtt, so the length limit follows the XML value rather than the
        // default of 6.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
        // The focus box is only drawn while focused, so a focus change needs a redraw.
        setOnFocusChangeListener((v, hasFocus) -> postInvalidate());//焦点变化时刷新界面
    }

    private void getAtt(AttributeSet attributeSet) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attributeSet, R.styleable.PayPsdInputView);

        //边框分割数
        maxCount = typedArray.getInt(R.styleable.PayPsdInputView_maxCount, maxCount);
        borderColor = typedArray.getColor(R.styleable.PayPsdInputView_borderColor, borderColor);
        numColor = typedArray.getColor(R.styleable.PayPsdInputView_numColor, numColor);
        radius = typedArray.getDimensionPixelOffset(R.styleable.PayPsdInputView_radius, radius);
        rectAngle = typedArray.getDimensionPixelOffset(R.styleable.PayPsdInputView_rectAngle, rectAngle);
        focusedColor = typedArray.getColor(R.styleable.PayPsdInputView_focusedColor, focusedColor);
        squareSpaceWith = typedArray.getDimensionPixelOffset(R.styleable.PayPsdInputView_squareSpaceWidth, squareSpaceWith);
        textSize = typedArray.getDimensionPixelOffset(R.styleable.PayPsdInputView_textSize, textSize);
        typedArray.recycle();
    }

    private Paint getPaint(int i, Paint.Style style, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(i);
        paint.setStyle(style);
        paint.setColor(color);
        paint.setAntiAlias(true);
        return paint;
    }

    private void initPaint() {
        // 填充字符画笔
        numberPaint = getPaint(5, Paint.Style.FILL,numColor);
        focusedPaint = getPaint(3, Paint.Style.STROKE, focusedColor);
        borderPaint = getPaint(1, Paint.Style.STROKE, borderColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBorder(canvas);
        drawItemFocused(canvas, position);
        drawPsdCircle(canvas);
    }

    /**
     * 绘制背景正方形
     *
     * @param canvas
     */
    private void drawBorder(Canvas canvas) {
        // Width is always split into 6 boxes with 5 gaps, whatever maxCount is. Example: width
        // 600, gap 12 gives boxes of (600-60)/6 = 90 px.
        squareWith = (this.width - squareSpaceWith * 5) / 6;
        for (int i = 0; i < maxCount; i++) {
            rectF = new RectF();
            // Only the first box uses a top of 4 instead of paddingNum; the first and last boxes
            // are inset by paddingNum on their outer sides.
            if (i == 0) {
                rectF.set(paddingNum, 4, squareWith * (i + 1), height - paddingNum);
            } else if (i == maxCount - 1) {
                rectF.set((squareSpaceWith + squareWith) * i, paddingNum, (squareSpaceWith * i) + squareWith * (i + 1) - paddingNum, height - paddingNum);
            } else {
                rectF.set((squareSpaceWith + squareWith) * i, paddingNum, (squareSpaceWith * i) + squareWith * (i + 1), height - paddingNum);
            }
            canvas.drawRoundRect(rectF,rectAngle,rectAngle, borderPaint);
        }
    }

    private void drawItemFocused(Canvas canvas, int position) {
        // Once every box is filled, position equals maxCount and no focus box is drawn.
        if (position > maxCount - 1) {
            return;
        }
        if (isFocused()) {
            if (position == 0) {
                focusedRecF.set(paddingNum, paddingNum, squareWith * (position + 1), height - paddingNum);
            } else if (position == maxCount - 1) {
                focusedRecF.set((squareSpaceWith + squareWith) * position, paddingNum, (squareSpaceWith * position) + squareWith * (position + 1) - paddingNum, height - paddingNum);
            } else {
                focusedRecF.set((squareSpaceWith + squareWith) * position, paddingNum, (squareSpaceWith * position) + squareWith * (position + 1), height - paddingNum);
            }
            canvas.drawRoundRect(focusedRecF,rectAngle,rectAngle,focusedPaint);
        }
    }

    /**
     * 绘制密码
     *
     * @param canvas 画布
     */
    private void drawPsdCircle(Canvas canvas) {
        float centerTextY = startY;
        numberPaint.setTextSize(textSize);
        float centerTextX = numberPaint.measureText("0") / 2;
        float y = centerTextY + centerTextX;
        // inputContent is only set in onTextChanged; this assumes that has already run before the
        // first draw.
        char[] content = inputContent.toCharArray();
        for (int i = 0; i < content.length; i++) {
            // Centres each character in its box: box start plus half a box width, minus half the
            // width of "0".
            float x = (this.squareSpaceWith + this.squareWith) * i + squareWith / 2f - centerTextX;
            canvas.drawText(String.valueOf(content[i]), x, y, numberPaint);
        }
    }


    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Any caret move is forced back to the end, so the boxes always fill from left to right.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.height = h;
        this.width = w;
        // Text baseline starts at half the height; drawPsdCircle adds half the width of "0" to it.
        startY = h / 2f;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // trim() can make inputContent shorter than the text, while textLength counts the
        // untrimmed text.
        inputContent = text.toString().trim();
        // The focus box follows the end of the last edit, so after typing 3 characters it sits on
        // box index 3.
        position = start + lengthAfter;
        textLength = text.toString().length();
        // The listener fires on every text change, so onPasswordUnComplete is called repeatedly
        // while typing.
        if (textLength == maxCount) {
            if(mListener!=null) mListener.onPasswordComplete();
        } else {
            if(mListener!=null) mListener.onPasswordUnComplete();
        }
        this.invalidate();
    }
    public void setOnPasswordListener(PasswordListener passwordListener) {
        mListener = passwordListener;
    }

    public void setBorderColor(int borderColor){
        this.borderColor = borderColor;
        borderPaint = getPaint(1, Paint.Style.STROKE, borderColor);
        invalidate();
    }

    /**
     * 监听输入框的情况
     */
    public interface PasswordListener {
        /**
         * 密码输入完成
         */
        void onPasswordComplete();
        /**
         * 密码未输入完成
         */
        void onPasswordUnComplete();
    }

    public void cleanPsd() {
        setText("");
    }

    private String oldClipText ;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Stores the clipboard as it is on attach, so a value already there is not pasted in
        // automatically.
        oldClipText = CopyUtils.paste(mContext);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if(visibility == VISIBLE){
            //  获取粘贴板的内容
            String clipText = CopyUtils.paste(mContext);
            //  需要判断 每次获取粘贴板的内容 如果获取一致的内容 则结束
            if(TextUtils.equals(oldClipText,clipText)) return;
            if(TextUtils.isEmpty(clipText)) return;
            // Only a 6-digit clipboard value is filled in; a differing maxCount is not checked.
            if(TextUtils.isDigitsOnly(clipText)&&clipText.length() == 6){
                setText(clipText);
            }
        }
    }
}
