/*
 * Draggable floating icon that opens the floating container. It fills its parent and holds one
 * 50dp ImageView moved with setX and setY. IconTouchListener restores the full icon on down and
 * clamps it to the screen while moving. On up, a move under the touch slop counts as a tap that
 * opens a ContainerWindow, and the icon then docks to the nearer edge. Each docking, like init,
 * schedules a 6 second timer that shrinks the icon to half width against the side dockedLeft
 * names. containerManager holds the latest window so closeContainer and FloatWindowManager can
 * reach it.
 */
package com.rm.gsdk.c.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rm.gsdk.util.DensityUtil;
import com.rm.gsdk.util.ResourceIdUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 鲸鱼图标
 */
public class FloatIconView extends FrameLayout {
    private Context context;
    private ContainerWindow containerManager;

    /**
     * Read once in init and used as the drag bounds and docking edge.
     */
    private int screenWidth;
    private int screenHeight;

    private ImageView iconView;
    private int iconWidth;
    private int iconHeight;

    //收缩起来，图片
    private int hideLeftRes; //收缩左侧时
    private int hideRightRes; //收缩到右侧时
    private int whaleRes;   //原始鲸鱼图标

    /**
     * Last position set on the icon, in this view's coordinates.
     */
    private float iconX;
    private float iconY;

    /**
     * Raw screen coordinates of the down event, compared with the up event to tell a tap from a
     * drag.
     */
    private float downRawX;
    private float downRawY;

    /**
     * Touch point within the icon at the down event, the reference for each move offset.
     */
    private float downX;
    private float downY;

    /**
     * Replaced by every scheduleAutoHide call; the down handler cancels the one it holds.
     */
    private Timer hideTimer;

    private boolean dockedLeft = true; //靠左停靠
    /**
     * Time of the last accepted open, for the 3 second repeat guard.
     */
    private long lastClickTime = 0;

    public FloatIconView(Context context) {
        this(context, null);
    }

    public FloatIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        this.context = context;
        screenWidth = DensityUtil.getScreenWidth(context);
        screenHeight = DensityUtil.getScreenHeight(context);

        hideLeftRes = ResourceIdUtils.getDrawableId(context, "rm_icon_float_hide_left");
        hideRightRes = ResourceIdUtils.getDrawableId(context, "rm_icon_float_hide_right");
        whaleRes = ResourceIdUtils.getDrawableId(context, "rm_icon_float_whale");

        iconWidth = DensityUtil.dp2px(context, 50);
        iconHeight = DensityUtil.dp2px(context, 50);
        iconView = new ImageView(context);

        LayoutParams iconParam = new LayoutParams(iconWidth, iconHeight);
        iconView.setLayoutParams(iconParam);
        iconY = DensityUtil.dp2px(context, 10);
        iconView.setY(iconY);
        addView(iconView);

        //*********************初始化拖拽
        iconView.setOnTouchListener(new IconTouchListener());
        dockedLeft = true; //初始停靠左
        iconView.setImageResource(whaleRes);
        scheduleAutoHide();
    }

    private void hideToLeft() {
        iconView.setImageResource(hideLeftRes);
        ViewGroup.LayoutParams param = iconView.getLayoutParams();
        // Half width with the edge image; a later down event restores the full width.
        param.width = iconWidth / 2;
        iconView.setLayoutParams(param);
        iconX = 0;
        iconView.setX(iconX);
    }

    private void hideToRight() {
        iconView.setImageResource(hideRightRes);
        ViewGroup.LayoutParams param = iconView.getLayoutParams();
        param.width = iconWidth / 2;
        iconView.setLayoutParams(param);
        // The root view's width places the half icon flush right: root 1080px, icon 150px gives
        // width 75 and x = 1005.
        iconX = this.getRootView().getWidth() - param.width;
        iconView.setX(iconX);
    }

    //停靠左边
    private void dockLeft() {
        dockedLeft = true;
        iconX = 0;
        iconView.setX(iconX);
        scheduleAutoHide();
    }

    //停靠右边
    private void dockRight() {
        dockedLeft = false;
        // Uses the icon's current width, which is full width after a drag since the down event
        // restored it.
        iconX = screenWidth - iconView.getWidth();
        iconView.setX(iconX);
        scheduleAutoHide();
    }
    /**
     * 打开容器
     */
    protected void openContainer() {
        // Taps within 3000ms of the last accepted open are ignored: opens at t=0 and t=2500ms give
        // only one window.
        if(System.currentTimeMillis() - lastClickTime < 3000){
            //重复点击
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // A new ContainerWindow is made on each open and replaces the stored reference.
        containerManager = new ContainerWindow();
        containerManager.attachTo(FloatWindowManager.getInstance().getActivity());

        // The icon is hidden while the container is open; closing through FloatContainerView shows
        // it again.
        FloatWindowManager.getInstance().setIconVisible(false);
    }

    /**
     * 关闭容器
     */
    public void closeContainer() {
        if (containerManager != null) {
            containerManager.dismiss();
        }
    }


    private class IconTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    downX = event.getX();
                    downY = event.getY();
                    //悬浮窗图标在显示状态
                    iconView.setImageResource(whaleRes);
                    ViewGroup.LayoutParams param = iconView.getLayoutParams();
                    param.width = iconWidth;
                    iconView.setLayoutParams(param);

                    //释放计时
                    hideTimer.cancel();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Coordinates are relative to the icon, which follows the finger, so this is
                    // the move since the last frame: down at 20, now 35 gives 15, and the icon
                    // moves 15px right.
                    float diffX = event.getX() - downX;
                    float diffY = event.getY() - downY;
                    iconX = diffX + iconView.getX();
                    iconY = diffY + iconView.getY();
                    if (iconX < 0) {
                        iconX = 0;
                    }
                    // Clamped so the icon stays fully on screen in both axes.
                    if (iconX + iconView.getWidth() > screenWidth) {
                        iconX = screenWidth - iconView.getWidth();
                    }
                    if (iconY < 0) {
                        iconY = 0;
                    }
                    if (iconY + iconView.getHeight() > screenHeight) {
                        iconY = screenHeight - iconView.getHeight();
                    }
                    iconView.setX(iconX);
                    iconView.setY(iconY);
                    break;

                case MotionEvent.ACTION_UP:
                    float upRawX = event.getRawX();
                    float upRawY = event.getRawY();
                    // Movement under the system touch slop on both axes counts as a tap, even
                    // after a short drag.
                    boolean isClick = Math.abs(upRawX - downRawX) < ViewConfiguration.get(context).getScaledTouchSlop()
                            && Math.abs(upRawY - downRawY) < ViewConfiguration.get(context).getScaledTouchSlop();

                    if (isClick ) {
                        openContainer();
                    }

                    // Compares the icon's centre with the screen middle in integer pixels: screen
                    // 1080, x 600, width 150 gives 675 > 540, so it docks right.
                    if (iconX + iconView.getWidth() / 2 > screenWidth / 2) {
                        dockRight();
                    } else {
                        dockLeft();
                    }

                    break;
            }

            // Every event is consumed so the icon keeps receiving the move and up of its gesture.
            return true;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This view fills its parent, so returning false lets touches outside the icon reach the
        // activity beneath.
        return false;
    }

    /**
     * 计划自动隐藏
     */
    public void scheduleAutoHide() {
        hideTimer = new Timer();
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on a background thread, so the view change is posted to the UI
                // thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (dockedLeft) {
                            hideToLeft();
                        } else {
                            hideToRight();
                        }
                    }
                });
            }
        }, 6000);
    }

    public ContainerWindow getContainerManager() {
        return containerManager;
    }
}
