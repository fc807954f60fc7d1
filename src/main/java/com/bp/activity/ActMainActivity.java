/*
 * Runs the main wallpaper browser on top of a Cocos2d-x layer activity. A horizontally paged
 * banner of wallpaper previews sits over a native-rendered live wallpaper surface, with controls
 * to apply, unlock, share and open more apps. Wallpaper lists come from WallpaperDataManager,
 * first from the local cache and then from the server, and onLoadWallpaperData rebuilds
 * wallpaperList and a queue of DownloadTasks from each list. Selecting a live page starts that
 * page's task. A "load_sence" broadcast then reports the replaced scene, and its handler hides the
 * loading cover, refreshes the lock controls and starts at most one further queued download.
 * Layout-dependent setup waits for contentLayout to be measured: initBannerList and
 * initBannerViews run in a post callback, just before refreshWallpaperData asks for data. Applying
 * a wallpaper returns through onActivityResult, which shows either an interstitial or a success
 * tip.
 */
package com.bp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.mvp.view.AutoDisposeHelper;
import base.mvp.view.BaseView;
import base.mvp.view.callback.ResultObserver;

import com.bp.BpApplication;
import com.bp.activity.adapter.ClassifyAdapter;
import com.bp.activity.adapter.ResPreAdapter;
import com.bp.ads.AdAppOpenManager;
import com.bp.ads.BannerAdHelper;
import com.bp.ads.InterstitialAdHelper;
import com.bp.coc.extra.CustomCocos2dxLayerActivity;
import com.bp.coc.extra.NativeCallbackCenter;
import com.bp.config.local.LocalConfig;
import com.bp.config.remote.RemoteConfigHelper;
import com.bp.core.http.base.AppContextProvider;
import com.bp.core.http.base.RequestCall;
import com.bp.core.http.callback.ResponseCallback;
import com.bp.core.store.prefs.WallpaperPrefs;
import com.bp.data.WallpaperDataManager;
import com.bp.event.CloseEvent;
import com.bp.listener.PopMarkListener;
import com.bp.listener.UnlockCallback;
import com.bp.model.ClassifyModel;
import com.bp.model.RecommdModel;
import com.bp.model.ResponseModel;
import com.bp.model.ThemeBean;
import com.bp.model.WallpaperModel;
import com.bp.module.feedback.FeedBackActivity;
import com.bp.module.main.StaticWallpaperSetActivity;
import com.bp.module.main.widget.WallpaperLayoutManager;
import com.bp.module.themestore.MoreAppActivity;
import com.bp.module.themestore.ThemeDetailActivity;
import com.bp.module.themestore.repository.ThemeRepository;
import com.bp.request.ApiRequest;
import com.bp.request.ImageDownloader;
import com.bp.request.MoreAppsRequest;
import com.bp.request.RecommendRequest;
import com.bp.request.VersionCheckRequest;
import com.bp.util.Analytics;
import com.bp.util.AppStateUtil;
import com.bp.util.CommonUtil;
import com.bp.util.DensityUtil;
import com.bp.util.LiveWallpaperUtil;
import com.bp.util.LogUtil;
import com.bp.util.NetworkUtil;
import com.bp.util.SpUtil;
import com.bp.util.ToastUtil;
import com.bp.util.push.PushHelper;
import com.bp.util.vip.VipUtil;
import com.bp.widget.BannerDecoration;
import com.bp.widget.ExitRecomDialog;
import com.bp.widget.MoreContainer;
import com.bp.widget.PageSnapHelper;
import com.bp.widget.PopMark;
import com.bp.widget.PopVersionUpdate;
import com.bp.widget.SnapHelper;
import com.bp.widget.VerticListItemDecoration;
import com.bp.widget.YFloatingButton;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chengang.library.TickView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lwp.mvp.exception.ApiException;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import tx.com.live.wallpaper.galaxybear.R;

/**
 * Implementing BaseView lets showSetSuccessTip pass this activity as the host of its
 * ResultObserver, and bindAutoDispose returns a converter bound to it. The BaseView message
 * callbacks near the end of the class are left empty.
 */
public class ActMainActivity extends CustomCocos2dxLayerActivity implements View.OnClickListener, BaseView {
    private ProgressDialog loadingDialog;
    private UnlockListener unlockCallback;
    private UnlockManager unlockManager;
    private FrameLayout loadingLayout;
    private FrameLayout rewardAdLayout;
    private ImageView loadingImage;
    private AnimationDrawable loadingAnimation;
    /**
     * Set while the selected page is a live wallpaper that should play. onReplaceEnd acts only
     * while it is set, and hideControls clears it when a page scroll begins, so a scene broadcast
     * that arrives mid-scroll is ignored.
     */
    private boolean dynamicPlaying = true;
    private boolean replaceFinished;
    /**
     * Written once by the static initializer from whether the native library loaded.
     * onStartCreateView refuses to build the screen when it is false.
     */
    private static boolean bNativeLoaded;
    private RecyclerView bannerRecycler;
    private LinearLayoutManager bannerLayoutManager;
    private ResPreAdapter bannerAdapter;
    private TextView lockText;
    private View lockIconView;
    /**
     * Target path of the selected live wallpaper's task. A replace-end broadcast for any other
     * path is ignored, and setWallpaper applies this path.
     */
    private String currentPath;
    /**
     * Holds the package name that onPause saved, not a file path. handleIntent restores it only
     * when the activity is reopened within ten minutes, and getStartPosition falls back to it.
     */
    private String restoredPath;
    /**
     * True only after a local load with at least two wallpapers. Any touch on the banner clears
     * it, which cancels the first-start nudge scroll.
     */
    private boolean autoScrollPending;
    private Handler mainHandler = new Handler();
    private RelativeLayout contentLayout;
    private ViewGroup loadingContainer;
    /**
     * contentWidth and contentHeight are measured sizes of contentLayout, read in the post
     * callback of onStartCreateView, and are zero until then.
     */
    private int contentWidth;
    private int contentHeight;
    private ImageView bannerIcon;
    /**
     * Set when the first-start nudge scroll begins. The next page selection clears it and scrolls
     * back to page 0 instead of loading that page.
     */
    private boolean scrollStarted;
    /**
     * Half of the banner item width computed in initBannerViews. It is the distance of the
     * first-start nudge scroll.
     */
    private int halfItemWidth;
    private ViewTreeObserver.OnDrawListener drawListener;

    private InterstitialAd interstitialAd;
    /**
     * Package to select when data arrives, taken from a push payload or the "param_name" extra.
     * When non-empty it takes priority over restoredPath in getStartPosition.
     */
    private String pendingPkgName;
    /**
     * True when the intent carried "fromLauncher". It suppresses the recommendation and
     * version-check requests, the exit dialog and the theme suggestion after a successful apply.
     */
    private boolean fromLauncher = false;
    RelativeLayout progressDisplay;
    ProgressBar progressBar;
    TextView progressText;
    private PopMark popMark;
    private boolean popMarkEnabled = true;
    /**
     * Set by the popup's own show callback, so each activity instance shows the rating popup at
     * most once.
     */
    private boolean popMarkShown = false;
    private RelativeLayout wallpaperLoadingLayout;
    private TextView moreButton = null;
    private boolean showSettings = true;
    private ImageView redDotImage;
    private ExitRecomDialog exitRecommDialog;
    /**
     * The exit dialog uses only the first entry, and onBackPressed offers the dialog only once
     * both recommendIcon and recommendPreview have downloaded.
     */
    private List<RecommdModel> recommendList;
    private Bitmap recommendIcon;
    private Bitmap recommendPreview;
    private boolean recommendShown;
    private WallpaperLayoutManager wallpaperLayoutManager;
    /**
     * Adapter position whose ad holder's cover is toggled on page selection. It starts at 4 and
     * then follows the last selected page whose type is not 0.
     */
    private int adPosition = 4;
    /**
     * When true, findPositionByPkg returns 0 whatever matches.
     */
    private boolean reverseIndex;
    private boolean firstResume = true;
    private boolean showForbidToast = false;
    private boolean showBilling = false;
    private AlphaAnimation fadeInAnimation;

    private RelativeLayout playLayout;
    private RelativeLayout unlockLayout;
    private LinearLayout vipUnlockLayout;
    private WallpaperDataManager wallpaperManager;
    /**
     * Path most recently reported by a replace-end broadcast. onPageSelected compares it with
     * currentPath to skip reloading a scene that is already showing.
     */
    private String currentShowPath;
    private List<WallpaperModel> wallpaperList = new ArrayList<>();
    private List<ClassifyModel> classifyList = new ArrayList<>();
    /**
     * Live-wallpaper downloads waiting to start, in list order. onReplaceEnd takes tasks from the
     * head. onDestroy cancels them all and sets the queue to null, which makes any later
     * onLoadWallpaperData return early.
     */
    private ArrayList<DownloadTask> taskQueue = new ArrayList<>();
    private BroadcastReceiver loadReceiver;
    private MoreContainer moreContainer;
    private View classifyBackground;
    private RecyclerView classifyRecycler;
    private ClassifyAdapter classifyAdapter;
    private boolean classifyShowing;
    /**
     * Time of the last more-apps request, used by loadMoreData as a throttle.
     */
    private long lastMoreLoadTime;
    /**
     * selectedPath and applyType record what setWallpaper asked the system to apply, so that
     * onActivityResult can check and save the same path and service.
     */
    private String selectedPath;
    private String applyType;
    /**
     * True only on the first launch ever, read from preferences before it is written false. It
     * enables the first-start nudge and skips the rating popup on that launch.
     */
    private boolean firstStart;
    private Handler delayHandler = new Handler();
    private int previousIndex = 0;
    /**
     * Position within wallpaperList of the selected page, always taken modulo the list size in
     * onPageSelect. previousIndex keeps the value before the last selection.
     */
    int currentIndex = 0;
    private CircleImageView typeImage;
    private YFloatingButton floatingButton;
    private View successLayout;
    private TickView tickView;
    private TextView applySuccessText;
    private ImageView faqButton;

    /**
     * Keeps only a weak reference, so a finished activity can be collected while the ad SDK still
     * holds this listener.
     */
    private static class InterstitialListener extends AdListener {
        private final WeakReference<Activity> activityRef;

        public InterstitialListener(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            LogUtil.info("ads --> onAdClicked");
        }

        /**
         * After the interstitial closes, reloads a fresh ad for the next apply and then shows the
         * success tip that showApplySuccess skipped. Nothing happens if the activity is gone, is
         * of another class, or the app is in the background.
         */
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            LogUtil.info("ads --> onAdClosed");
            if (this.activityRef == null || this.activityRef.get() == null) {
                return;
            }
            if (!(this.activityRef.get() instanceof ActMainActivity)) {
                return;
            }
            if (AppStateUtil.isBackground()) {
                LogUtil.error("ads --> activity is not forground return");
                return;
            }
            ActMainActivity actMainActivity = (ActMainActivity) this.activityRef.get();
            actMainActivity.loadInterstitialAd();
            actMainActivity.showSetSuccessTip();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            LogUtil.info("ads --> onAdFailedToLoad：" + errorCode);
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            LogUtil.info("ads --> onAdLoaded");
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            LogUtil.info("ads --> onAdOpened");
        }
    }

    /**
     * Relays unlock events to the activity through a weak reference. The loading callbacks are
     * dropped once the activity is finishing or destroyed, because a dialog cannot be shown on it
     * then.
     */
    private static class UnlockListener implements UnlockCallback {
        private final WeakReference<ActMainActivity> activityRef;

        public UnlockListener(ActMainActivity actMainActivity) {
            this.activityRef = new WeakReference<>(actMainActivity);
        }

        @Override
        public void onRewardCancel() {
        }

        @Override
        public void showLoading() {
            if (this.activityRef == null || this.activityRef.get() == null || this.activityRef.get().isFinishing() || this.activityRef.get().isDestroyed()) {
                return;
            }
            this.activityRef.get().showLoadingDialog(this.activityRef.get());
        }

        @Override
        public void hideLoading() {
            if (this.activityRef == null || this.activityRef.get() == null || this.activityRef.get().isFinishing() || this.activityRef.get().isDestroyed()) {
                return;
            }
            this.activityRef.get().dismissLoadingDialog();
        }

        /**
         * Swaps the lock and reward views for the apply button. It then marks the current
         * wallpaper isFirstUnLock and stores it through the data manager, and setWallpaper clears
         * that flag on the next apply.
         */
        @Override
        public void onUnlockSuccess() {
            LogUtil.info("unlockserver unlock success");
            if (this.activityRef == null || this.activityRef.get() == null) {
                return;
            }
            this.activityRef.get().rewardAdLayout.setVisibility(View.GONE);
            this.activityRef.get().playLayout.setVisibility(View.VISIBLE);
            this.activityRef.get().unlockLayout.setVisibility(View.GONE);
            WallpaperModel currentWallpaper = this.activityRef.get().getCurrentWallpaper();
            if (currentWallpaper == null || this.activityRef.get().wallpaperManager == null) {
                return;
            }
            currentWallpaper.isFirstUnLock = true;
            this.activityRef.get().wallpaperManager.updateWallpaper(currentWallpaper);
            Analytics.logEvent("LWP_MainPage", "Unlock_Click", currentWallpaper.pkgName, 1L);
        }

        @Override
        public void onRewardFailed() {
        }

        /**
         * Logs the click with the given key as its value, using an empty package name when no
         * wallpaper is selected.
         */
        @Override
        public void onUnlockClick(int key) {
            if (this.activityRef == null || this.activityRef.get() == null) {
                return;
            }
            WallpaperModel currentWallpaper = this.activityRef.get().getCurrentWallpaper();
            Analytics.logEvent("LWP_MainPage", "Unlock_Click", currentWallpaper != null ? currentWallpaper.pkgName : "", key);
        }

        @Override
        public void onRewardStart() {
        }

        @Override
        public void onRewardClosed(boolean earned) {
        }
    }

    /**
     * The receiver is built once and reused. onDestroy unregisters it.
     */
    private void registerLoadReceiver() {
        if (this.loadReceiver == null) {
            this.loadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // 100: scene replace started, 101: scene replaced with the path in "data"
                    int code = intent.getIntExtra("code", 0);
                    if (code != 100) {
                        if (code == 101) {
                            ActMainActivity.this.onReplaceEnd(intent.getStringExtra("data"));
                            return;
                        }
                        return;
                    }
                    ActMainActivity.this.onReplaceStart();
                }
            };
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("load_sence");
        // only senders holding the app's signature permission, that is this app, reach the receiver
        registerReceiver(this.loadReceiver, intentFilter, getPackageName() + ".permission.LOAD_SCENE", null);
    }

    public void onReplaceStart() {
    }

    @Override
    public <T> com.uber.autodispose.AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDisposeHelper.bind(this);
    }

    /**
     * Records the reported path in every case. Loading completes only when the selected page still
     * wants a live wallpaper and the reported path is the one it asked for, so a broadcast for a
     * page already scrolled past changes nothing else.
     */
    public void onReplaceEnd(final String path) {
        this.currentShowPath = path;
        LogUtil.debug("onReplaceEnd: currentshowpath = " + this.currentShowPath);
        LogUtil.debug("onReplaceEnd: currentPath = " + this.currentPath);
        if (this.dynamicPlaying && path.equals(this.currentPath)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ActMainActivity.this.mainHandler != null) {
                        ActMainActivity.this.mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ActMainActivity.this.replaceFinished = true;
                                ActMainActivity.this.loadingLayout.setVisibility(View.GONE);
                                ActMainActivity.this.updateViewLevel(ActMainActivity.this.getCurrentWallpaper());
                                ActMainActivity.this.setWallpaperPlaying(true);
                                // start the next queued download, skipping the one just shown
                                if (ActMainActivity.this.taskQueue != null && ActMainActivity.this.taskQueue.size() > 0) {
                                    DownloadTask nextTask = ActMainActivity.this.taskQueue.remove(0);
                                    // Example: a head task with savePath "/a" gives "/a/lwp/". If
                                    // that is the path just shown, the task is dropped unstarted
                                    // and the following one is taken, so at most one task starts
                                    // per broadcast.
                                    if (ActMainActivity.this.currentShowPath.equals(nextTask.savePath + File.separator + "lwp" + File.separator)) {
                                        nextTask = null;
                                    }
                                    if (nextTask == null && ActMainActivity.this.taskQueue.size() > 0) {
                                        nextTask = ActMainActivity.this.taskQueue.remove(0);
                                    }
                                    if (nextTask != null) {
                                        nextTask.start();
                                    }
                                }
                            }
                        }, 100L);
                    }
                }
            });
        }
    }

    private void setWallpaperPlaying(boolean playing) {
        this.wallpaperLayoutManager.setPlaying(playing);
    }

    /**
     * The container also hosts the banner ad from loadBannerAd. Showing it is skipped for VIP
     * users, while hiding always applies.
     */
    private void setLoadingVisible(boolean visible) {
        if (visible) {
            if (!VipUtil.isVip()) {
                this.loadingContainer.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        this.loadingContainer.setVisibility(View.GONE);
    }

    private void initBannerViews() {
        // contentWidth and contentHeight are read in a contentLayout.post callback, so they hold
        // measured sizes. This must run after layout, or the margins are computed from zero.
        // item width keeps a 16:9 ratio to the content height
        int itemWidth = (int) Math.rint(this.contentHeight / 1.7777777910232544d);
        LogUtil.info("bannerview content\u00a0width = " + this.contentWidth + " height = " + this.contentHeight + " itemWidth = " + itemWidth);
        // Example: content 1200x1600 gives itemWidth rint(1600/1.7777778) = 900 and a margin of
        // (1200-900)/2 = 150 on each side, centring one item. Content 1080x1920 gives itemWidth
        // 1080 and a margin of 0.
        int margin = (int) (((float) (this.contentWidth - itemWidth)) / 2.0f);
        LogUtil.info("bannerview leftRightMargin = " + margin);
        this.wallpaperLayoutManager.setPadding(margin, 0, margin, 0);
        this.rewardAdLayout.setPadding(margin, 0, margin, 0);
        this.loadingLayout.setPadding(margin, 0, margin, 0);
        // Offsets the type icon 28 px inside the left edge of the centred item and 28 px from the
        // top.
        this.bannerIcon.setPadding(margin + 28, 28, 0, 0);
        this.halfItemWidth = itemWidth / 2;
        // The banner list's side padding is 9 dp smaller than the margin of the overlay panels
        // above it.
        this.bannerRecycler.setPadding(margin - DensityUtil.dp2px(9.0f), 0, margin - DensityUtil.dp2px(9.0f), 0);
        // The lock view goes into rewardAdLayout. Its icon routes through onClick to the same
        // unlock call as the unlock button. onPageSelect and onLoadWallpaperData later set
        // lockText per page.
        View lockView = LayoutInflater.from(this).inflate(R.layout.w_lock_layout, this.rewardAdLayout, false);
        this.lockText = (TextView) lockView.findViewById(R.id.tv_lock);
        this.lockIconView = lockView.findViewById(R.id.iv_lock);
        this.lockIconView.setOnClickListener(this);
        this.rewardAdLayout.addView(lockView);
        View loadView = LayoutInflater.from(this).inflate(R.layout.w_load_layout, this.loadingLayout, false);
        this.loadingImage = (ImageView) loadView.findViewById(R.id.iv_loading);
        this.loadingLayout.addView(loadView);
        // The loading animation starts here and never stops. Whether it is seen depends only on
        // the visibility of loadingLayout.
        this.loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.iv_loading_anim);
        this.loadingImage.setBackground(this.loadingAnimation);
        this.loadingAnimation.start();
    }

    /**
     * Shown while an unlock is loading. It can be cancelled with Back but not by touching outside
     * it.
     */
    private void showLoadingDialog(Context context) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The arguments after the message make the progress indeterminate and the dialog
        // cancelable.
        this.loadingDialog = ProgressDialog.show(context, "", context.getResources().getString(R.string.loading_video), true, true);
        this.loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Back cancels the pending unlock and still returns false, so the dialog also
                // handles the key and cancels itself.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                ActMainActivity.this.unlockManager.cancel();
                return false;
            }
        });
        this.loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Clears the field only when a showing dialog is actually dismissed.
     */
    private void dismissLoadingDialog() {
        if (this.loadingDialog == null || !this.loadingDialog.isShowing() || isFinishing()) {
            return;
        }
        this.loadingDialog.dismiss();
        this.loadingDialog = null;
    }

    /**
     * The popup's dismiss time is saved, so that the delayed check in onStartCreateView waits
     * getPopMarkInterval before offering it again.
     */
    private void showPopMark() {
        if (!this.popMarkEnabled || this.popMarkShown) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        this.popMark = new PopMark(this);
        this.popMark.setListener(new PopMarkListener() {
            @Override
            public void onPopDismiss() {
                long currentTimeMillis = System.currentTimeMillis();
                SpUtil.putLong(ActMainActivity.this, "POP_MARK_DISMISSTIME", currentTimeMillis);
                Log.i("onPopDismiss", "onPopDismiss: :" + currentTimeMillis);
            }

            @Override
            public void onPopShow() {
                ActMainActivity.this.popMarkShown = true;
            }
        });
        this.popMark.showPopWindow(getWallpaperView(), BpApplication.getInstance().getPackageName());
    }

    private void refreshPageState() {
    }

    /**
     * The banner width in dp is pixels divided by density. For example, 1080 px at density 3.0
     * gives a 360 dp anchored adaptive banner.
     */
    private AdSize createAdSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
    }

    /**
     * Loads the banner into loadingContainer and ignores its callbacks. Its visibility then
     * follows setLoadingVisible.
     */
    private void loadBannerAd() {
        BannerAdHelper.loadBanner(this, createAdSize(), getString(R.string.banner_ad_id), this.loadingContainer, new NoOpBannerListener());
    }

    private static class NoOpBannerListener implements BannerAdHelper.BannerCallback {
        @Override
        public void onLoaded() {

        }

        @Override
        public void onFailed() {

        }

        @Override
        public void onClicked() {

        }
    }

    /**
     * 259200000 ms is 72 hours, compared with the time since the rating popup was last dismissed.
     */
    private long getPopMarkInterval() {
        return 259200000L;
    }

    /**
     * Any exception is logged, so a failed refresh cannot break onNewIntent or the layout callback
     * that calls this.
     */
    private void refreshWallpaperData() {
        try {
            if (this.wallpaperManager != null) {
                this.wallpaperManager.refresh();
            }
        } catch (Exception e) {
            LogUtil.exception(e);
        }
    }

    /**
     * For VIP users nothing is set up and unlockManager stays null.
     */
    private void initUnlockServer() {
        if (VipUtil.isVip()) {
            return;
        }
        this.unlockManager = UnlockManager.getInstance();
        this.unlockManager.init(this);
        this.unlockCallback = new UnlockListener(this);
        // The callback is registered under key 0, the same key that onClick passes to startUnlock.
        this.unlockManager.registerCallback(0, this.unlockCallback);
        this.unlockManager.preload();
    }

    /**
     * initBannerViews later pads several of the views found here and adds children to them, so
     * this must run before the post callback in onStartCreateView.
     */
    private void initViews() {
        initClassifyView();
        this.rewardAdLayout = (FrameLayout) findViewById(R.id.fl_reward_ad);
        this.loadingLayout = (FrameLayout) findViewById(R.id.fl_loading);
        this.contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        this.floatingButton = (YFloatingButton) findViewById(R.id.yfb);
        ImageView luckyBox = (ImageView) findViewById(R.id.lucky_boxy);
        this.playLayout = (RelativeLayout) findViewById(R.id.aplay);
        this.unlockLayout = (RelativeLayout) findViewById(R.id.btn_unlock);
        this.unlockLayout.setOnClickListener(this);
        this.vipUnlockLayout = (LinearLayout) findViewById(R.id.btn_vip_unlock);
        this.vipUnlockLayout.setOnClickListener(this);
        this.playLayout.setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        this.progressDisplay = (RelativeLayout) findViewById(R.id.progress_display);
        this.progressBar = (ProgressBar) findViewById(R.id.proress);
        this.progressText = (TextView) findViewById(R.id.proresstext);
        this.bannerIcon = (ImageView) findViewById(R.id.bannericon);
        luckyBox.setOnClickListener(this);
        this.wallpaperLayoutManager = (WallpaperLayoutManager) findViewById(R.id.frame_surfaceview);
        this.typeImage = (CircleImageView) findViewById(R.id.type_image);
        this.redDotImage = (ImageView) findViewById(R.id.iv_red_dot);
        this.moreButton = (TextView) findViewById(R.id.btn_more);
        this.wallpaperLoadingLayout = (RelativeLayout) findViewById(R.id.wallpaper_loging);
        // A stored flag can hide the more button. When it is hidden, the "getmore" view gets no
        // click listener.
        if (SpUtil.getBoolean(BpApplication.getInstance(), "sp_key_hide_more_button", false)) {
            this.moreButton.setVisibility(View.GONE);
        } else {
            this.moreButton.setVisibility(View.VISIBLE);
            findViewById(R.id.getmore).setOnClickListener(this);
        }
        this.loadingContainer = (ViewGroup) findViewById(R.id.rl_linear);
        loadBannerAd();
        this.fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        Glide.with(this).load(R.drawable.icon_type).apply(RequestOptions.circleCropTransform()).into(this.typeImage);
        resetProgress();
        // Recommendation data only feeds the exit dialog, which is never offered when opened from
        // the launcher, so the request is skipped then.
        if (!this.fromLauncher) {
            loadRecommendData();
        }
        this.successLayout = findViewById(R.id.rl_success);
        this.tickView = (TickView) findViewById(R.id.tick_view_accent);
        this.applySuccessText = (TextView) findViewById(R.id.tv_apply_success_long);
        this.faqButton = (ImageView) findViewById(R.id.faq);
        this.faqButton.setOnClickListener(this);
    }

    /**
     * runOnUiThread runs at once on the main thread and posts otherwise, so callers on any thread
     * can reset the progress views.
     */
    final void resetProgress() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ActMainActivity.this.progressBar != null) {
                        ActMainActivity.this.progressBar.setProgress(0);
                    }
                    if (ActMainActivity.this.progressText != null) {
                        ActMainActivity.this.progressText.setText("0%");
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.exception(e);
        }
    }

    final void sendEngineCommand(byte command, String data, String extra) {
        this.wallpaperLayoutManager.sendCommand(command, data, extra);
    }

    /**
     * Replaces interstitialAd on every call. It is called at creation and again after each close,
     * so a fresh ad is loading for the next successful apply.
     */
    private void loadInterstitialAd() {
        LogUtil.info("ads --> id = " + getString(R.string.Interstitial_ad_apply_id));
        this.interstitialAd = InterstitialAdHelper.loadInterstitial(getApplicationContext(), getString(R.string.Interstitial_ad_apply_id), new InterstitialListener(this));
    }

    /**
     * Parses the standard code/msg/result envelope. On code 0 it decodes result as a list and
     * starts downloading the first entry's icon and preview, which onBackPressed needs before it
     * shows the exit dialog.
     */
    private RequestCall loadRecommendData() {
        ApiRequest request = new RecommendRequest();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", getString(R.string.default_type_code));
        hashMap.put("pkgName", getPackageName());
        request.setParams(hashMap);
        return request.enqueue(new ResponseCallback() {
            @Override
            public void onResponse(String body) {
                LogUtil.info("Exit Recommend result:" + body);
                ResponseModel responseModel = new ResponseModel();
                try {
                    JSONObject jSONObject = new JSONObject(body);
                    responseModel.code = jSONObject.getInt("code");
                    responseModel.message = jSONObject.getString("msg");
                    responseModel.result = jSONObject.getString("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (responseModel.code == 0) {
                    LogUtil.info("Exit Recommend result: result = " + responseModel.result);
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<RecommdModel>>() {
                    }.getType();
                    ActMainActivity.this.recommendList = gson.fromJson(responseModel.result, listType);
                    if (ActMainActivity.this.recommendList != null && ActMainActivity.this.recommendList.size() > 0) {
                        ImageDownloader.download(BpApplication.getInstance(), ActMainActivity.this.recommendList.get(0).iconPath, new ImageDownloader.OnDownloadListener() {
                            @Override
                            public void onImageDownload(Bitmap bitmap) {
                                ActMainActivity.this.recommendIcon = bitmap;
                            }
                        });
                        ImageDownloader.download(BpApplication.getInstance(), ActMainActivity.this.recommendList.get(0).recomPath, new ImageDownloader.OnDownloadListener() {
                            @Override
                            public void onImageDownload(Bitmap bitmap) {
                                ActMainActivity.this.recommendPreview = bitmap;
                            }
                        });
                    }
                }
            }

            @Override
            public void onError() {
                LogUtil.error("load recommend data error");
            }
        });
    }

    /**
     * Shows the update popup on the UI thread only when the envelope reports success and its
     * result object has hasNew true. Any JSON error, including a result that is not an object, is
     * only logged.
     */
    private RequestCall checkVersion() {
        ApiRequest request = new VersionCheckRequest();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pkgName", getPackageName());
        hashMap.put("versionCode", "201861");
        hashMap.put("versionName", "2.4.2");
        request.setParams(hashMap);
        return request.enqueue(new ResponseCallback() {
            @Override
            public void onResponse(String body) {
                LogUtil.info("content = " + body);
                ResponseModel responseModel = new ResponseModel();
                try {
                    JSONObject jSONObject = new JSONObject(body);
                    responseModel.code = jSONObject.getInt("code");
                    responseModel.message = jSONObject.getString("msg");
                    responseModel.result = jSONObject.getString("result");
                    if (responseModel.success() && new JSONObject(responseModel.result).getBoolean("hasNew")) {
                        ActMainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new PopVersionUpdate(ActMainActivity.this).showPopWindow(ActMainActivity.this.getWallpaperView());
                            }
                        });
                    }
                } catch (JSONException e) {
                    LogUtil.exception(e);
                }
            }

            @Override
            public void onError() {
                LogUtil.info("check version error!!!");
            }
        });
    }

    /**
     * recommendShown is set before the finishing check, and the dialog's cancel button finishes
     * the activity. That is the way out once the dialog is up.
     */
    private void showExitRecommend(final RecommdModel recommdModel, Bitmap icon, Bitmap preview) {
        this.recommendShown = true;
        LogUtil.info("recomm showing");
        this.exitRecommDialog = new ExitRecomDialog(new ExitRecomDialog.PopListener() {
            @Override
            public void onCancelClick() {
                ActMainActivity.this.finish();
            }

            @Override
            public void onDownloadClick() {
                if (recommdModel != null) {
                    Analytics.logEvent("LWP_MainPage", "ExitRecomClick", ActMainActivity.this.getPackageName(), 0L);
                    CommonUtil.openStore(ActMainActivity.this, recommdModel.pkgName, "lwp_magicbox_exit_pop");
                }
            }
        });
        if (isFinishing() || isDestroyed()) {
            return;
        }
        this.exitRecommDialog.showPopWindow(this, getWallpaperView(), recommdModel, icon, preview);
    }

    /**
     * A right fling on the panel closes it. Each item opens the store listing for its package,
     * tagged with the "lwp_magicbox_more" source.
     */
    private void initClassifyView() {
        this.moreContainer = (MoreContainer) findViewById(R.id.rl_more);
        this.moreContainer.setListener(new MoreContainer.OnRightFling() {
            @Override
            public void onSlideRight() {
                ActMainActivity.this.hideClassifyPanel();
            }
        });
        this.classifyBackground = findViewById(R.id.bg_black_view);
        this.classifyRecycler = (RecyclerView) findViewById(R.id.classify_recycle);
        findViewById(R.id.classify_back).setOnClickListener(this);
        findViewById(R.id.classify_set).setOnClickListener(this);
        this.classifyAdapter = new ClassifyAdapter(this);
        this.classifyRecycler.setLayoutManager(new LinearLayoutManager(this));
        this.classifyRecycler.addItemDecoration(new VerticListItemDecoration(this, 12));
        this.classifyRecycler.setAdapter(this.classifyAdapter);
        this.classifyAdapter.setOnItemClickListener(new ClassifyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String pkgName) {
                Analytics.logEvent("LWP_MorePage", "Wallpaper_Item_Click", pkgName, 0L);
                CommonUtil.openStore(ActMainActivity.this, pkgName, "lwp_magicbox_more");
            }
        });
    }

    /**
     * The toast always shows. A theme detail screen follows only when the activity was not opened
     * from the launcher, local or remote config enables it, and the app is still in the foreground
     * when the theme info arrives.
     */
    private void showSetSuccessTip() {
        ToastUtil.show(R.string.hint_set_wallpaper_success);
        if (this.fromLauncher) {
            return;
        }
        boolean localEnabled = LocalConfig.getInstance().isThemeRecommendEnabled();
        boolean remoteEnabled = RemoteConfigHelper.getInstance().isThemePopEnabled();
        if (localEnabled || remoteEnabled) {
            ThemeRepository.getInstance().loadThemeInfo(AppContextProvider.getAppContext().getPackageName(), new ResultObserver<ThemeBean>(this) {
                @Override
                protected void onSuccess(ThemeBean themeBean) {
                    if (AppStateUtil.isBackground()) {
                        return;
                    }
                    Intent intent = new Intent(ActMainActivity.this, ThemeDetailActivity.class);
                    intent.putExtra("theme_info", themeBean);
                    intent.putExtra("theme_type", 1);
                    ActMainActivity.this.startActivity(intent);
                }
            });
        }
    }

    /**
     * With a loaded interstitial and a non-VIP user, hides the banner container and shows the ad,
     * and the tip then comes from onAdClosed. Otherwise the tip shows now.
     */
    private void showApplySuccess() {
        if (this.interstitialAd != null && this.interstitialAd.isLoaded() && !VipUtil.isVip()) {
            setLoadingVisible(false);
            this.interstitialAd.show();
        } else {
            showSetSuccessTip();
        }
    }

    /**
     * The animations are attached before the views go GONE, so they play as the panel and backdrop
     * leave.
     */
    private void hideClassifyPanel() {
        this.classifyShowing = false;
        Animation slideOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.bg_out);
        this.classifyBackground.setAnimation(fadeOut);
        this.moreContainer.setAnimation(slideOut);
        this.moreContainer.setVisibility(View.GONE);
        this.classifyBackground.setVisibility(View.GONE);
    }

    // level 0: usable, 1: locked behind a reward video, 2: locked behind a subscription
    private void updateViewLevel(WallpaperModel wallpaperModel) {
        // Levels other than 0, 1 and 2 leave every control as it was. For level 0, a type 0
        // wallpaper shows the apply button and banner container, while any other type only hides
        // the container.
        int level = CommonUtil.getViewLevel(wallpaperModel);
        LogUtil.info("view level = " + level);
        if (level != 0) {
            if (level != 1) {
                if (level == 2) {
                    this.playLayout.setVisibility(View.GONE);
                    this.rewardAdLayout.setVisibility(View.GONE);
                    this.unlockLayout.setVisibility(View.GONE);
                    this.vipUnlockLayout.setVisibility(View.VISIBLE);
                    setLoadingVisible(false);
                    return;
                }
                return;
            }
            this.playLayout.setVisibility(View.GONE);
            this.rewardAdLayout.setVisibility(View.VISIBLE);
            this.unlockLayout.setVisibility(View.VISIBLE);
            this.vipUnlockLayout.setVisibility(View.GONE);
            setLoadingVisible(false);
            return;
        }
        if (wallpaperModel.type == 0) {
            this.playLayout.setVisibility(View.VISIBLE);
            setLoadingVisible(true);
        } else {
            setLoadingVisible(false);
        }
        this.vipUnlockLayout.setVisibility(View.GONE);
        this.rewardAdLayout.setVisibility(View.GONE);
        this.unlockLayout.setVisibility(View.GONE);
    }

    /**
     * The GL surface lives inside WallpaperLayoutManager, so the base class is handed it directly,
     * and the id getters below return 0.
     */
    @Override
    protected Cocos2dxGLSurfaceView getCocos2dxGlSurfaceView() {
        return this.wallpaperLayoutManager.getCocos2dxGLSurfaceView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.w_activity_main_noemoji;
    }

    /**
     * Throwing after the long toast stops creation when the native library did not load. The steps
     * that follow must keep their order: handleIntent sets pendingPkgName and restoredPath before
     * the post callback refreshes data and the local load reads them in getStartPosition.
     */
    @Override
    protected void onStartCreateView(Bundle bundle) {
        if (!bNativeLoaded) {
            ToastUtil.showLong(R.string.lib_load_error);
            throw new UnsatisfiedLinkError("load error finish now");
        }
        super.onStartCreateView(bundle);
        LogUtil.info("ActMainActivity onStartCreateView !!!");
        registerLoadReceiver();
        loadInterstitialAd();
        initUnlockServer();
        initViews();
        this.wallpaperManager = WallpaperDataManager.getInstance();
        // The callback is cleared in onDestroy, and each delivery is dropped once the activity is
        // finishing or destroyed.
        this.wallpaperManager.setDataCallback(new WallpaperDataManager.DataCallback() {
            @Override
            public void onDataLoaded(final List<WallpaperModel> list, boolean fromLocal) {
                if (ActMainActivity.this.isFinishing() || ActMainActivity.this.isDestroyed()) {
                    return;
                }
                // fromLocal means the local cache. It is shown on the UI thread, and then a remote
                // refresh is requested if online. That refresh arrives with fromLocal false and
                // replaces the list.
                if (fromLocal) {
                    ActMainActivity.this.runOnUiThread(() -> {
                        ActMainActivity.this.onLoadWallpaperData(list, true);
                        if (NetworkUtil.isConnected(ActMainActivity.this) && ActMainActivity.this.wallpaperManager != null) {
                            ActMainActivity.this.wallpaperManager.loadRemoteData(Integer.valueOf(ActMainActivity.this.getContext().getString(R.string.default_type_code)), ActMainActivity.this.getPackageName());
                        }
                    });
                } else {
                    // The remote path runs on whatever thread the data manager calls back on.
                    ActMainActivity.this.onLoadWallpaperData(list, false);
                }
            }

            @Override
            public void onDataFailed() {

            }
        });
        handleIntent(getIntent());
        // Runs after the first layout pass, so contentLayout has real sizes. The banner list and
        // views are built from them before the data refresh that fills the list.
        this.contentLayout.post(new Runnable() {
            @Override
            public void run() {
                ActMainActivity.this.contentWidth = ActMainActivity.this.contentLayout.getWidth();
                ActMainActivity.this.contentHeight = ActMainActivity.this.contentLayout.getHeight();
                ActMainActivity.this.initBannerList();
                ActMainActivity.this.initBannerViews();
                ActMainActivity.this.refreshWallpaperData();
            }
        });
        LogUtil.info("ActMainActivity initView !!!");
        // On the first launch the flag is only cleared. On later launches the rating popup is
        // checked 3 s after creation. Example: a saved dismiss time of 0, meaning never dismissed,
        // always exceeds the 72-hour interval, so the popup is offered.
        this.firstStart = SpUtil.getBoolean(this, "wallpaper_first_start", true);
        if (this.firstStart) {
            SpUtil.putBoolean(this, "wallpaper_first_start", false);
        } else {
            this.delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (System.currentTimeMillis() - SpUtil.getLong(ActMainActivity.this, "POP_MARK_DISMISSTIME", 0L) > ActMainActivity.this.getPopMarkInterval()) {
                        ActMainActivity.this.showPopMark();
                    }
                }
            }, 3000L);
        }
        LogUtil.info("ActMainActivity FirebaseRemoteConfig !!!");
        FirebaseRemoteConfig remoteConfig = BpApplication.getRemoteConfig();
        if (remoteConfig != null) {
            // The listener is tied to this activity through the Task API, so it is removed once
            // the activity stops. The three flags are stored only when fetch and activate succeed.
            remoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> {
                if (task.isSuccessful()) {
                    ActMainActivity.this.showSettings = remoteConfig.getBoolean("isShowSetting");
                    ActMainActivity.this.showForbidToast = remoteConfig.getBoolean("showForbidToast");
                    ActMainActivity.this.showBilling = remoteConfig.getBoolean("showBilling");
                    LogUtil.debug("firebase remote config fetch isShowSetting is " + ActMainActivity.this.showSettings);
                    LogUtil.debug("firebase remote config fetch showForbidToast is " + ActMainActivity.this.showForbidToast);
                    LogUtil.debug("firebase remote config fetch isShowBilling is " + ActMainActivity.this.showBilling);
                } else {
                    LogUtil.debug("firebase remote config fetch Failed");
                }
            });
        } else {
            LogUtil.debug("firebase remote config is null");
        }
        LogUtil.info("ActMainActivity loadData !!!");
        loadMoreData();
    }

    /**
     * lastMoreLoadTime is stamped before the request goes out, so a failed request still counts
     * toward the 300000 throttle. Only a non-empty result replaces classifyList, and the adapter
     * is updated only while the panel is showing.
     */
    private void loadMoreData() {
        if (!CommonUtil.isIntervalPassed(this.lastMoreLoadTime, 300000L)) {
            return;
        }
        this.lastMoreLoadTime = System.currentTimeMillis();
        ApiRequest request = new MoreAppsRequest();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", getString(R.string.default_type_code));
        hashMap.put("pkgName", getPackageName());
        request.setParams(hashMap);
        request.enqueue(new ResponseCallback() {
            @Override
            public void onResponse(String body) {
                LogUtil.info("moredata content = " + body);
                ResponseModel responseModel = new ResponseModel();
                try {
                    JSONObject jSONObject = new JSONObject(body);
                    responseModel.code = jSONObject.getInt("code");
                    responseModel.message = jSONObject.getString("msg");
                    responseModel.result = jSONObject.getString("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (responseModel.code == 0) {
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<ClassifyModel>>() {
                    }.getType();
                    List<ClassifyModel> list = gson.fromJson(responseModel.result, listType);
                    if (list != null && list.size() > 0) {
                        ActMainActivity.this.classifyList.clear();
                        ActMainActivity.this.classifyList.addAll(list);
                        if (ActMainActivity.this.classifyShowing) {
                            ActMainActivity.this.classifyAdapter.setData(ActMainActivity.this.classifyList);
                        }
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * The adapter is given wallpaperList itself, so the notifyDataSetChanged in
     * onLoadWallpaperData is enough to show a rebuilt list.
     */
    public void initBannerList() {
        this.bannerRecycler = (RecyclerView) findViewById(R.id.rv_banner);
        this.bannerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.bannerAdapter = new ResPreAdapter(this, this.wallpaperList);
        BannerDecoration bannerDecoration = new BannerDecoration(9);
        this.bannerRecycler.setLayoutManager(this.bannerLayoutManager);
        this.bannerRecycler.setAdapter(this.bannerAdapter);
        this.bannerRecycler.addItemDecoration(bannerDecoration);
        SnapHelper pageSnapHelper = new PageSnapHelper();
        pageSnapHelper.setListener(new SnapHelper.PageChangeListener() {
            @Override
            @SuppressLint("ResourceType")
            public void onPageSelect(int position) {
                if (ActMainActivity.this.wallpaperList.size() == 0) {
                    return;
                }
                // Adapter positions are folded onto the list. For example, with 5 wallpapers,
                // position 7 selects index 2.
                int index = position % ActMainActivity.this.wallpaperList.size();
                ActMainActivity.this.previousIndex = ActMainActivity.this.currentIndex;
                ActMainActivity.this.currentIndex = index;
                if (ActMainActivity.this.previousIndex != ActMainActivity.this.currentIndex) {
                    ActMainActivity.this.refreshPageState();
                }
                // adPosition starts at 4 and then follows the last selected page whose type is not
                // 0. When the selection is a neighbour of that page, the ad holder's cover is
                // shown. Landing on such a page hides the cover.
                if (Math.abs(ActMainActivity.this.adPosition - ActMainActivity.this.currentIndex) == 1) {
                    LogUtil.info("rvbanner cover native ad");
                    RecyclerView.ViewHolder holder = ActMainActivity.this.bannerRecycler.findViewHolderForAdapterPosition(ActMainActivity.this.adPosition);
                    if (holder instanceof ResPreAdapter.GoogleAdHolder) {
                        ((ResPreAdapter.GoogleAdHolder) holder).coverView.setVisibility(View.VISIBLE);
                    }
                }
                // Type 0 pages fade the apply row in over one second. The icon and lock text
                // follow wallpaperType: 0 gets the picture icon and the wallpaper unlock text, and
                // any other value gets the live versions.
                if (ActMainActivity.this.wallpaperList.get(ActMainActivity.this.currentIndex).type == 0) {
                    ActMainActivity.this.findViewById(R.id.re_aplay).setVisibility(View.VISIBLE);
                    ActMainActivity.this.fadeInAnimation.setDuration(1000L);
                    ActMainActivity.this.findViewById(R.id.re_aplay).startAnimation(ActMainActivity.this.fadeInAnimation);
                    if (ActMainActivity.this.wallpaperList.get(ActMainActivity.this.currentIndex).wallpaperType == 0) {
                        ActMainActivity.this.bannerIcon.setImageDrawable(ActMainActivity.this.getResources().getDrawable(R.drawable.bpic_app_picicon));
                        ActMainActivity.this.lockText.setText(R.string.video_to_unlock_wallpaper);
                    } else {
                        ActMainActivity.this.bannerIcon.setImageDrawable(ActMainActivity.this.getResources().getDrawable(R.drawable.bpic_app_move_picicon));
                        ActMainActivity.this.lockText.setText(R.string.video_to_unlock_live_wallpaper);
                    }
                    ActMainActivity.this.bannerIcon.setVisibility(View.VISIBLE);
                } else {
                    ActMainActivity.this.findViewById(R.id.re_aplay).setVisibility(View.GONE);
                    ActMainActivity.this.bannerIcon.setVisibility(View.GONE);
                    ActMainActivity.this.adPosition = ActMainActivity.this.currentIndex;
                    RecyclerView.ViewHolder holder = ActMainActivity.this.bannerRecycler.findViewHolderForAdapterPosition(ActMainActivity.this.adPosition);
                    if (holder instanceof ResPreAdapter.GoogleAdHolder) {
                        ((ResPreAdapter.GoogleAdHolder) holder).coverView.setVisibility(View.GONE);
                    }
                }
                ActMainActivity.this.onPageSelected();
            }

            @Override
            public void onPageScroll() {
                // Called as scrolling starts. It stops playback and hides every overlay until the
                // next page is selected.
                ActMainActivity.this.hideControls();
                ActMainActivity.this.findViewById(R.id.re_aplay).setVisibility(View.GONE);
            }

            @Override
            public void onLastPage() {
                // Reaching the last page opens more apps with source 1. The more button uses 0.
                ActMainActivity.this.openMoreApps(1);
            }
        });
        pageSnapHelper.attachToRecyclerView(this.bannerRecycler);
    }

    /**
     * Rebuilds wallpaperList and taskQueue from a fresh list. Local results also pick the start
     * page, and both kinds start the current page's download. The call returns early when
     * taskQueue is null, which happens after onDestroy.
     */
    private void onLoadWallpaperData(List<WallpaperModel> list, boolean fromLocal) {
        LogUtil.info("ActMainActivity onLoadWallpaperData start!!!");
        if (this.wallpaperList == null || this.taskQueue == null || list == null) {
            LogUtil.error((this.wallpaperList == null ? "wallpaperDatas == null" : "") + (this.taskQueue == null ? "taskQueue == null" : "") + (list == null ? "result == null" : ""));
            return;
        }
        this.wallpaperList.clear();
        this.taskQueue.clear();
        // Task indices are set to the final list positions below, once duplicates are skipped and
        // type 2 is moved.
        for (int i = 0; i < list.size(); i++) {
            try {
                WallpaperModel wallpaperModel = list.get(i);
                // Duplicates, judged by WallpaperModel equality, are skipped, so only the first
                // occurrence is kept.
                if (!this.wallpaperList.contains(wallpaperModel)) {
                    if (wallpaperModel.wallpaperType == 2) {
                        wallpaperModel.type = 2;
                    }
                    // Only wallpaperType 1 and 3 get a DownloadTask. Type 1 downloads resPath and
                    // type 3 downloads moviePath. A task whose status is 2 is attached but not
                    // queued.
                    if (wallpaperModel.wallpaperType == 1 || wallpaperModel.wallpaperType == 3) {
                        if (wallpaperModel.wallpaperType == 1) {
                            wallpaperModel.task = new DownloadTask(i, wallpaperModel.resPath, wallpaperModel.wallpaperType);
                        } else if (wallpaperModel.wallpaperType == 3) {
                            wallpaperModel.task = new DownloadTask(i, wallpaperModel.moviePath, wallpaperModel.wallpaperType);
                        } else {
                            return;
                        }
                        wallpaperModel.task.listener = new WallpaperTaskListener(this, wallpaperModel);
                        if (wallpaperModel.task.status != 2 && this.taskQueue != null) {
                            this.taskQueue.add(wallpaperModel.task);
                        }
                    }
                    this.wallpaperList.add(wallpaperModel);
                }
            } catch (Exception e) {
                LogUtil.exception(e);
            }
        }
        // Only the remote result is reordered and written to local_data_json.txt. The local load
        // shows the cached order as it is.
        if (!fromLocal) {
            // move the wallpapers of type 2 to the end, in their order, before caching the list
            Iterator<WallpaperModel> iterator = this.wallpaperList.iterator();
            List<WallpaperModel> movedModels = new ArrayList<>();
            while (iterator.hasNext()) {
                WallpaperModel model = iterator.next();
                if (model.wallpaperType == 2) {
                    iterator.remove();
                    movedModels.add(model);
                }
            }
            this.wallpaperList.addAll(movedModels);
            Gson gson = new Gson();
            Type listType = new TypeToken<List<WallpaperModel>>() {
            }.getType();
            CommonUtil.writeString(gson.toJson(this.wallpaperList, listType), BpApplication.rootPath + File.separator + "wallpapers" + File.separator + "local_data_json.txt");
        }
        for (int i = 0; i < this.wallpaperList.size(); i++) {
            if (this.wallpaperList.get(i).task != null) {
                this.wallpaperList.get(i).task.index = i;
            }
        }
        // Example: a local list of 3 arms the first-start nudge, while a remote list or a local
        // list of 1 disarms it.
        if (this.wallpaperList.size() >= 2 && fromLocal) {
            this.autoScrollPending = true;
        } else {
            this.autoScrollPending = false;
        }
        try {
            this.bannerAdapter.notifyDataSetChanged();
            // Only the local load moves the banner. A later remote load keeps currentIndex from
            // the local one.
            if (fromLocal) {
                this.currentIndex = getStartPosition();
                this.bannerRecycler.scrollToPosition(this.currentIndex);
                this.bannerRecycler.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        ActMainActivity.this.autoScrollPending = false;
                        ActMainActivity.this.scrollStarted = false;
                        return false;
                    }
                });
            }
            // on first start, nudge the banner once to hint that it can be swiped
            if (this.firstStart && this.currentIndex == 0 && this.autoScrollPending) {
                this.drawListener = new ViewTreeObserver.OnDrawListener() {
                    @Override
                    public void onDraw() {
                        if (ActMainActivity.this.currentIndex == 0 && ActMainActivity.this.autoScrollPending) {
                            ActMainActivity.this.mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ActMainActivity.this.bannerRecycler.getViewTreeObserver().removeOnDrawListener(ActMainActivity.this.drawListener);
                                    if (!ActMainActivity.this.scrollStarted) {
                                        ActMainActivity.this.scrollStarted = true;
                                        ActMainActivity.this.bannerRecycler.smoothScrollBy(ActMainActivity.this.halfItemWidth, 0, new LinearInterpolator(), 500);
                                    }
                                }
                            }, 500L);
                        }
                    }
                };
                this.bannerRecycler.getViewTreeObserver().addOnDrawListener(this.drawListener);
            }
            // A live page at the current index shows the loading cover and starts its task.
            // onReplaceEnd removes the cover once the scene for currentPath is shown.
            if (this.wallpaperList != null && this.wallpaperList.size() > this.currentIndex && (this.wallpaperList.get(this.currentIndex).wallpaperType == 1 || this.wallpaperList.get(this.currentIndex).wallpaperType == 3)) {
                this.loadingLayout.setVisibility(View.VISIBLE);
                this.currentPath = this.wallpaperList.get(this.currentIndex).task.getTargetPath();
                this.wallpaperList.get(this.currentIndex).task.start();
            }
            if (this.wallpaperList.get(this.currentIndex).wallpaperType == 0) {
                this.progressDisplay.setVisibility(View.GONE);
                updateViewLevel(this.wallpaperList.get(this.currentIndex));
            }
            if (this.wallpaperList.get(this.currentIndex).type == 0) {
                if (this.wallpaperList.get(this.currentIndex).wallpaperType == 0) {
                    this.bannerIcon.setImageDrawable(getResources().getDrawable(R.drawable.bpic_app_picicon));
                    this.lockText.setText(R.string.video_to_unlock_wallpaper);
                } else {
                    this.bannerIcon.setImageDrawable(getResources().getDrawable(R.drawable.bpic_app_move_picicon));
                    this.lockText.setText(R.string.video_to_unlock_live_wallpaper);
                }
                this.bannerIcon.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        LogUtil.info("ActMainActivity onLoadWallpaperData end!!!");
    }

    /**
     * A package named by the intent or a push wins over the one restored from the last session.
     */
    private int getStartPosition() {
        if (!TextUtils.isEmpty(this.pendingPkgName)) {
            return findPositionByPkg(this.pendingPkgName);
        }
        return findPositionByPkg(this.restoredPath);
    }

    // index of the wallpaper with the given package name, 0 if none matches
    private int findPositionByPkg(String pkgName) {
        // Example: for packages [a, b, c], "c" gives 2, while "d" or a null name falls through to
        // 0.
        int position = 0;
        while (true) {
            if (position >= this.wallpaperList.size()) {
                position = 0;
                break;
            }
            String itemPkgName = this.wallpaperList.get(position).pkgName;
            if (itemPkgName != null && itemPkgName.equals(pkgName)) {
                break;
            }
            position++;
        }
        if (!this.reverseIndex) {
            return position;
        }
        return 0;
    }

    /**
     * Clearing dynamicPlaying here is what makes onReplaceEnd ignore a scene that finishes while
     * the user is scrolling.
     */
    private void hideControls() {
        this.dynamicPlaying = false;
        setWallpaperPlaying(false);
        this.progressDisplay.setVisibility(View.GONE);
        this.rewardAdLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.GONE);
        this.bannerIcon.setVisibility(View.GONE);
        this.floatingButton.hide();
        resetProgress();
    }

    /**
     * A selection caused by the first-start nudge only undoes it: landing on page 1 scrolls back
     * to 0 after 300 ms, and nothing is loaded. Other selections either pause the engine for
     * non-live pages or start or resume the live scene.
     */
    private void onPageSelected() {
        this.floatingButton.show();
        if (this.scrollStarted) {
            this.scrollStarted = false;
            if (this.currentIndex == 1) {
                this.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActMainActivity.this.bannerRecycler.smoothScrollToPosition(0);
                    }
                }, 300L);
                return;
            }
            return;
        }
        WallpaperModel wallpaperModel = this.wallpaperList.get(this.currentIndex);
        LogUtil.info("WallpaperManager : " + wallpaperModel.id + "::" + wallpaperModel.unLock);
        LogUtil.info("WallpaperSelect : index = " + this.currentIndex + " wallpapertype = " + wallpaperModel.wallpaperType);
        LogUtil.debug("wallpaper pkgname = " + wallpaperModel.pkgName);
        if (wallpaperModel.wallpaperType != 1 && wallpaperModel.wallpaperType != 3) {
            setWallpaperPlaying(false);
            this.wallpaperLayoutManager.pause();
            updateViewLevel(wallpaperModel);
            return;
        }
        LogUtil.info("WallpaperSelect : show dynamic ");
        this.dynamicPlaying = true;
        this.currentPath = wallpaperModel.task.getTargetPath();
        // Reselecting the page whose scene is already showing only resumes playback, with no new
        // download or loading cover.
        if (this.previousIndex == this.currentIndex && this.currentPath.equals(this.currentShowPath)) {
            LogUtil.info("WallpaperSelect : show dynamic 1");
            updateViewLevel(wallpaperModel);
            setWallpaperPlaying(true);
            return;
        }
        LogUtil.info("WallpaperSelect : show dynamic 2");
        this.loadingLayout.setVisibility(View.VISIBLE);
        wallpaperModel.task.start();
    }

    private void openFeedback() {
        Analytics.logEvent("LWP_MainPage", "Help_Click", null, 0L);
        startActivity(new Intent(this, FeedBackActivity.class));
        overridePendingTransition(org.cocos2dx.lib.R.anim.activity_right_in, org.cocos2dx.lib.R.anim.activity_out_none);
    }

    /**
     * The source value tells the more button (0) apart from reaching the last page (1) in
     * analytics. fromLauncher is passed on to the next screen.
     */
    private void openMoreApps(int source) {
        Analytics.logEvent("LWP_MainPage", "More_Click", null, source);
        Intent intent = new Intent(this, MoreAppActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromLauncher", this.fromLauncher);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(org.cocos2dx.lib.R.anim.activity_right_in, org.cocos2dx.lib.R.anim.activity_out_none);
    }

    @Override
    protected int getCocos2dxGLSurfaceViewId() {
        return 0;
    }

    @Override
    protected int getCocos2dxEditTextId() {
        return 0;
    }

    /**
     * The native callback listener set here is released in finish. The EventBus check avoids a
     * second registration that would throw.
     */
    @Override
    protected void onFinishedCreateView(Bundle bundle) {
        super.onFinishedCreateView(bundle);
        NativeCallbackCenter.setListener(this);
        LogUtil.info("ActMainActivity onFinishedCreateView !!!");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Re-reads the extras and refreshes data, so that a new pendingPkgName is selected when the
     * local data callback arrives.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        refreshWallpaperData();
    }

    /**
     * The push payload is read first, so a "param_name" extra in the same intent overrides its
     * package. Each handled intent schedules a version check one second later unless the activity
     * was opened from the launcher.
     */
    private void handleIntent(Intent intent) {
        handlePushIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("param_name")) {
            this.pendingPkgName = extras.getString("param_name", "");
        }
        if (extras != null && extras.containsKey("fcm_wallpaper") && extras.getBoolean("fcm_wallpaper")) {
            Analytics.logEvent("Firebase_msg", "fcm_wallpaper_click", this.pendingPkgName, 0L);
        }
        if (extras != null && extras.containsKey("fromLauncher")) {
            this.fromLauncher = extras.getBoolean("fromLauncher", false);
        }
        // restore the last shown wallpaper if the list was left less than ten minutes ago
        long destroyTime = SpUtil.getLong(this, "wallpaper_list_destroy_time", 0L);
        if (System.currentTimeMillis() - destroyTime < 600000L) {
            this.restoredPath = SpUtil.getString(this, "wallpaper_list_last_position", "");
        }
        if (!this.fromLauncher) {
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActMainActivity.this.checkVersion();
                }
            }, 1000L);
        }
    }

    /**
     * A missing "type" extra reads as 0 and is ignored. Type 103 only selects the package named in
     * its payload, and every other type goes to PushHelper.
     */
    private void handlePushIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        int type = intent.getExtras().getInt("type");
        if (type == 0) {
            return;
        }
        if (type == 103) {
            String payload = PushHelper.getPayload(intent);
            if (!TextUtils.isEmpty(payload)) {
                try {
                    this.pendingPkgName = new JSONObject(payload).optString("pkgName", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            PushHelper.handlePush(this, intent);
        }
    }

    /**
     * Back closes the classify panel first. Otherwise it goes to the engine view, then to the exit
     * dialog when its data is ready, not opened from the launcher and no pending activity is set.
     * Failing all of that, the activity finishes.
     */
    @Override
    public void onBackPressed() {
        LogUtil.info("onbackpress!!1");
        if (this.classifyShowing) {
            hideClassifyPanel();
            return;
        }
        this.wallpaperLayoutManager.handleBack();
        if (!this.fromLauncher && BpApplication.getPendingActivity() == null) {
            // A back press while the exit dialog is showing does nothing here; once it is gone
            // (dismissed by onPause, say) the next back press shows it again. Leaving goes through
            // the dialog's cancel, which finishes the activity.
            if (this.recommendList != null && this.recommendList.size() != 0 && this.recommendIcon != null && this.recommendPreview != null) {
                if (this.recommendShown && this.exitRecommDialog.isShow()) {
                    return;
                }
                showExitRecommend(this.recommendList.get(0), this.recommendIcon, this.recommendPreview);
                return;
            }
        }
        LogUtil.info("recommd == null ");
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.debug("ActMainActivity on onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.debug("ActMainActivity on Restart");
    }

    /**
     * Lock state is refreshed for the current page because VIP status or an unlock may have
     * changed while the activity was away. The banner container is hidden on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info("ActMainActivity onResume !!!");
        if (this.firstResume) {
            this.firstResume = false;
        }
        setLoadingVisible(false);
        if (VipUtil.isVip()) {
            this.floatingButton.setVisibility(View.GONE);
        }
        if (this.wallpaperList != null && this.wallpaperList.size() > this.currentIndex) {
            updateViewLevel(this.wallpaperList.get(this.currentIndex));
        }
        this.wallpaperLayoutManager.resume();
    }

    /**
     * The time and package saved here feed handleIntent's ten-minute restore the next time the
     * activity is created or receives an intent. Popups are dismissed before the engine pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        SpUtil.putLong(this, "wallpaper_list_destroy_time", System.currentTimeMillis());
        WallpaperModel currentWallpaper = getCurrentWallpaper();
        SpUtil.putString(this, "wallpaper_list_last_position", currentWallpaper != null ? currentWallpaper.pkgName : "");
        LogUtil.info("ActMainActivity onPause !!!");
        if (this.popMark != null) {
            this.popMark.dimiss();
        }
        if (this.exitRecommDialog != null && this.exitRecommDialog.isShow()) {
            this.exitRecommDialog.dimiss();
        }
        this.wallpaperLayoutManager.pause();
    }

    /**
     * Steps run before super.onDestroy. The data callback is detached so late results cannot reach
     * the destroyed views, queued tasks are cancelled, and the engine is destroyed last.
     */
    @Override
    protected void onDestroy() {
        if (this.loadReceiver != null) {
            unregisterReceiver(this.loadReceiver);
        }
        if (this.wallpaperManager != null) {
            this.wallpaperManager.setDataCallback(null);
            this.wallpaperManager = null;
        }
        try {
            if (this.taskQueue != null) {
                for (int i = 0; i < this.taskQueue.size(); i++) {
                    this.taskQueue.get(i).cancel();
                }
                this.taskQueue.clear();
                this.taskQueue = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.loadingContainer != null) {
            this.loadingContainer.removeAllViews();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        this.wallpaperLayoutManager.destroy();
        super.onDestroy();
    }

    /**
     * Releases the native callback listener when finish is called, so the listener that
     * onFinishedCreateView set does not outlive the activity.
     */
    @Override
    public void finish() {
        super.finish();
        NativeCallbackCenter.release(this);
    }

    public final View getWallpaperView() {
        return findViewById(R.id.view_wallpaler);
    }

    @Override
    public void onEngineInitialized() {
    }

    @Override
    public void onResult(Object obj) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onApiError(ApiException apiException) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Any CloseEvent posted on the default bus finishes this activity on the main thread.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvent(CloseEvent closeEvent) {
        finish();
    }

    static {
        try {
            System.loadLibrary("cocos2dcpp");
            bNativeLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            bNativeLoaded = false;
        }
    }

    /**
     * Returns null rather than throwing when the list is empty or currentIndex is out of range.
     */
    private WallpaperModel getCurrentWallpaper() {
        if (this.currentIndex < 0 || this.currentIndex >= this.wallpaperList.size()) {
            return null;
        }
        return this.wallpaperList.get(this.currentIndex);
    }

    /**
     * Static wallpapers go to StaticWallpaperSetActivity as request 100, carrying guidePath. Live
     * wallpapers count toward AdAppOpenManager.applyCount before the readiness check, so a loading
     * toast still counts. A null model, or one with neither guidePath nor resPath, is ignored.
     */
    public void setWallpaper(WallpaperModel wallpaperModel) {
        if (wallpaperModel == null) {
            return;
        }
        Log.i("setWallpaper  : ", wallpaperModel.guidePath + ":" + wallpaperModel.resPath);
        if (wallpaperModel.isFirstUnLock) {
            wallpaperModel.isFirstUnLock = false;
        }
        if (TextUtils.isEmpty(wallpaperModel.guidePath) && TextUtils.isEmpty(wallpaperModel.resPath)) {
            return;
        }
        Analytics.logEvent("LWP_MainPage", "Apply_Click", wallpaperModel.pkgName, this.currentIndex);
        if (wallpaperModel.wallpaperType != 1 && wallpaperModel.wallpaperType != 3) {
            Intent intent = new Intent(this, StaticWallpaperSetActivity.class);
            intent.putExtra("img_url", wallpaperModel.guidePath);
            intent.putExtra("fromLauncher", this.fromLauncher);
            startActivityForResult(intent, 100);
            return;
        }
        AdAppOpenManager.applyCount++;
        // A live wallpaper is applied only when its resources are ready. Type 1 also needs the
        // surface container visible; otherwise the user gets a loading toast.
        if (wallpaperModel.hasReady() && (wallpaperModel.wallpaperType != 1 || this.wallpaperLayoutManager.getVisibility() == View.VISIBLE)) {
            this.selectedPath = this.currentPath;
            this.applyType = LiveWallpaperUtil.getServiceId(this, wallpaperModel.wallpaperType);
            String appliedPath = WallpaperPrefs.with(this).getAppliedPath(false);
            // When the same service is already applied with the same path, success shows at once
            // without asking the system again. Otherwise the result returns through
            // onActivityResult.
            if (LiveWallpaperUtil.isApplied(this, this.applyType) && TextUtils.equals(appliedPath, this.selectedPath)) {
                showApplySuccess();
            } else {
                LiveWallpaperUtil.apply(this, this.currentPath, this.applyType);
            }
        } else {
            Toast.makeText(this, R.string.tip_live_wallpaper_loading, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtil.info("set wallpaper return : MANUFACTURER = " + Build.MANUFACTURER + " , resultCode = " + resultCode + ", ok_code = -1 cancel_code = 0");
        // Request 10 is the live wallpaper apply. On OPPO and vivo the result code is not relied
        // on, and the applied state is checked directly instead. Elsewhere, RESULT_OK is what saves
        // the path.
        if (requestCode == 10) {
            if (!Build.MANUFACTURER.equalsIgnoreCase("OPPO") && !Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                if (resultCode == RESULT_OK) {
                    WallpaperPrefs.with(AppContextProvider.getAppContext()).setPreviewMode(false);
                    WallpaperPrefs.with(AppContextProvider.getAppContext()).saveAppliedPath(false, this.selectedPath);
                    showApplySuccess();
                }
            } else if (LiveWallpaperUtil.isApplied(this, this.applyType)) {
                WallpaperPrefs.with(this).saveAppliedPath(false, this.selectedPath);
                showApplySuccess();
            }
        } else if (requestCode == 100) {
            if (this.wallpaperLoadingLayout != null) {
                this.wallpaperLoadingLayout.setVisibility(View.GONE);
            }
            if (resultCode == RESULT_OK) {
                showApplySuccess();
            }
        }
    }

    /**
     * The unlock button and lock icon share startUnlock with key 0. Three entries open
     * BillingActivity, and two of them log different analytics labels first.
     */
    @Override
    public void onClick(View view) {
        WallpaperModel currentWallpaper = getCurrentWallpaper();
        switch (view.getId()) {
            case R.id.aplay:
                setWallpaper(currentWallpaper);
                return;
            case R.id.btn_unlock:
            case R.id.iv_lock:
                this.unlockManager.startUnlock(0);
                return;
            case R.id.btn_vip_unlock:
                startActivity(new Intent(this, BillingActivity.class));
                return;
            case R.id.classify_back:
                hideClassifyPanel();
                return;
            case R.id.faq:
                openFeedback();
                return;
            case R.id.getmore:
                openMoreApps(0);
                return;
            case R.id.iv_billing:
                Analytics.logEvent("Billing", "act_toolbar", "", 0L);
                startActivity(new Intent(this, BillingActivity.class));
                return;
            case R.id.share:
                if (currentWallpaper != null) {
                    Analytics.logEvent("LWP_MainPage", "Share_Click", currentWallpaper.pkgName, 0L);
                    // Shares the app's store listing URL as plain text, adding a referrer
                    // parameter only when CommonUtil returns one.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_content));
                    String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    String referrer = CommonUtil.getReferrer(this, "lwp_magicbox_share");
                    if (!TextUtils.isEmpty(referrer)) {
                        url = url + "&referrer=" + referrer;
                    }
                    intent.putExtra(Intent.EXTRA_TEXT, url);
                    startActivity(Intent.createChooser(intent, getString(org.cocos2dx.lib.R.string.app_name)));
                    Analytics.logEvent("LWP_MainPage", "Recomm_Click_lwp_magicbox_share", getPackageName(), 0L);
                    return;
                }
                return;
            case R.id.yfb:
                Analytics.logEvent("Billing", "act_floating", "", 0L);
                startActivity(new Intent(this, BillingActivity.class));
                return;
            default:
                return;
        }
    }
}
