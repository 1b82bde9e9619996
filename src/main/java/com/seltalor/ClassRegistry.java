package com.seltalor;

import com.sdk.pay.vivo.VivoPayChannel;
import com.mediation.ads.adapter.AdSdkAdapter;
import com.channel.vivo.app.AdApplication;
import com.app.main.start.AppStarter;
import com.talmetec.umeng.UmengAnalytics;
import com.app.config.view.ConfigActivity;
import com.ad.interstitial.manager.NativeAdLoader;
import com.ad.interstitial.manager.NativeExpressRegister;
import com.ad.interstitial.manager.NativeLayoutFitter;
import com.ad.interstitial.manager.SplashAdLoader;
import com.ad.interstitial.manager.SplashCloseClickListener;
import com.ad.interstitial.manager.AdDisplayHelper;
import com.ad.interstitial.manager.AdReportRunnable;
import com.ad.interstitial.manager.AdSlotHolder;
import com.ad.interstitial.manager.NativeAdController;
import com.ad.interstitial.manager.AdCloseCallback;
import com.ad.interstitial.manager.BannerAdListener;
import com.ad.interstitial.manager.BannerLoadTask;
import com.ad.interstitial.manager.NativeAdListenerImpl;
import com.ad.interstitial.manager.PlaqueImageCloser;
import com.ad.interstitial.manager.ActivityLifecycleWatcher;
import com.ad.interstitial.manager.NativeExpressDestroyer;
import com.ad.interstitial.manager.InterstitialShowHelper;
import com.ad.interstitial.manager.SplashCountDownTimer;
import com.ad.interstitial.manager.PendingAdLoader;
import com.ad.interstitial.manager.NativeAdManager;
import com.ad.interstitial.manager.VideoLayoutListener;
import com.ad.interstitial.manager.SplashFetchTask;
import com.ad.interstitial.manager.NativeRegisterCallback;
import com.ad.interstitial.manager.LoadModelTask;
import com.ad.interstitial.manager.TouchEventHandler;
import com.ad.interstitial.manager.AdPreloadCache;
import com.ad.interstitial.manager.ClickHandler;
import com.ad.interstitial.manager.SplashAdListener;
import com.ad.interstitial.manager.AdViewHolder;
import com.ad.interstitial.manager.BannerRefreshTask;
import com.ad.interstitial.manager.NativeAdLayoutTask;
import com.ad.interstitial.manager.TouchPositionListener;
import com.ad.interstitial.manager.PlaqueCloseCallback;
import com.ad.interstitial.manager.NativeClickRunnable;
import com.ad.interstitial.manager.TouchEventListener;
import com.ad.interstitial.manager.NativeExpressAdListener;
import com.ad.interstitial.manager.HideParentLayoutListener;
import com.ad.interstitial.manager.VideoMediaListener;
import com.ad.interstitial.manager.BannerAdManager;
import com.ad.interstitial.manager.InterstitialAdCallback;
import com.ad.interstitial.manager.TouchPositionListener2;
import com.ad.interstitial.manager.FloatIconAdListener;
import com.ad.interstitial.manager.IconImageCallback;
import com.ad.interstitial.manager.VivoAdManager2;
import com.ad.interstitial.manager.RewardVideoAdManager;
import com.ad.interstitial.manager.AdClickHandler;
import com.ad.interstitial.manager.NativeExpressAdRegistrar;
import com.ad.interstitial.manager.FloatIconAdManager;
import com.ad.interstitial.manager.InterstitialAdManager;
import com.ad.interstitial.manager.RewardAdListener;
import com.ad.interstitial.manager.RewardMediaListener;
import com.game.sdk.PageEndTask;
import com.game.sdk.ResultCallback;
import com.game.sdk.OrderPayWithNoteTask;
import com.game.sdk.ResultPostingCallback;
import com.game.sdk.OrderPayTask;
import com.game.sdk.FullOrderPayTask;
import com.game.sdk.UserAgreementTask;
import com.game.sdk.AdOpenTask;
import com.game.sdk.ResponseNotifier;
import com.game.sdk.EventMessage;
import com.ad.sdk.ShareDialogTask;
import com.game.sdk.LifecycleHelper;
import com.game.sdk.MoreGameTask;
import com.game.sdk.SdkMarker;
import com.game.sdk.ShareTask;
import com.game.sdk.TipDialogTask;
import com.game.sdk.ToastTask;
import com.game.sdk.DetailedOrderPayTask;
import com.game.sdk.FeedbackTask;
import com.game.sdk.ShareTask2;
import com.game.sdk.OpenActivityPageTask;
import com.game.sdk.ResultCallback2;
import com.game.sdk.SubmitRankTask;
import com.game.sdk.OrderPayTask2;
import com.game.sdk.OrderPayMapTask;
import com.game.sdk.PageStartTask;
import com.game.sdk.OrderPayIdTask;
import com.ad.sdk.PayDetailTask;
import com.game.sdk.OrderPayIntTask;
import com.game.sdk.SplashManager;
import com.game.sdk.DoneCallback;
import com.game.sdk.CloseAccountTask;
import com.game.sdk.OrderPayFullTask;
import com.game.sdk.OpenPrivacyPolicyTask;
import com.ad.sdk.OrderPayCacheTask;
import com.game.sdk.OrderPayPairTask;
import com.game.sdk.ResponseCallback;
import com.game.sdk.UseCdKeyTask;
import com.game.sdk.EventPostCallback;
import com.game.sdk.JsonEventCallback;
import com.game.sdk.ItemListCallback;
import com.game.sdk.OpenAdLimitTask;
import com.game.sdk.KeyTimerHandler;
import com.game.sdk.OpenFeedbackTask;
import com.game.sdk.StartLevelTask;
import com.game.sdk.BlacklistCheckTask;
import com.game.sdk.OpenMarketTask;
import com.game.sdk.AdSdk;
import com.game.sdk.CdKeyListener;
import com.game.sdk.AdSession;
import com.game.sdk.AdCallback;
import com.game.sdk.OpenRankTask;
import com.game.sdk.CloseAdTask;
import com.game.sdk.LaunchActivityTask;
import com.game.sdk.OpenYsAdTask;
import com.game.sdk.OrderPayMapTask2;
import com.game.sdk.ShareTask3;
import com.game.sdk.SdkManager;
import com.game.sdk.OpenDialogWebTask;
import com.game.sdk.NotifyTask;
import com.game.sdk.OpenUserAgreementTask;
import com.game.sdk.ResultEventPublisher;
import com.game.sdk.ActivityResultListener;
import com.game.sdk.OrderPayTask3;
import com.game.sdk.OrderPayRunnable;
import com.ad.sdk.ExitGameTask;
import com.ad.sdk.LoginTask;
import com.ad.sdk.VibrateTask;
import com.ad.sdk.RewardCallback;
import com.ad.sdk.QueryOrderTask;
import com.ad.sdk.RestoreOrderTask;
import com.ad.sdk.OpenUrlTask;
import com.ad.sdk.BannerVisibilityTask;
import com.ad.sdk.HideBannerTask;
import com.ad.sdk.InterstitialTask;
import com.ad.sdk.RewardVideoTask;
import com.ad.sdk.NativeAdTask;
import com.ad.sdk.LevelEndTask;
import com.ad.sdk.LevelFailTask;
import com.ad.sdk.CustomEventTask;
import com.ad.sdk.LogoutTask;
import com.ad.sdk.RealNameTask;
import com.ad.sdk.AntiAddictionTask;
import com.ad.sdk.PrivacyCheckTask;
import com.ad.sdk.GameExitCallback;
import com.ad.sdk.InitCallback;
import com.ad.sdk.ConfigFetchTask;
import com.RenveTro.UiMulRoGdxEO.banner.BannerAdPlacer;
import com.RenveTro.UiMulRoGdxEO.banner.PaymentLauncher;
import com.ad.sdk.banner.BannerLayoutHelper;
import com.sdk.plugin.banner.notice.DispatchRetryTask;
import com.sdk.plugin.banner.notice.NoticeManager;
import com.sdk.plugin.banner.notice.NoticeItem;
import com.sdk.plugin.banner.notice.NoticeTask;
import com.ad.sdk.banner.notice.NoticeDialog;
import com.ad.sdk.banner.notice.NoticeCallback;
import com.RenveTro.UiMulRoGdxEO.banner.SdkBridge;
import com.RenveTro.UsMGS.payment.FadeDismissClickListener;
import com.RenveTro.UsMGS.payment.SdkServiceImpl;
import com.RenveTro.UsMGS.payment.PayUtils;
import com.RenveTro.UsMGS.payment.PayParams;
import com.RenveTro.UsMGS.payment.PayConfirmClickListener;
import com.RenveTro.UsMGS.payment.OrderManager;
import com.RenveTro.UsMGS.payment.PayResultHandler;
import com.RenveTro.UsMGS.payment.EventReportTask;
import com.ad.pay.payment.PayStateHolder;
import com.RenveTro.UsMGS.payment.PayActionListener;
import com.RenveTro.UsMGS.payment.PayResultListener;
import com.RenveTro.UsMGS.payment.PopupDialog;
import com.RenveTro.UsMGS.payment.PayResultCallback;
import com.RenveTro.UsMGS.payment.ListUploader;
import com.RenveTro.UsMGS.payment.PaymentManager;
import com.RenveTro.UsMGS.payment.ForwardingClickListener;
import com.RenveTro.UsMGS.payment.UsageLimiter;
import com.RenveTro.UsMGS.payment.ConfirmDialog;
import com.RenveTro.UsMGS.payment.ListJsonTask;
import com.RenveTro.UsMGS.payment.ClickForwarder;
import com.RenveTro.UsMGS.payment.PrivilegedRunnable;
import com.RenveTro.UsMGS.payment.DeviceUtils2;
import com.RenveTro.UsMGS.payment.StartupTask;
import com.ad.pay.payment.PayLogger;
import com.RenveTro.UsMGS.payment.RefreshTask;
import com.RenveTro.UsMGS.payment.PayResultHandler2;
import com.RenveTro.UsMGS.payment.OrderJsonTask;
import com.RenveTro.UsMGS.payment.PayDialogTask;
import com.RenveTro.UsMGS.payment.CallbackForwarder;
import com.RenveTro.UsMGS.payment.PayStatusDispatcher;
import com.RenveTro.UsMGS.payment.PayQueryThread;
import com.RenveTro.UsMGS.payment.XmlConfigParser;
import com.RenveTro.UsMGS.payment.ConfigMarker;
import com.ad.pay.payment.PayFlowHelper;
import com.ad.pay.payment.PayRetryTask;
import com.ad.pay.payment.PayTimeoutTask;
import com.RenveTro.UsMGS.UsMGS.util.ScreenUtils;
import com.RenveTro.UsMGS.UsMGS.util.AppHelper;
import com.app.popup.PopupManager;
import com.RenveTro.UsMGS.UsMGS.dialog.PrivacyDialog;
import com.RenveTro.UsMGS.UsMGS.animation.LoadingDrawable;
import com.ads.manager.UsageSession;
import com.ads.manager.AdHost;
import com.ads.manager.ShowLayoutTask;
import com.ads.manager.AdConfig;
import com.ads.manager.AdSourceLoadTask;
import com.ads.manager.BaseAd;
import com.ads.manager.ShowAdTask;
import com.ads.manager.AdStateListener;
import com.ads.manager.OpenAdTask;
import com.ads.manager.AdManager;
import com.ads.manager.AdParentHost;
import com.ads.manager.NotifyLoadedTask;
import com.ads.manager.ProgressListener;
import com.ads.manager.AdLoadCallback;
import com.ads.manager.PreloadTask;
import com.ads.manager.ActivityLifecycleTracker;
import com.ads.manager.ConfigCallback;
import com.ads.manager.EmptyContainerCheckTask;
import com.ads.manager.ReportFailureTask;
import com.ads.manager.AdEventListener;
import com.ads.manager.AdCheckTask;
import com.ads.manager.DefaultAdViewHost;
import com.ads.manager.NativeAdBridge;
import com.ads.manager.StatusUpdateTask;
import com.ads.manager.TimeOutCleanupTask;
import com.ads.manager.AdStateListener2;
import com.ads.manager.ValueMapper;
import com.ads.manager.AdViewPlacer;
import com.ads.manager.LayoutVisibilityTask;
import com.ads.manager.AdEventType;
import com.ads.manager.AdInfo;
import com.ads.manager.StartupRunnable;
import com.ads.manager.ConfigManager;
import com.ads.manager.BaseAdAgent;
import com.ads.manager.AdManager2;
import com.ads.manager.SimpleCallback;
import com.ads.manager.AdManager3;
import com.ads.manager.AdRetryTask;
import com.ads.manager.AdStatusListener;
import com.ads.manager.RemoteConfigTask;
import com.ads.manager.AdEventReporter;
import com.ads.manager.EventReporter;
import com.ads.manager.AdCacheManager;
import com.ads.manager.TouchListener;
import com.ads.manager.AdRequestTask;
import com.ads.manager.AdTimerTask;
import com.ads.manager.AdScheduler;
import com.ads.nativead.render.AdRegisterViewListener;
import com.ads.nativead.render.NativeAdSetter;
import com.ads.nativead.render.IconLoadListener;
import com.ads.nativead.render.AdMarker;
import com.ads.nativead.render.RegisterListener;
import com.ads.nativead.render.NativeAdHolder;
import com.ads.nativead.render.NativeAdRenderer;
import com.ads.nativead.render.DownloadListener2;
import com.ads.nativead.render.AdClickType;
import com.ads.nativead.render.AdTag;
import com.ads.nativead.render.AdViewParams;
import com.ads.nativead.render.AdFrameLayout;
import com.ads.nativead.render.ViewClickListener;
import com.ads.nativead.render.LegacyAdFrameLayout;
import com.ads.nativead.render.AdClickListener;
import com.RenveTro.gsBqObvyaE.sxHpyTj.adview.AdViewCallback;
import com.RenveTro.gsBqObvyaE.sxHpyTj.adview.BaseAdView;
import com.ads.nativead.render.adview.AdViewRenderer;
import com.RenveTro.gsBqObvyaE.sxHpyTj.adview.DownloadStatusListener;
import com.RenveTro.gsBqObvyaE.sxHpyTj.adview.CloseCallback;
import com.RenveTro.gsBqObvyaE.sxHpyTj.adview.CacheCleanupTask;
import com.ads.nativead.render.adview.AdViewRecycler;
import com.renrato.ui.ImageBannerView;
import com.renrato.ui.CloseClickListener;
import com.renrato.ui.BitmapLoadCallback;
import com.renrato.ui.LayoutPositionListener;
import com.renrato.ui.ActionClickListener;
import com.renrato.ui.BitmapLoadCallback2;
import com.renrato.ui.PreDrawResizer;
import com.renrato.ui.CarouselClickListener;
import com.renrato.ui.SplashAdView;
import com.renrato.ui.ImageLoadListener;
import com.renrato.ui.PopupAdView;
import com.renrato.ui.ShowIconTask;
import com.renrato.ui.ShowBannerTask;
import com.renrato.ui.BannerImageListener;
import com.renrato.ui.NoOpClickListener;
import com.renrato.ui.ActionClickListener2;
import com.renrato.ui.ButtonTextListener;
import com.renrato.ui.PromoBannerView;
import com.renrato.ui.NoOpClickListener2;
import com.renrato.ui.OwnerImageCallback;
import com.renrato.ui.CloseClickListener2;
import com.renrato.ui.StatsFlushTask;
import com.renrato.ui.IgnoreClickListener;
import com.renrato.ui.WidthFitPreDrawListener;
import com.renrato.ui.ImageViewLoadCallback;
import com.renrato.ui.HostClickListener;
import com.renrato.ui.SilentClickListener;
import com.renrato.ui.ActionClickListener3;
import com.renrato.ui.BannerImageCallback;
import com.renrato.ui.BannerImageCallbackAlt;
import com.renrato.ui.SplashAdView2;
import com.renrato.ui.ImageLoadCallback;
import com.renrato.ui.ToggleClickListener;
import com.renrato.ui.ResizeLayoutListener;
import com.renrato.ui.DismissClickListener;
import com.renrato.ui.AdPopupView;
import com.renrato.ui.OverlayPopupView;
import com.renrato.ui.ShowViewTask;
import com.renrato.ui.NoOpClickListener3;
import com.renrato.ui.DelayedShowTask;
import com.renrato.ui.TouchConsumer;
import com.renrato.ui.LayoutPositioner;
import com.renrato.ui.NativeAdView2;
import com.renrato.ui.CloseClickListener3;
import com.renrato.ui.SkipCountdownTimer;
import com.renrato.ui.AdDismissListener;
import com.renrato.ui.ForwardClickListener;
import com.renrato.ui.DownloadButtonListener;
import com.renrato.ui.WidthAdjustPreDrawListener;
import com.renrato.ui.SplashAdView3;
import com.renrato.ui.NativeAdCardView;
import com.renrato.ui.ShowViewRunnable;
import com.renrato.ui.SkipClickListener;
import com.renrato.ui.IndexResolver;
import com.renrato.ui.ButtonClickListener;
import com.renrato.ui.CloseClickListener4;
import com.renrato.ui.InterstitialAdView;
import com.renrato.ui.ExpandClickListener;
import com.renrato.ui.ImageRatioListener;
import com.renrato.ui.VideoAdView;
import com.renrato.ui.RetryClickListener;
import com.pay.PayCallbackProxy;
import com.pay.PayContext;
import com.pay.PayRequestHolder;
import com.pay.PayTokenStore;
import com.config.ConfigLoader;
import com.launch.LaunchActivity;
import com.splash.SplashActivity;
import com.loading.LoadingView;
import com.toast.ToastHelper;
import com.dialog.AlertHelper;
import com.prefs.PrefsStore;
import com.device.info.DeviceInfo;
import com.network.NetworkChecker;
import com.permission.PermissionHelper;
import com.image.ImageLoader;
import com.file.FileHelper;
import com.text.TextHelper;
import com.json.JsonHelper;
import com.timer.TimerHelper;
import com.log.LogHelper;
import com.sound.SoundPlayer;
import com.vibrate.VibrateHelper;
import com.clipboard.ClipboardHelper;
import com.locale.LocaleHelper;
import com.screen.ScreenHelper;
import com.thread.ThreadHelper;
import app.support.MainHandler;
import com.melrolin.ReflectHelper;
import com.resource.ResourceHelper;
import com.service.BackgroundService;
import com.receiver.BootReceiver;
import com.provider.FileProviderHelper;
import com.widget.RoundImageView;
import com.layout.RatioLayout;
import com.anim.FadeAnimator;
import com.view.ProgressView;
import com.button.ScaleButton;
import com.list.ItemAdapter;
import com.page.PageIndicator;
import com.bitmap.BitmapHelper;
import com.cache.MemoryCache;
import com.melvemex.WebViewActivity;
import com.melvemex.WebViewActivity.JsBridge;
import com.storage.StorageHelper;
import com.encode.EncodeHelper;
import com.hash.HashHelper;
import com.date.DateHelper;
import com.number.NumberHelper;
import com.string.StringHelper;
import com.keyboard.KeyboardHelper;
import com.notify.NotificationHelper;
import com.install.InstallHelper;
import com.appinfo.AppInfoHelper;
import com.channel.ChannelHelper;
import com.user.UserStore;
import com.session.SessionStore;
import com.yltqhw.CountdownView;
import com.guide.GuideView;
import com.marquee.MarqueeView;
import com.gesture.GestureHelper;
import com.orientation.OrientationHelper;
import com.density.DensityHelper;
import com.audio.AudioFocusHelper;
import com.battery.BatteryHelper;

/**
 * Holds references to the classes listed below.
 */
public class ClassRegistry {

    /**
     * Each entry is a class literal, so this array gives the listed types a direct reference from
     * this file. Removing an entry drops that reference, and the import above it should go too.
     * Evaluating a class literal loads the class but does not run its static initializer, so
     * building the array starts none of the listed classes. The array is built again for every
     * ClassRegistry instance, and only when one is constructed. If a listed class is absent at
     * runtime, construction fails with NoClassDefFoundError rather than skipping the entry. The
     * field is package-private, non-final and uses the raw Class type, so code in com.seltalor
     * can reassign it or overwrite elements. Nothing in this file reads it back, relies on the
     * order of its entries, or checks for duplicates. A few entries use fully qualified names
     * instead of imports, and they behave the same way as the imported ones.
     */
    Class[] clzz = {
        AppStarter.class,
        VivoPayChannel.class,
        AdApplication.class,
        AdSdkAdapter.class,
        com.sdk.analytics.dispatch.AnalyticsManager.class,
        UmengAnalytics.class,
        com.pay.base.AbstractPayChannel.class,
        com.sdk.core.social.SocialManager.class,
        ConfigActivity.class,
        com.o.sdk.pay.PaySdk.class,
        com.o.sdk.base.BaseSdk.class,
        CountdownView.class,
        PermissionHelper.class,
        ScaleButton.class,
        DeviceInfo.class,
        KeyboardHelper.class,
        PageIndicator.class,
        AppInfoHelper.class,
        ConfigLoader.class,
        FileHelper.class,
        StorageHelper.class,
        PrefsStore.class,
        LoadingView.class,
        ProgressView.class,
        ResourceHelper.class,
        WebViewActivity.class,
        RoundImageView.class,
        UserStore.class,
        ReflectHelper.class,
        VibrateHelper.class,
        AlertHelper.class,
        DateHelper.class,
        BitmapHelper.class,
        BootReceiver.class,
        FadeAnimator.class,
        RatioLayout.class,
        ChannelHelper.class,
        MainHandler.class,
        DensityHelper.class,
        HashHelper.class,
        EncodeHelper.class,
        SoundPlayer.class,
        NumberHelper.class,
        StringHelper.class,
        OrientationHelper.class,
        ThreadHelper.class,
        MemoryCache.class,
        TextHelper.class,
        BackgroundService.class,
        GestureHelper.class,
        TimerHelper.class,
        ClipboardHelper.class,
        GuideView.class,
        InstallHelper.class,
        LocaleHelper.class,
        BatteryHelper.class,
        NetworkChecker.class,
        SessionStore.class,
        AudioFocusHelper.class,
        LaunchActivity.class,
        ToastHelper.class,
        MarqueeView.class,
        ScreenHelper.class,
        ItemAdapter.class,
        NotificationHelper.class,
        SplashActivity.class,
        JsBridge.class,
        LogHelper.class,
        FileProviderHelper.class,
        JsonHelper.class,
        ImageLoader.class,
        PayTokenStore.class,
        PayContext.class,
        PayCallbackProxy.class,
        PayRequestHolder.class,
        AdHost.class,
        AdScheduler.class,
        ConfigManager.class,
        AdManager.class,
        PreloadTask.class,
        AdEventReporter.class,
        AdStatusListener.class,
        AdCheckTask.class,
        AdViewPlacer.class,
        ConfigCallback.class,
        AdEventListener.class,
        NotifyLoadedTask.class,
        StatusUpdateTask.class,
        TouchListener.class,
        UsageSession.class,
        AdLoadCallback.class,
        AdStateListener.class,
        StartupRunnable.class,
        LayoutVisibilityTask.class,
        AdRetryTask.class,
        EmptyContainerCheckTask.class,
        RemoteConfigTask.class,
        AdStateListener2.class,
        BaseAd.class,
        AdConfig.class,
        AdParentHost.class,
        SimpleCallback.class,
        TimeOutCleanupTask.class,
        AdManager3.class,
        DefaultAdViewHost.class,
        ShowLayoutTask.class,
        AdTimerTask.class,
        ProgressListener.class,
        ActivityLifecycleTracker.class,
        AdEventType.class,
        AdSourceLoadTask.class,
        BaseAdAgent.class,
        AdCacheManager.class,
        AdRequestTask.class,
        OpenAdTask.class,
        ShowAdTask.class,
        ValueMapper.class,
        NativeAdBridge.class,
        AdInfo.class,
        ReportFailureTask.class,
        AdManager2.class,
        EventReporter.class,
        IconLoadListener.class,
        DownloadListener2.class,
        AdTag.class,
        AdRegisterViewListener.class,
        AdClickListener.class,
        AdMarker.class,
        NativeAdRenderer.class,
        LegacyAdFrameLayout.class,
        NativeAdHolder.class,
        ViewClickListener.class,
        AdClickType.class,
        NativeAdSetter.class,
        AdFrameLayout.class,
        RegisterListener.class,
        AdViewParams.class,
        BaseAdView.class,
        DownloadStatusListener.class,
        CloseCallback.class,
        AdViewRenderer.class,
        AdViewRecycler.class,
        AdViewCallback.class,
        CacheCleanupTask.class,
        ForwardClickListener.class,
        VideoAdView.class,
        BannerImageCallback.class,
        SplashAdView2.class,
        NoOpClickListener2.class,
        ImageBannerView.class,
        IgnoreClickListener.class,
        DelayedShowTask.class,
        RetryClickListener.class,
        PromoBannerView.class,
        BitmapLoadCallback2.class,
        ToggleClickListener.class,
        WidthAdjustPreDrawListener.class,
        ExpandClickListener.class,
        BannerImageCallbackAlt.class,
        ImageLoadListener.class,
        IndexResolver.class,
        CloseClickListener2.class,
        CarouselClickListener.class,
        CloseClickListener3.class,
        LayoutPositioner.class,
        SplashAdView3.class,
        OwnerImageCallback.class,
        HostClickListener.class,
        SkipClickListener.class,
        WidthFitPreDrawListener.class,
        SplashAdView.class,
        StatsFlushTask.class,
        LayoutPositionListener.class,
        InterstitialAdView.class,
        NoOpClickListener.class,
        ActionClickListener3.class,
        SilentClickListener.class,
        NoOpClickListener3.class,
        BitmapLoadCallback.class,
        ShowBannerTask.class,
        ShowIconTask.class,
        AdPopupView.class,
        CloseClickListener4.class,
        PreDrawResizer.class,
        BannerImageListener.class,
        ImageRatioListener.class,
        PopupAdView.class,
        AdDismissListener.class,
        NativeAdCardView.class,
        DownloadButtonListener.class,
        SkipCountdownTimer.class,
        ActionClickListener2.class,
        ImageViewLoadCallback.class,
        DismissClickListener.class,
        CloseClickListener.class,
        ActionClickListener.class,
        ShowViewRunnable.class,
        ResizeLayoutListener.class,
        ButtonClickListener.class,
        TouchConsumer.class,
        NativeAdView2.class,
        ButtonTextListener.class,
        OverlayPopupView.class,
        ShowViewTask.class,
        ImageLoadCallback.class,
        AntiAddictionTask.class,
        PayDetailTask.class,
        ResultEventPublisher.class,
        SubmitRankTask.class,
        LogoutTask.class,
        ItemListCallback.class,
        ResultPostingCallback.class,
        JsonEventCallback.class,
        PrivacyCheckTask.class,
        ShareTask.class,
        LevelEndTask.class,
        AdSdk.class,
        OpenUrlTask.class,
        OrderPayRunnable.class,
        AdOpenTask.class,
        RewardVideoTask.class,
        KeyTimerHandler.class,
        HideBannerTask.class,
        ToastTask.class,
        LoginTask.class,
        CdKeyListener.class,
        MoreGameTask.class,
        OrderPayIntTask.class,
        OrderPayTask.class,
        SdkManager.class,
        OpenRankTask.class,
        OrderPayWithNoteTask.class,
        InitCallback.class,
        DetailedOrderPayTask.class,
        FullOrderPayTask.class,
        OrderPayMapTask.class,
        NativeAdTask.class,
        RestoreOrderTask.class,
        OrderPayIdTask.class,
        ConfigFetchTask.class,
        CustomEventTask.class,
        OpenYsAdTask.class,
        OrderPayMapTask2.class,
        BlacklistCheckTask.class,
        AdSession.class,
        RewardCallback.class,
        PageStartTask.class,
        PageEndTask.class,
        OpenActivityPageTask.class,
        ResponseCallback.class,
        BannerVisibilityTask.class,
        ActivityResultListener.class,
        RealNameTask.class,
        UserAgreementTask.class,
        AdCallback.class,
        OrderPayCacheTask.class,
        FeedbackTask.class,
        StartLevelTask.class,
        QueryOrderTask.class,
        OrderPayFullTask.class,
        NotifyTask.class,
        OrderPayPairTask.class,
        EventPostCallback.class,
        OrderPayTask2.class,
        CloseAdTask.class,
        OpenPrivacyPolicyTask.class,
        OrderPayTask3.class,
        OpenMarketTask.class,
        ShareTask3.class,
        TipDialogTask.class,
        ShareDialogTask.class,
        OpenDialogWebTask.class,
        VibrateTask.class,
        EventMessage.class,
        LaunchActivityTask.class,
        OpenFeedbackTask.class,
        CloseAccountTask.class,
        ResultCallback.class,
        ResultCallback2.class,
        LifecycleHelper.class,
        OpenUserAgreementTask.class,
        ResponseNotifier.class,
        UseCdKeyTask.class,
        DoneCallback.class,
        InterstitialTask.class,
        GameExitCallback.class,
        ShareTask2.class,
        ExitGameTask.class,
        OpenAdLimitTask.class,
        SplashManager.class,
        LevelFailTask.class,
        SdkMarker.class,
        PaymentLauncher.class,
        BannerAdPlacer.class,
        SdkBridge.class,
        BannerLayoutHelper.class,
        NoticeItem.class,
        NoticeCallback.class,
        NoticeManager.class,
        NoticeTask.class,
        DispatchRetryTask.class,
        NoticeDialog.class,
        PopupManager.class,
        PrivacyDialog.class,
        AppHelper.class,
        ScreenUtils.class,
        LoadingDrawable.class,
        ListJsonTask.class,
        PayFlowHelper.class,
        PayResultHandler2.class,
        PayResultHandler.class,
        StartupTask.class,
        OrderManager.class,
        OrderJsonTask.class,
        PayStatusDispatcher.class,
        PayQueryThread.class,
        ConfirmDialog.class,
        PayResultCallback.class,
        FadeDismissClickListener.class,
        PrivilegedRunnable.class,
        UsageLimiter.class,
        XmlConfigParser.class,
        SdkServiceImpl.class,
        PayTimeoutTask.class,
        PayStateHolder.class,
        RefreshTask.class,
        EventReportTask.class,
        PayDialogTask.class,
        PayActionListener.class,
        ListUploader.class,
        DeviceUtils2.class,
        ConfigMarker.class,
        ClickForwarder.class,
        PaymentManager.class,
        CallbackForwarder.class,
        ForwardingClickListener.class,
        PayRetryTask.class,
        PopupDialog.class,
        PayResultListener.class,
        PayUtils.class,
        PayLogger.class,
        PayConfirmClickListener.class,
        PayParams.class,
        VivoAdManager2.class,
        ActivityLifecycleWatcher.class,
        PendingAdLoader.class,
        BannerAdManager.class,
        BannerAdListener.class,
        BannerRefreshTask.class,
        FloatIconAdManager.class,
        FloatIconAdListener.class,
        NativeAdManager.class,
        AdPreloadCache.class,
        NativeAdLoader.class,
        NativeAdListenerImpl.class,
        IconImageCallback.class,
        AdCloseCallback.class,
        NativeRegisterCallback.class,
        AdDisplayHelper.class,
        VideoLayoutListener.class,
        NativeAdController.class,
        LoadModelTask.class,
        NativeExpressAdListener.class,
        AdSlotHolder.class,
        NativeExpressDestroyer.class,
        NativeExpressRegister.class,
        NativeExpressAdRegistrar.class,
        NativeAdLayoutTask.class,
        NativeClickRunnable.class,
        SplashCloseClickListener.class,
        SplashCountDownTimer.class,
        AdReportRunnable.class,
        NativeLayoutFitter.class,
        InterstitialAdManager.class,
        InterstitialAdCallback.class,
        TouchEventListener.class,
        VideoMediaListener.class,
        PlaqueCloseCallback.class,
        PlaqueImageCloser.class,
        TouchPositionListener.class,
        TouchPositionListener2.class,
        ClickHandler.class,
        SplashAdLoader.class,
        SplashFetchTask.class,
        SplashAdListener.class,
        RewardVideoAdManager.class,
        RewardAdListener.class,
        BannerLoadTask.class,
        TouchEventHandler.class,
        InterstitialShowHelper.class,
        HideParentLayoutListener.class,
        AdViewHolder.class,
        AdClickHandler.class,
        RewardMediaListener.class
    };
}
