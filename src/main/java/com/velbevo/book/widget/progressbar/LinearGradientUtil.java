/*
 * Blends two colors by linear interpolation of their red, green and blue channels, returning an
 * opaque color for a fraction between start and end. The endpoints can be replaced at any time
 * through the setters.
 */
package com.velbevo.book.widget.progressbar;

import android.graphics.Color;

public class LinearGradientUtil {
    
	private int mStartColor;
	private int mEndColor;
	
	/**
	 * @param iStartColor 作用 起始色，结束色
	 */
	public LinearGradientUtil(int iStartColor,int iEndColor) {
		mStartColor = iStartColor;
		mEndColor = iEndColor;
	}
	
	public void setStartColor(int color){
	    mStartColor=color;
	}
	
	public void setEndColor(int color){
	    mEndColor=color;
	}
	
	/**
	 * @param fraction 范围值为 0 ~ 1
	 * @return 混合后的颜色值
	 */
	public int getColor(float fraction){
		//根据fraction值计算
		int redCurrent;//当前红色值
		int blueCurrent;//当前蓝色值
		int greenCurrent;//当前绿色值
		
		int redStart = Color.red(mStartColor);
		int blueStart = Color.blue(mStartColor);
		int greenStart = Color.green(mStartColor);
		int redEnd = Color.red(mEndColor);
		int blueEnd = Color.blue(mEndColor);
		int greenEnd = Color.green(mEndColor);
		
		// Adding 0.5 before truncation rounds to nearest: red 0 to 255 at fraction 0.5 gives 127.5
		// + 0.5, so 128. Keep fraction within 0 to 1 so channels stay within 0 to 255.
		redCurrent = (int) (redStart + ((redEnd - redStart) * fraction + 0.5));//无论什么，按照四舍五入来，加0.5就行了，没有什么会影响double转int
		blueCurrent = (int) (blueStart + ((blueEnd - blueStart) * fraction + 0.5));
		greenCurrent = (int) (greenStart + ((greenEnd - greenStart) * fraction + 0.5));
		
		// Alpha is fixed at 255, so any transparency in the endpoints is dropped.
		return Color.argb(255, redCurrent, greenCurrent, blueCurrent);
	}
}
