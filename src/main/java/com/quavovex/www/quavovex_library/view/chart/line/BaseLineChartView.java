package com.quavovex.www.quavovex_library.view.chart.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.quavovex.www.quavovex_library.view.chart.CanvasAdapter;
import com.frank.www.base_library.java8.BiConsumer;

/**
 * Abstract line chart that draws the visible window of adapter data; subclasses supply padding,
 * bar count and all painting, this class handles layout math, touch and cursor state.
 */
public abstract class BaseLineChartView extends View
		implements GestureDetector.OnGestureListener {
	
	public BaseLineChartView(Context context) {
		this(context, null);
	}
	
	public BaseLineChartView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public BaseLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		gestureDetector = new GestureDetector(context, this);
		canvasAdapter = new CanvasAdapter();
		// LineRangeHelper reads getBarNumber() back from this view, so the subclass must answer it
		// before setAdapter or onMeasure run.
		range = new LineRangeHelper(this);
	}

	private CanvasAdapter canvasAdapter;
	private LineRangeHelper range;
	private GestureDetector gestureDetector;

	private Path linePath = new Path();
	private Path areaPath = new Path();

	private float downX;
	private float downY;
	public int width;
	public int height;
	private float cursorX;
	private float cursorY;
	
	private boolean showCursorLine = false;

	private LineChartAdapter adapter;

	public LineChartAdapter getAdapter() {
		return adapter;
	}
	
	/**
	 * The adapter must not be null here, since getCount() is called on it directly; the range is
	 * reset to show the newest getBarNumber() items.
	 */
	public void setAdapter(LineChartAdapter adapter) {
		this.adapter = adapter;
		range.initRange(adapter.getCount());
		notifyItemChanged();
	}

	public boolean isShowCursorLine() {
		return showCursorLine;
	}
	
	/**
	 * Only a grown count shifts the window; a shrunk or unchanged count leaves from/to as they
	 * were.
	 */
	public void notifyItemChanged(){
		if (adapter == null) {
			return;
		}
		range.refresh(adapter.getCount());
		invalidate();
	}
	
	/**
	 * Builds a closed area for one series: it starts at the chart bottom under the first point,
	 * follows the values, then drops back to the bottom under the last point.
	 */
	public Path getAreaPath(int lineIndex) {
		//绘制点
		areaPath.reset();
		int bottom = getChartBottom();
		BiConsumer<Integer, Float> consumer = fillAreaDatum(lineIndex, bottom);
		range.loopRange(consumer);
		// lastDateX is set by the last addAreaPoint call; with no points in range it keeps its old
		// value and the path is a lone lineTo.
		areaPath.lineTo(lastDateX, bottom);
		return areaPath;
	}

	/**
	 * Example: width 1000, padding 20 each side, 48 bars, gap 2 gives 960 / 48 - 2 = 18 per bar.
	 */
	public float getBarWidth() {
		int usableAreaWidth = width - getChartPaddingLeft() -
				getChartPaddingRight();
		// getBarNumber() of 0 makes this an infinite width, not an exception, because the division
		// is in float.
		float perBarWidth = 1.0f * usableAreaWidth / getBarNumber();
		return perBarWidth - getGapWidth();
	}

	//将第几个转化为Date X轴位置
	public float getDateX(float position) {
		float barWidth = getBarWidth();
		float perWidth  = barWidth + getGapWidth();
		// Position is relative to the window start and may be fractional; with the numbers above,
		// position 3 lands at 20 + 9 + 20 * 3 = 89.
		return getChartPaddingLeft() + barWidth / 2 + perWidth * position;
	}

	public Path getLinePath(int lineIndex) {
		//绘制点
		linePath.reset();
		BiConsumer<Integer, Float> consumer = pointDatum(lineIndex);
		range.loopRange(consumer);
		return linePath;
	}

	/**
	 * The first point also opens the path at the bottom so the filled area has a flat base.
	 */
	private void addAreaPoint(int lineIndex, float bottom, Integer index, Float dateX) {
		float[] values = adapter.getValues(index);
		float canvasY = canvasAdapter.getCanvasY(values[lineIndex]);
		if (areaPath.isEmpty()) {
			areaPath.moveTo(dateX, bottom);
		}
		areaPath.lineTo(dateX, canvasY);
		lastDateX = dateX;
	}

	private float lastDateX = 0;

	private void addLinePoint(int lineIndex, Integer index, Float dateX) {
		//绘制点
		float[] values = adapter.getValues(index);
		float canvasY = canvasAdapter.getCanvasY(values[lineIndex]);
		if (linePath.isEmpty()) {
			linePath.moveTo(dateX, canvasY);
		}else {
			linePath.lineTo(dateX, canvasY);
		}
	}


	//可见范围的结束位置不超过1时才画圆点
	private void drawCircles(int end, Canvas canvas, Integer index, Float dateX) {
		if (end <= 1) {
			float[] values = adapter.getValues(index);
			for (float value : values) {
				float canvasY = canvasAdapter.getCanvasY(value);
				drawCircle(canvas, dateX, canvasY);
			}
		}
	}

	private void drawDateLabel(Canvas canvas, Integer index, Float dateX) {
		String axisDate = adapter.getAxisDate(index);
		drawDateText(canvas, axisDate, dateX, height);
	}

	private void drawCursorAt(Canvas canvas, float top, float bottom, Integer index, Float dateX) {
		// The cursor snaps to an item when it lies within half a bar slot of that item's centre.
		boolean approach = Math.abs(cursorX - dateX) < (getBarWidth() + getGapWidth()) / 2;
		if (showCursorLine && approach) {
			float dateX1 = dateX;
			// cursorX is overwritten with the snapped position, so a later item in the same loop
			// can no longer match.
			cursorX = dateX1;
			long date = adapter.getDate(index);
			//获取实时
			float[] values = adapter.getValues(index);
			//将实时转化为Y轴
			float[] canvasYs = canvasAdapter.getCanvasY(values);
			drawCursor(canvas, top, bottom, cursorX, canvasYs,
					date, values, index);
		}
	}

	private BiConsumer<Integer, Float> fillAreaDatum(int lineIndex, int bottom){
		return (index, dateX)-> addAreaPoint(lineIndex, bottom, index, dateX);

	}

	private BiConsumer<Integer, Float> pointDatum(int lineIndex){
		return (index, dateX)-> addLinePoint(lineIndex, index, dateX);
	}

	private int getChartBottom() {
		return height - getChartPaddingBottom();
	}

	private int getChartTop() {
		return getChartPaddingTop();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		showCursorLine = false;
		range.onDown(e);
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 1000 x 600 is used only when the spec leaves the size open, as with wrap_content.
		width = resolveSize(1000, widthMeasureSpec);
		height = resolveSize(600, heightMeasureSpec);
		setMeasuredDimension(width, height);
		// Re-initialising on every measure jumps the window back to the newest items.
		if (adapter != null){
			range.initRange(adapter.getCount());
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		showCursorLine = true;
		invalidate();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			//手指最初落下的位置
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			showCursorLine = false;
		}
		if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			showCursorLine = false;
		}
		float moveX = event.getX();
		float moveY = event.getY();
		// A mainly horizontal move keeps the parent from taking the gesture; a vertical one still
		// lets it scroll.
		if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		gestureDetector.onTouchEvent(event);
		// The cursor follows the latest touch position, which drawCursorAt then snaps to an item.
		cursorX = event.getX();
		cursorY = event.getY();
		invalidate();
		return true;
	}

	public abstract int getBarNumber();

	public abstract void setBarNumber(int barNumber);

	public abstract int getChartPaddingLeft();

	public abstract int getChartPaddingRight();

	public abstract int getChartPaddingTop();

	public abstract int getChartPaddingBottom();

	public abstract int getGapWidth();

	public abstract int getLineCount();

	@Override
	public void onDraw(Canvas canvas) {
		//画出网格线,画出曲线
		int top = getChartTop();
		int bottom = getChartBottom();
		drawGridLine(canvas, 0, top, width,bottom);
		LineChartAdapter adapter = this.adapter;
		// An empty adapter still draws the grid, but nothing that needs a max or min.
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		int[] legalRange = range.getLegalRange();
		int start = legalRange[0];
		// The second element is an exclusive end index, not a count, though it is also passed to
		// drawCircles as end.
		int num = legalRange[1];
		float[] maxHigh = adapter.getKlineMaxHigh(start, num);
		float[] minLow = adapter.getKlineMinLow(start, num);
		// Max and min indexes are made relative to start, because getDateX expects a window
		// position.
		float maxX = maxHigh[0] - start;
		float maxValue = maxHigh[1];
		float minX = minLow[0] - start;
		float minValue = minLow[1];
		float v = getDateX(maxX);
		float v1 = getDateX(minX);
		// These Y values use the scale from the previous frame; computeKLineScale is called only
		// after them.
		float canvasYF = canvasAdapter.getCanvasY(maxValue);
		float canvasYL =canvasAdapter.getCanvasY(minValue);
		drawMaxHighValue(canvas, v, canvasYF, maxValue);
		drawMinLowValue(canvas, v1, canvasYL, minValue);
		canvasAdapter.computeKLineScale(top, bottom, maxHigh[1], minLow[1]);

		BiConsumer<Integer, Float> consumer = (index, dateX) -> {
			drawCircles(num, canvas, index, dateX);
		};
		range.loopRange(consumer);
		consumer = (index, dateX) -> {
			drawDateLabel(canvas, index, dateX);
		};
		range.loopRange(consumer);

		consumer = (index, dateX) -> {
			drawCursorAt(canvas, top, bottom, index, dateX);
		};
		range.loopRange(consumer);
		// Each series draws its area first, so its line stays on top.
		for (int lineIndex = 0; lineIndex < getLineCount(); lineIndex++) {
			Path areaPath = getAreaPath(lineIndex);
			drawAreaPath(canvas, areaPath, lineIndex);
			Path path = getLinePath(lineIndex);
			drawLinePath(canvas, path, lineIndex);
		}
		drawDegree(canvas, 0, top, width, bottom);
	}

	public abstract void drawGridLine(Canvas canvas, float left, float top, float right, float bottom);

	public abstract void drawCircle(Canvas canvas, Float dateX, float canvasY);

	public abstract void drawDateText(Canvas canvas, String axisDate, float dateX, float height);

	public abstract void drawCursor(Canvas canvas, float top, float bottom, float cursorX, float[] canvasYs, long date, float[] values, int index);

	public abstract void drawLinePath(Canvas canvas, Path path, int lineIndex);

	public abstract void drawAreaPath(Canvas canvas, Path areaPath, int lineIndex);

	public abstract void drawDegree(Canvas canvas, float top, float left, float width, float height);

	public abstract void drawMaxHighValue(Canvas canvas, Float dateX, float canvasX, float maxValue);

	public abstract void drawMinLowValue(Canvas canvas, Float dateX, float canvasX, float minValue);


}
