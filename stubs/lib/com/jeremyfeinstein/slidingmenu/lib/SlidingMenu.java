// Small stand-in for the unserved SlidingMenu library, written for this app: a left menu behind the window's content, shown or hidden without animation.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_WINDOW = 0;

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    /** Holds the menu layout; visible only while the menu shows. */
    private final FrameLayout behind;
    /** The window's content, moved here from the decor view by attachToActivity. */
    private View content;
    private int behindOffset;
    private boolean menuShowing;
    private boolean slidingEnabled = true;
    private OnOpenedListener openedListener;
    private OnClosedListener closedListener;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        behind.setVisibility(GONE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Only LEFT is supported. */
    public void setMode(int mode) {
    }

    /** Only a tap on the uncovered content (closing the menu) is handled. */
    public void setTouchModeAbove(int mode) {
    }

    /** The part of the screen width the menu leaves uncovered. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    /** Moves the decor view's child into this view, above the menu, and puts this view in its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i).findViewById(android.R.id.content) != null) {
                content = decor.getChildAt(i);
            }
        }
        decor.removeView(content);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        decor.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Inflates the menu layout into the behind frame, so the activity's findViewById finds its views. */
    public void setMenu(int layoutResId) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, behind, true);
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu(boolean animate) {
        setMenuShowing(true);
    }

    public void toggle() {
        setMenuShowing(!menuShowing);
    }

    public void toggle(boolean animate) {
        toggle();
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    private void setMenuShowing(boolean showing) {
        if (showing == menuShowing) {
            return;
        }
        menuShowing = showing;
        behind.setVisibility(showing ? VISIBLE : GONE);
        slideContent(getWidth());
        requestLayout();
        if (showing && openedListener != null) {
            openedListener.onOpened();
        } else if (!showing && closedListener != null) {
            closedListener.onClosed();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams lp = (LayoutParams) behind.getLayoutParams();
        lp.width = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - behindOffset);
        if (content != null) {
            // The decor view keeps the system bars clear with margins on the content; the menu gets the same.
            LayoutParams clp = (LayoutParams) content.getLayoutParams();
            lp.setMargins(clp.leftMargin, clp.topMargin, clp.rightMargin, clp.bottomMargin);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        slideContent(right - left);
    }

    /** While the menu shows, the content is slid right past it. */
    private void slideContent(int width) {
        if (content != null) {
            content.setTranslationX(menuShowing ? Math.max(0, width - behindOffset) : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A touch on the part of the content left visible beside the open menu closes the menu.
        return menuShowing && slidingEnabled && ev.getX() >= getWidth() - behindOffset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!menuShowing || !slidingEnabled) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            toggle();
        }
        return true;
    }
}
