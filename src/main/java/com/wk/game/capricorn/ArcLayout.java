/*
 * A ViewGroup that places equal-sized square children on an arc around its center and shows or
 * hides them together. The constructor reads sizes and angles from XML attributes. computeRadius
 * is shared by onMeasure and onLayout, so measuring and placing use the same circle. addView and
 * switchState keep every child's visibility in step with mExpanded. The layout is square: twice
 * the radius plus one child size, so a child centered on the circle still fits inside.
 */
package com.wk.game.capricorn;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evdalin.wztank.wk.R;

/**
 * 将子控件排列在圆弧上
 */
public class ArcLayout extends ViewGroup {

	/**
	 * Side length of each child in pixels. Every child is measured to exactly this square.
	 */
	private int mChildSize;

	/** 中心按钮的大小 */
	private int mCenterSize;

	/**
	 * The angles are in degrees for Math.cos and Math.sin, with y growing downward. The default
	 * 270 to 360 therefore runs from straight up to the right.
	 */
	private float mFromDegrees = 270.0f;

	private float mToDegrees = 360.0f;

	private boolean mExpanded = false;

	public ArcLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcLayout);
		mChildSize = a.getDimensionPixelSize(R.styleable.ArcLayout_childSize, 0);
		mCenterSize = getResources().getDimensionPixelSize(R.dimen.menuSize);
		mFromDegrees = a.getFloat(R.styleable.ArcLayout_fromDegrees, mFromDegrees);
		mToDegrees = a.getFloat(R.styleable.ArcLayout_toDegrees, mToDegrees);
		a.recycle();
	}

	/** 半径：子控件沿圆弧排开不重叠，且在任何角度都不被中心按钮遮住（两者半条对角线之和） */
	private int computeRadius() {
		// Example: child 40 and center 60 give ceil(100 / 1.414) = 71 pixels.
		int clear = (int) Math.ceil((mChildSize + mCenterSize) / Math.sqrt(2));
		double arc = Math.toRadians(Math.abs(mToDegrees - mFromDegrees));
		int count = getChildCount();
		if (arc == 0 || count == 0) {
			return clear;
		}
		// Each child needs at least mChildSize of arc length. On a quarter arc of about 1.571 rad,
		// four children of 40 need 160 / 1.571 = 101 pixels, which beats the clearance of 71.
		return (int) Math.max(clear, mChildSize * count / arc);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = 2 * computeRadius() + mChildSize;
		setMeasuredDimension(size, size);
		int childSpec = MeasureSpec.makeMeasureSpec(mChildSize, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childSpec, childSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int centerX = (r - l) / 2;
		int centerY = (b - t) / 2;
		int radius = computeRadius();
		int half = mChildSize / 2;
		int count = getChildCount();
		// With several children the first sits at mFromDegrees and the last at mToDegrees, evenly
		// spaced: three children over 270 to 360 land at 270, 315 and 360. A single child goes to
		// the midpoint, which also avoids dividing by zero.
		float perDegrees = count > 1 ? (mToDegrees - mFromDegrees) / (count - 1) : 0;
		float degrees = count > 1 ? mFromDegrees : (mFromDegrees + mToDegrees) / 2;
		for (int i = 0; i < count; i++) {
			double rad = Math.toRadians(degrees + perDegrees * i);
			int x = centerX + (int) (radius * Math.cos(rad));
			int y = centerY + (int) (radius * Math.sin(rad));
			getChildAt(i).layout(x - half, y - half, x - half + mChildSize, y - half + mChildSize);
		}
	}

	@Override
	public void addView(View child, int index, LayoutParams params) {
		// 新加入的子控件随当前状态显示或隐藏，初始为收起
		child.setVisibility(mExpanded ? View.VISIBLE : View.INVISIBLE);
		super.addView(child, index, params);
	}

	/** 展开（显示在圆弧上）或收起（隐藏）子控件 */
	public void switchState(boolean expanded) {
		mExpanded = expanded;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(expanded ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
