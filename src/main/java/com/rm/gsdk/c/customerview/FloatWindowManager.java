/*
 * Process-wide singleton that owns the floating icon and ties it to the current activity.
 * attachIcon creates the FloatIconView once from the application context and adds it to
 * rootLayout. If attachToActivity has not found a content layout yet, the icon is created but not
 * added; a later attachToActivity adds or moves it, keeping the activity only through a weak
 * reference. Static helpers show, hide and close through the icon, which holds the
 * ContainerWindow. Closing also hides the held activity's system bars, and destroy posts the
 * icon's removal to the main thread.
 */
package com.rm.gsdk.c.customerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.FrameLayout;

import com.rm.gsdk.base.AppConfig;

import java.lang.ref.WeakReference;

/**
 * 悬浮窗管理
 */
public class FloatWindowManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile FloatWindowManager instance;
    private FrameLayout rootLayout;
    private FloatIconView iconView;
    private WeakReference<Activity> activityRef;

    private FloatWindowManager() {
    }

    /**
     * 确保图标View已经添加
     *
     * @param context 上下文
     */
    private void ensureIconView(Context context) {
        // Locking on the instance means concurrent calls create at most one icon.
        synchronized (this) {
            if (iconView != null) {
                return;
            }
            // Built from the application context, so the icon holds no activity itself.
            iconView = new FloatIconView(context.getApplicationContext());
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            iconView.setLayoutParams(param);
            iconView.setBackgroundColor(Color.TRANSPARENT);
            attachIconView(iconView);
        }

    }

    /**
     * 添加悬浮窗到根布局
     *
     * @param iconView 图标view
     */
    private void attachIconView(FloatIconView iconView) {
        // With no content layout yet, the icon exists but stays unattached until attachToActivity
        // adds it.
        if (rootLayout == null) {
            return;
        }
        rootLayout.addView(iconView);
    }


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

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * 隐藏所有
     */
    public static void hideAll(){
        FloatWindowManager.getInstance().setIconVisible(false);
        FloatWindowManager.closeContainer();
    }
    /**
     * 显示
     */
    public static void showIcon() {
        // While the float icon is disabled, it is never shown or attached.
        if (AppConfig.floatDisabled) {
            return;
        }
        getInstance().setIconVisible(true);
    }

    public static void attachIcon() {
        if (AppConfig.floatDisabled) {
            return;
        }
        getInstance().attachToCurrentActivity();
    }
    /*
   框格窗口是否显示中
   */
    public static boolean isContainerShowing() {
        // True only when the icon exists, it has opened a window, and that window's container is
        // visible.
        return (getInstance().iconView != null
                && getInstance().iconView.getContainerManager() != null
                && getInstance().iconView.getContainerManager().isShowing());
    }


    /**
     * 关闭小窗口
     */
    public static void closeContainer() {
        // Nothing happens, and the system bars are untouched, while no icon exists.
        if (getInstance().iconView != null) {
            getInstance().iconView.closeContainer();
            //隐藏状态栏
            getInstance().hideSystemUi();
        }
    }

    /**
     * 悬浮窗口销毁
     */
    public static void destroy() {
        closeContainer();
        FloatWindowManager.getInstance().releaseIcon();
    }

    /**
     * 绑定到目标Activity
     *
     * @param activity 目标Activity
     */
    public FloatWindowManager attachToActivity(Activity activity) {
        // A weak reference, so the manager does not keep a finished activity alive.
        activityRef = new WeakReference<Activity>(activity);
        FrameLayout container = findContentLayout(activity);
        if (container != null && iconView != null) {
            if (iconView.getParent() == container) {
                return this;
            }

            // An icon already in the previous activity's layout is removed before being added to
            // the new one.
            if (rootLayout != null && iconView.getParent() == rootLayout) {
                rootLayout.removeView(iconView);
            }
            rootLayout = container;
            container.addView(iconView);
            return this;
        }
        // With no content layout or no icon yet, the layout is still stored so a later
        // ensureIconView adds the icon here.
        rootLayout = container;
        return this;

    }

    /**
     * 用应用上下文创建图标View并添加到当前根布局
     */
    public FloatWindowManager attachToCurrentActivity() {
        ensureIconView(AppConfig.appContext);
        return this;
    }


    /**
     * 系统状态栏隐藏
     */
    private void hideSystemUi() {
        if (activityRef == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        final int systemUiVisibility;
        // From Honeycomb MR1 up to before KitKat the value View.GONE is passed; from KitKat the
        // navigation and status bars are hidden in sticky immersive mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            systemUiVisibility = View.GONE;
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            systemUiVisibility =  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    |View.SYSTEM_UI_FLAG_FULLSCREEN;
        } else {
            //低版本不处理
            return;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    /**
     * 是否显示图标
     */
    public void setIconVisible(boolean show) {
        if (iconView == null) {
            return;
        }
        // GONE rather than INVISIBLE, so the full-parent icon view takes no layout space while
        // hidden.
        iconView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    /**
     * 释放图标View
     */
    public void releaseIcon() {
        // The activity reference is cleared at once, while the view removal is posted to the main
        // thread.
        activityRef = null;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (iconView == null) {
                    return;
                }
                // The view is removed only if attached, and the icon is dropped either way, so the
                // next attachIcon builds a new one.
                if (ViewCompat.isAttachedToWindow(iconView) && rootLayout != null) {
                    rootLayout.removeView(iconView);
                }
                iconView = null;
            }
        });
    }
}
