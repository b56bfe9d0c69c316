package com.elteza.sdk.inner.ui.floatmenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.elteza.sdk.MYXChannelSDK;
import com.elteza.sdk.inner.log.LogUtil;
import com.elteza.sdk.inner.platform.ControlUI;
import com.elteza.sdk.inner.platform.ControlUI.WEB_TYPE;
import com.elteza.sdk.inner.ui.uiState;

/** The float button over the game and its menu. */
public class FloatMenuManager {

    private static final String[] ITEMS = {"个人中心", "客服中心", "礼包中心", "游戏攻略", "游戏中心", "最新资讯", "切换账号"};
    private static final WEB_TYPE[] PAGES = {WEB_TYPE.USER, WEB_TYPE.SERVICE, WEB_TYPE.GIFT, WEB_TYPE.STRATEGY,
            WEB_TYPE.GAME, WEB_TYPE.NEWS};
    private static FloatMenuManager instance;
    private View floatView;

    public static synchronized FloatMenuManager getInstance() {
        if (instance == null) {
            instance = new FloatMenuManager();
        }
        return instance;
    }

    public View getFloatView() {
        return floatView;
    }

    public void startFloatView(final Activity activity) {
        destroy();
        ImageView view = new ImageView(activity);
        view.setImageBitmap(uiState.getBitmap("float_menu"));
        view.setVisibility(View.GONE);
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        view.setOnClickListener(v -> showMenu(activity));
        LayoutParams lp = new LayoutParams(size, size, LayoutParams.TYPE_APPLICATION, LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        try {
            activity.getWindowManager().addView(view, lp);
            floatView = view;
        } catch (Exception e) {
            LogUtil.e("FloatMenuManager", e.toString());
        }
    }

    private void showMenu(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("菜单").setItems(ITEMS, (dialog, which) -> {
            if (which < PAGES.length) {
                ControlUI.getInstance().startUI(PAGES[which]);
            } else {
                MYXChannelSDK.getInstance().wdLogout();
            }
        }).show();
    }

    public void showFloatingView() {
        setVisibility(View.VISIBLE);
    }

    public void hideFloatingView() {
        setVisibility(View.GONE);
    }

    public void normalizeFloatingView() {
        if (floatView != null) {
            floatView.setAlpha(1f);
        }
        setVisibility(View.VISIBLE);
    }

    private void setVisibility(int visibility) {
        if (floatView != null) {
            floatView.setVisibility(visibility);
        }
    }

    public void destroy() {
        if (floatView == null) {
            return;
        }
        try {
            ((Activity) floatView.getContext()).getWindowManager().removeView(floatView);
        } catch (Exception e) {
            LogUtil.e("FloatMenuManager", e.toString());
        }
        floatView = null;
    }
}
