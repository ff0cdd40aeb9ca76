package com.quavovex.www.quavovex_library.view.chart.line;

/**
 * Supplies series data by item index; every getValues array should have the same length, one value
 * per line.
 */
public abstract class LineChartAdapter {
	
	//返回实时一共有几条，所以返回的实时应该为确定好的几组
	public abstract int getCount();
	
	public abstract String getAxisDate(int index);
	
	//返回第几个的时间戳
	public abstract long getDate(int index);
	
	//得到的实时可能是多个
	public abstract float[] getValues(int index);

	/**
	 * getValues must return at least one value, or values[0] throws.
	 */
	private float getLineMaxValue(int index) {
		float[] values = getValues(index);
		float max = values[0];
		for (int i = 1; i < values.length; i++) {
			float v = values[i];
			max = Math.max(max, v);
		}
		return max;
	}
	
	private float getLineMinValue(int index) {
		float[] values = getValues(index);
		float min = values[0];
		for (int i = 1; i < values.length; i++) {
			float v = values[i];
			min = Math.min(min, v);
		}
		return min;
	}
	
	//在从start-end找到最大的值
	public float[] getKlineMaxHigh(int start, int end) {
		int count = getCount();
		if (start < 0) {
			start = 0;
		}
		if (end > count) {
			end = count;
		}
		float returnValue;
		int returnIndex = start;
		// If start is at or past count, this still reads getValues(start).
		returnValue = getLineMaxValue(returnIndex);
		for (int i = start; i < end; i++) {
			if (getLineMaxValue(i) > returnValue) {
				returnValue = getLineMaxValue(i);
				returnIndex = i;
			}
		}
		return new float[]{returnIndex, returnValue};
	}
	
	//在从start-end找到最小的值
	public float[] getKlineMinLow(int start, int end) {
		int count = getCount();
		if (start < 0) {
			start = 0;
		}
		if (end > count) {
			end = count;
		}
		int returnIndex = start;
		float returnValue = getLineMinValue(start);
		for (int i = start; i < end; i++) {
			if (getLineMinValue(i) < returnValue) {
				returnIndex = i;
				returnValue = getLineMinValue(returnIndex);
			}
		}
		return new float[]{ returnIndex, returnValue};
	}
}
