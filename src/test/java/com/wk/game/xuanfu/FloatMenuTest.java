/*
 * Walks the floating menu through one full cycle under Robolectric. showSuspend starts
 * ShowFloatWindowService, and the created service adds a window that holds the open button.
 * Clicking the button shows a popup with an ArcMenu, and clicking the menu's first item starts
 * CustomWebActivity for the saved menu URL and then closes the popup. hideSuspend and the
 * service's destroy then remove the window. The main looper is idled wherever layout or posted
 * work must run before attachment, positions or visibility are read.
 */
package com.wk.game.xuanfu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.wk.game.api.DBApi;
import com.wk.game.capricorn.ArcMenu;
import com.wk.game.ui.CustomWebActivity;
import com.wk.game.util.FtnnRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {

	@Test
	public void buttonOpensTheMenuWhoseItemOpensTheMenuPage() {
		Application app = RuntimeEnvironment.getApplication();
		FtnnRes.init(app);
		// The saved URL is what the item click later passes as extraUrl.
		DBApi.getInstance().saveMenuUrl(app, "http://127.0.0.1/m/sdk/menu/");
		ShowFloatWindowService.showSuspend(app);
		assertEquals(ShowFloatWindowService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Under Robolectric, startService only records the intent, so the service is built and
		// created here to run its onCreate.
		ServiceController<ShowFloatWindowService> controller =
				Robolectric.buildService(ShowFloatWindowService.class).create();
		ShadowWindowManagerImpl windows = Shadow.extract(
				controller.get().getSystemService(Context.WINDOW_SERVICE));
		List<View> views = windows.getViews();
		// The button is looked up in the last view that the service added to the window manager.
		View button = views.get(views.size() - 1).findViewById(FtnnRes.RId("btn_open_content"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(button.isAttachedToWindow());

		button.performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ArcMenu menu = (ArcMenu) popup.getContentView().findViewById(FtnnRes.RId("arc_menu_2"));
		View item = menu.getArcLayout().getChildAt(0);
		assertEquals(View.VISIBLE, item.getVisibility());
		// the item shows whole beside the centre button, not under it
		shadowOf(Looper.getMainLooper()).idle();
		Rect itemBounds = inWindow(item);
		Rect centreBounds = inWindow(menu.findViewById(FtnnRes.RId("control_layout")));
		assertFalse(itemBounds.isEmpty() || centreBounds.isEmpty());
		assertFalse(itemBounds + " under " + centreBounds, Rect.intersects(itemBounds, centreBounds));

		item.performClick();
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(CustomWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://127.0.0.1/m/sdk/menu/", page.getStringExtra("extraUrl"));
		// One second of looper time lets the delayed close run. After it, the popup is dismissed
		// and the item is INVISIBLE again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(popup.isShowing());
		assertEquals(View.INVISIBLE, item.getVisibility());

		ShowFloatWindowService.hideSuspend(app);
		assertEquals(ShowFloatWindowService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		controller.destroy();
		// After destroy, the button's root must be gone from the window manager and the button
		// must be detached.
		assertFalse(windows.getViews().contains(button.getRootView()));
		assertFalse(button.isAttachedToWindow());
	}

	/**
	 * Builds the view's bounds in window coordinates, from the top-left corner given by
	 * getLocationInWindow plus the view's width and height.
	 */
	private static Rect inWindow(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
	}
}
