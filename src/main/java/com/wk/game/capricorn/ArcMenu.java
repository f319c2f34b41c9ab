/*
 * Inflates a floating menu made of an item container (an ArcLayout) and a control area. Items
 * added through addItem get a click handler that animates every item away and calls the caller's
 * listener. When the clicked item's animation ends, the menu clears all item animations, collapses
 * the container and dismisses the attached FloatContentWindow. Pressing the control area also
 * dismisses that window. The window is optional: setWindow must be called for either dismissal to
 * happen, and a null window skips those steps.
 */
package com.wk.game.capricorn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wk.game.xuanfu.FloatContentWindow;
import com.wk.game.util.FtnnRes;

@SuppressLint("NewApi")
public class ArcMenu extends RelativeLayout {

	private ArcLayout mArcLayout;

	private ViewGroup controlLayout;

	private ImageView mHintView;

	/**
	 * Values accepted by setControlLayoutGravity; each one pins the control area to one parent
	 * edge.
	 */
	public static final int GRAVITY_LEFT = 1;
	public static final int GRAVITY_RIGHT = 2;
	public static final int GRAVITY_TOP = 3;
	public static final int GRAVITY_BOTTOM = 4;

	/**
	 * Set through setWindow; stays null until then, and every use checks for null first.
	 */
	FloatContentWindow popupWindow;

	public ArcMenu(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 设置悬浮控件位置 gravity : GRAVITY_LEFT , GRAVITY_RIGHT , GRAVITY_TOP ,
	 * GRAVITY_BOTTOM
	 */
	public void setControlLayoutGravity(int gravity) {
		// Clears the three other parent-edge rules before adding the chosen one, so only one edge
		// alignment remains. For example, GRAVITY_RIGHT followed by GRAVITY_TOP leaves only
		// ALIGN_PARENT_TOP. Any other gravity value changes no rule, but the params are still
		// reapplied.
		RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) controlLayout.getLayoutParams();
		if (gravity == GRAVITY_RIGHT) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
				lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
				lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			} else {
				// Before removeRule existed, setting a rule's value to 0 is how a rule is cleared.
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			}
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		} else if (gravity == GRAVITY_LEFT) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
				lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			} else {
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			}
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		} else if (gravity == GRAVITY_TOP) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
				lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			} else {
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			}
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		} else if (gravity == GRAVITY_BOTTOM) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
				lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
				lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			} else {
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			}
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		}
		controlLayout.setLayoutParams(lp);
	}

	public void setWindow(FloatContentWindow window) {
		this.popupWindow = window;
	}

	public ArcMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		applyAttrs(attrs);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(FtnnRes.RLayout("arc_menu"), this);

		mArcLayout = (ArcLayout) findViewById(FtnnRes.RId("item_layout"));
		controlLayout = (ViewGroup) findViewById(FtnnRes.RId("control_layout"));

		// Being clickable lets the control area receive the whole gesture, not just the first
		// event.
		controlLayout.setClickable(true);
		controlLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (popupWindow != null)
						popupWindow.dismiss();
				}
				// Returning false leaves the event unconsumed, so the view's normal click handling
				// still runs after the window is dismissed.
				return false;
			}
		});
		mHintView = (ImageView) findViewById(FtnnRes.RId("control_hint"));
	}

	public ArcLayout getArcLayout() {
		return mArcLayout;
	}

	public void showItem(boolean show) {
		mArcLayout.switchState(show);
	}

	private void applyAttrs(AttributeSet attrs) {

	}

	/**
	 * The item is added to the container and gets a wrapped listener, so the menu's animation and
	 * cleanup always run before the caller's listener.
	 */
	public void addItem(View item, final android.view.View.OnClickListener listener) {
		mArcLayout.addView(item);
		item.setOnClickListener(getItemClickListener(listener));
	}

	private android.view.View.OnClickListener getItemClickListener(final android.view.View.OnClickListener listener) {
		return new android.view.View.OnClickListener() {

			@Override
			public void onClick(View viewClicked) {
				// The clicked item runs for 400 ms and the others for 300 ms, so the clicked one
				// finishes last. That is why only its end callback triggers the cleanup for all
				// items.
				Animation animation = bindItemAnimation(viewClicked, true, 400);
				animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// A zero delay defers itemDidDisappear to a later message, outside the
						// animation callback that is still running.
						postDelayed(new Runnable() {
							public void run() {
								itemDidDisappear();
							}
						}, 0);
					}

				});

				int itemCount = mArcLayout.getChildCount();
				for (int i = 0; i < itemCount; i++) {
					View item = mArcLayout.getChildAt(i);
					if (viewClicked != item) {
						bindItemAnimation(item, false, 300);
					}
				}

				// setAnimation only takes effect when the view is drawn, so the redraw is what
				// starts the animations. The caller's listener fires right away and does not wait
				// for the animations to end.
				mArcLayout.invalidate();
				if (listener != null) {
					listener.onClick(viewClicked);
				}
			}
		};

	}

	/**
	 * Attaches the animation without starting it, and returns it so the caller can add an end
	 * listener.
	 */
	private Animation bindItemAnimation(final View child, final boolean isClicked, final long duration) {
		Animation animation = createItemDisappearAnimation(duration, isClicked);
		child.setAnimation(animation);
		return animation;
	}

	private void itemDidDisappear() {
		int itemCount = mArcLayout.getChildCount();
		for (int i = 0; i < itemCount; i++) {
			View item = mArcLayout.getChildAt(i);
			// The animations keep their end state, so items stay shrunk and transparent until
			// their animations are cleared here.
			item.clearAnimation();
		}

		mArcLayout.switchState(false);
		if (popupWindow != null) {
			popupWindow.setIsItemClick(true);
			popupWindow.dismiss();
		}
	}

	/**
	 * The clicked item scales from 1x to 2x and every other item from 1x to 0, both about the
	 * view's centre (pivot 0.5, 0.5). All of them fade from alpha 1 to 0. The set shares one
	 * decelerate interpolator, and fillAfter holds the final frame.
	 */
	private static Animation createItemDisappearAnimation(final long duration, final boolean isClicked) {
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(new ScaleAnimation(1f, isClicked ? 2f : 0.0f, 1f, isClicked ? 2f : 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		animationSet.addAnimation(new AlphaAnimation(1.0f, 0.0f));
		animationSet.setDuration(duration);
		animationSet.setInterpolator(new DecelerateInterpolator());
		animationSet.setFillAfter(true);

		return animationSet;
	}

	@SuppressWarnings("unused")
	private static Animation createHintSwitchAnimation(final boolean isExpanded) {
		Animation animation = new RotateAnimation(isExpanded ? 45.0f : 0.0f, !isExpanded ? 45.0f : 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setStartOffset(0);
		animation.setDuration(100);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setFillAfter(true);
		return animation;
	}

}
