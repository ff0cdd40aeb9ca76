// Stand-in for PatternLockView (com.andrognito.patternlockview:patternlockview, not on Maven Central): a 3 x 3 grid of dots; a finger
// drawn across them makes a pattern, reported to the listeners; a pattern can also be shown in a given mode (WRONG in red).
package com.andrognito.patternlockview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {
    private static final int DOT_COUNT = 3;

    public static final class PatternViewMode {
        public static final int CORRECT = 0;
        public static final int AUTO_DRAW = 1;
        public static final int WRONG = 2;

        private PatternViewMode() {
        }
    }

    public static class Dot {
        private final int row;
        private final int column;

        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Dot of(int row, int column) {
            return new Dot(row, column);
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        public int getId() {
            return row * DOT_COUNT + column;
        }
    }

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final boolean[][] selected = new boolean[DOT_COUNT][DOT_COUNT];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewMode = PatternViewMode.CORRECT;
    private boolean inputEnabled = true;
    private float fingerX = -1;
    private float fingerY = -1;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public int getDotCount() {
        return DOT_COUNT;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    public void setViewMode(int mode) {
        viewMode = mode;
        invalidate();
    }

    public void setPattern(int mode, List<Dot> newPattern) {
        clearSelection();
        for (Dot dot : newPattern) {
            select(dot);
        }
        setViewMode(mode);
    }

    public void clearPattern() {
        clearSelection();
        viewMode = PatternViewMode.CORRECT;
        invalidate();
        for (PatternLockViewListener l : listeners) {
            l.onCleared();
        }
    }

    private void clearSelection() {
        pattern.clear();
        for (boolean[] row : selected) {
            java.util.Arrays.fill(row, false);
        }
    }

    private void select(Dot dot) {
        if (!selected[dot.getRow()][dot.getColumn()]) {
            selected[dot.getRow()][dot.getColumn()] = true;
            pattern.add(dot);
        }
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOT_COUNT;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    /** The dot under the point, when the point is inside that dot's hit circle. */
    private Dot dotAt(float x, float y) {
        float radius = Math.min(cellWidth(), cellHeight()) * 0.35f;
        for (int r = 0; r < DOT_COUNT; r++) {
            for (int c = 0; c < DOT_COUNT; c++) {
                if (Math.hypot(x - centerX(c), y - centerY(r)) <= radius) {
                    return Dot.of(r, c);
                }
            }
        }
        return null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearSelection();
                viewMode = PatternViewMode.CORRECT;
                for (PatternLockViewListener l : listeners) {
                    l.onStarted();
                }
                // fall through: the first dot may be under the finger
            case MotionEvent.ACTION_MOVE:
                fingerX = event.getX();
                fingerY = event.getY();
                Dot dot = dotAt(fingerX, fingerY);
                if (dot != null && !selected[dot.getRow()][dot.getColumn()]) {
                    select(dot);
                    List<Dot> progress = new ArrayList<>(pattern);
                    for (PatternLockViewListener l : listeners) {
                        l.onProgress(progress);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                fingerX = fingerY = -1;
                invalidate();
                if (!pattern.isEmpty()) {
                    List<Dot> done = new ArrayList<>(pattern);
                    for (PatternLockViewListener l : listeners) {
                        l.onComplete(done);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                fingerX = fingerY = -1;
                clearPattern();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int accent = viewMode == PatternViewMode.WRONG ? Color.RED : Color.WHITE;
        linePaint.setColor(accent);
        for (int i = 1; i < pattern.size(); i++) {
            Dot a = pattern.get(i - 1);
            Dot b = pattern.get(i);
            canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()), centerX(b.getColumn()), centerY(b.getRow()), linePaint);
        }
        if (!pattern.isEmpty() && fingerX >= 0) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), fingerX, fingerY, linePaint);
        }
        float radius = Math.min(cellWidth(), cellHeight()) * 0.1f;
        for (int r = 0; r < DOT_COUNT; r++) {
            for (int c = 0; c < DOT_COUNT; c++) {
                dotPaint.setColor(selected[r][c] ? accent : Color.GRAY);
                canvas.drawCircle(centerX(c), centerY(r), selected[r][c] ? radius * 1.5f : radius, dotPaint);
            }
        }
    }
}
