/*
 * A popup holding an ArcMenu with one icon item, which opens the stored menu URL in
 * CustomWebActivity. The window gives the menu a reference to itself and expands the items each
 * time it is shown as a drop-down. On dismiss it collapses them, unless isItemClick is set, in
 * which case the popup just closes.
 */
package com.wk.game.xuanfu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.wk.game.api.DBApi;
import com.wk.game.capricorn.ArcMenu;
import com.wk.game.ui.CustomWebActivity;
import com.wk.game.util.FtnnRes;

/**
 * 悬浮菜单弹窗
 */
public class FloatContentWindow extends PopupWindow {

	private ArcMenu mArcMenu;

	/** 是否因点击菜单项而关闭（此时菜单项已收起） */
	private boolean isItemClick;

	public FloatContentWindow(final Context context) {
		super(LayoutInflater.from(context).inflate(FtnnRes.RLayout("float_popup_view"), null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The transparent background together with setOutsideTouchable lets a touch outside the
		// popup close it.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
		mArcMenu = (ArcMenu) getContentView().findViewById(FtnnRes.RId("arc_menu_2"));
		mArcMenu.setWindow(this);
		ImageView item = new ImageView(context);
		item.setImageResource(FtnnRes.RDrawable("icon"));
		mArcMenu.addItem(item, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 打开菜单页面
				CustomWebActivity.loadUrl(context, DBApi.getInstance().readMenuUrl(context));
			}
		});
	}

	public void setIsItemClick(boolean isItemClick) {
		this.isItemClick = isItemClick;
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		// Reset on every show, so a flag left by an earlier item click cannot skip collapsing on
		// the next dismiss.
		isItemClick = false;
		super.showAsDropDown(anchor, xoff, yoff, gravity);
		mArcMenu.showItem(true);
	}

	@Override
	public void dismiss() {
		if (!isItemClick) {
			mArcMenu.showItem(false);
		}
		super.dismiss();
	}
}
