/*
 * Places a FloatContainerView into an activity's content FrameLayout and removes it again.
 * attachTo builds a fresh container on every call, removes the previous one from the stored root
 * layout, and remembers the layout it found. dismiss posts the removal to the main thread and
 * pauses the current page through clearPage. isShowing reports false once dismiss has run, since
 * the container is then null.
 */
package com.rm.gsdk.c.customerview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 容器
 */
public class ContainerWindow {

    private FrameLayout rootLayout;
    private FloatContainerView container;

    /**
     * 查找主内容布局
     *
     * @param activity 所在activity
     * @return 主内容布局
     */
    private FrameLayout findContentLayout(Activity activity) {
        FrameLayout rootLayout = null;
        if (activity == null) {
            return null;
        }
        try {
            //该android.R.id.content就是对应的activity的主内容区域
            rootLayout = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootLayout;
    }

    public ContainerWindow attachTo(Activity activity) {
        // Every call builds a new container view, wrapped to its content, in place of the one an
        // earlier call added. It is added only when the activity's content layout is found.
        if (container != null && rootLayout != null) {
            rootLayout.removeView(container);
            container.clearPage();
        }
        container = new FloatContainerView(activity);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(param);
        // The params object is the same one passed to setLayoutParams, and the view is not
        // attached yet, so this gravity still applies when it is added below.
        param.gravity = Gravity.CENTER_VERTICAL;
        //就算设置成透明，背景也不可点击
        container.setBackgroundColor(Color.TRANSPARENT);

        FrameLayout rootLayout = findContentLayout(activity);
        if (rootLayout != null && container != null) {
            if (container.getParent() == rootLayout) {
                return this;
            }

            if (this.rootLayout != null && container.getParent() == this.rootLayout) {
                this.rootLayout.removeView(container);
            }
            // The new layout is stored before adding, so the next attachTo or dismiss removes the
            // container from the right parent.
            this.rootLayout = rootLayout;
            rootLayout.addView(container);
            return this;
        }
        // When no content layout is found, the stored layout becomes null and the new container is
        // left unattached.
        this.rootLayout = rootLayout;
        return this;
    }

    public boolean isShowing() {
        return (container != null && container.getVisibility() == View.VISIBLE);
    }

    /**
     * 销毁
     */
    public void dismiss() {
        // Posting to the main looper lets dismiss be called from any thread; the removal happens
        // later, not before dismiss returns.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (container == null) {
                    return;
                }
                // The view is removed only while it is attached, but the page is paused and the
                // reference dropped in either case.
                if (ViewCompat.isAttachedToWindow(container) && rootLayout != null) {
                    rootLayout.removeView(container);
                }
                container.clearPage();
                container = null;
            }
        });
    }
}
