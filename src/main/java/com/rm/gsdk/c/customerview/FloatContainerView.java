/*
 * Floating panel that holds one page at a time beside a tab bar and a close icon. The constructor
 * inflates the layout and registers the tabs in index order: gift first, only when red packets are
 * enabled, then service. It also shows the first page and sizes the content area for the current
 * orientation. selectedTab indexes both tabLayouts and tabTexts, which are filled together. A tab
 * switch moves the selected state to the new tab text, then setCurrentPage pauses the old page and
 * swaps in the new one. The close icons hand control back to FloatWindowManager.
 */
package com.rm.gsdk.c.customerview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rm.gsdk.base.AppConfig;
import com.rm.gsdk.frame.redpack.RedpackPacketPage;
import com.rm.gsdk.util.DensityUtil;
import com.rm.gsdk.util.ResourceIdUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 容器View
 */
public class FloatContainerView extends FrameLayout implements View.OnClickListener {
    private Context context;

    private ImageView leftCloseIcon;   //左侧关闭图标（横屏时用）
    private ImageView bottomCloseIcon;  //底部关闭图标（竖屏时用）

    private FrameLayout contentContainer;  //内容容器布局
    /**
     * Kept in the same order as tabTexts; an index from one list is used on the other.
     */
    private List<LinearLayout> tabLayouts; //标签布局，用于点击检测

    private List<View> tabTexts; //标签文本,用于上色
    private int selectedTab = 0; //选中标签索引
    private LinearLayout giftTab; //赞赏标签
    private LinearLayout serviceTab; //服务标签
    /**
     * Set in the constructor; only clearPage sets it to null.
     */
    private FloatPageView currentPage; //当前页面

    public FloatContainerView(Context context) {
        this(context, null);
    }

    public FloatContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);

    }

    private void initViews(Context context) {
        this.context = context;
        inflate(context, ResourceIdUtils.getLayoutId(context, "rm_float_container_view"), this);
        tabLayouts = new ArrayList<>();
        tabTexts = new ArrayList<>();

        contentContainer = (FrameLayout) findViewById(ResourceIdUtils.getViewId(context, "container"));

        // With the red packet enabled, the gift tab is index 0 and the first page is
        // RedpackPacketPage. Otherwise the service tab is index 0 with CustomerView. Either way,
        // selectedTab 0 matches the page shown.
        if (AppConfig.redPacketEnabled) {
            //显示赞赏页面
            giftTab = (LinearLayout) findViewById(ResourceIdUtils.getViewId(context, "gift_layout"));
            giftTab.setVisibility(View.VISIBLE);
            tabLayouts.add(giftTab);
            tabTexts.add(findViewById(ResourceIdUtils.getViewId(context, "gift_tv")));
        }

        serviceTab = (LinearLayout) findViewById(ResourceIdUtils.getViewId(context, "service_layout"));
        tabLayouts.add(serviceTab);
        tabTexts.add(findViewById(ResourceIdUtils.getViewId(context, "service_tv")));

        leftCloseIcon = (ImageView) findViewById(ResourceIdUtils.getViewId(context, "left_close_iv"));
        bottomCloseIcon = (ImageView) findViewById(ResourceIdUtils.getViewId(context, "bottom_close_iv"));

        // The first page matches tab index 0: the red packet page when enabled, otherwise the
        // service page.
        currentPage = AppConfig.redPacketEnabled ? new RedpackPacketPage(context, this) : new CustomerView(context, this);
        contentContainer.addView(currentPage);
        //红包第一个，默认选中第一个
        tabTexts.get(selectedTab).setSelected(true);

        for (int i = 0; i < tabLayouts.size(); i++) {
            tabLayouts.get(i).setOnClickListener(this);
        }

        //横竖屏处理
        int orientation = getResources().getConfiguration().orientation; //获取屏幕方向
        //根据方向来获取屏幕实际尺寸
        int[] screenSize = DensityUtil.getScreenSize(context);
        // The shorter screen side is used whatever the orientation, so a 1080x2340 screen gives
        // 1080 in both.
        int screenWidth = Math.min(screenSize[0], screenSize[1]);
        int w;
        int h = screenWidth;

        w = DensityUtil.dp2px(context,335);    //内容布局宽度
        // The cast means the content area's parent in the inflated layout must be a
        // RelativeLayout.
        RelativeLayout.LayoutParams contentParam = (RelativeLayout.LayoutParams) contentContainer.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            leftCloseIcon.setVisibility(View.VISIBLE);
            bottomCloseIcon.setVisibility(View.GONE);
            leftCloseIcon.setOnClickListener(this);

            // Landscape height is the smaller of the short side minus 40dp and 350dp; at density 3
            // with a 1080px short side that is min(960, 1050) = 960px, while width stays 335dp.
            h = Math.min(screenWidth - DensityUtil.dp2px(context, 40), DensityUtil.dp2px(context, 350));
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            leftCloseIcon.setVisibility(View.GONE);
            bottomCloseIcon.setVisibility(View.VISIBLE);
            bottomCloseIcon.setOnClickListener(this);
            // Portrait width shrinks to leave 60dp: at density 3 with a 1080px short side,
            // min(1005, 900) = 900px, and height is fixed at 350dp.
            w = Math.min(w, screenWidth - DensityUtil.dp2px(context, 60));
            h = DensityUtil.dp2px(context, 350);

        }
        contentParam.width = w;
        contentParam.height = h;
        contentContainer.setLayoutParams(contentParam);
    }

    /**
     * 切换到客服页面
     */
    public void showServicePage(){
        // Selects the service tab, as a tap on it does, and replaces the page.
        tabTexts.get(selectedTab).setSelected(false);
        // The service tab is index 1 when the gift tab exists, otherwise 0.
        selectedTab = tabLayouts.indexOf(serviceTab);
        tabTexts.get(selectedTab).setSelected(true);
        setCurrentPage(new CustomerView(context, FloatContainerView.this));
    }

    /**
     * 设置当前页
     * @param page 当前页
     */
    public void setCurrentPage(FloatPageView page){
        if(page  == null){
            return;
        }
        // The old page is paused before it is dropped, which lets pages cancel their requests.
        currentPage.onPause();
        currentPage = null;
        currentPage = page;
        // All views are removed, so only one page is ever in the content area.
        contentContainer.removeAllViews();
        contentContainer.addView(currentPage);
    }
    public void showRedPackPage(){
        setCurrentPage(new RedpackPacketPage(context, this));
    }

    /**
     * Pauses the page but leaves its view in place; ContainerWindow removes the whole container
     * separately.
     */
    public void clearPage() {
        if (currentPage != null) {
            currentPage.onPause();
            currentPage = null;
        }
    }

    @Override
    public void onClick(View v) {
        // giftTab stays null when red packets are disabled, so this branch can only match when the
        // tab exists.
        if (v == giftTab) {//赞赏点击
            int index = tabLayouts.indexOf(giftTab);
            //重复点击检测
            if (selectedTab == index) {
                return;
            }
            tabTexts.get(selectedTab).setSelected(false);
            selectedTab = index;
            tabTexts.get(selectedTab).setSelected(true);

            //切换到红包页面
            showRedPackPage();
        } else if (v == serviceTab) {//客服点击
            int index = tabLayouts.indexOf(serviceTab);
            //重复点击检测
            if (selectedTab == index) {
                return;
            }
            tabTexts.get(selectedTab).setSelected(false);
            selectedTab = index;
            tabTexts.get(selectedTab).setSelected(true);
            setCurrentPage(new CustomerView(context, FloatContainerView.this));

        } else if (v == leftCloseIcon || v == bottomCloseIcon) {
            //退出
            FloatWindowManager.closeContainer();
            FloatWindowManager.showIcon();
        }
    }


    //总是拦截事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true also keeps touches on empty panel areas from reaching views underneath.
        return true;
    }


}
