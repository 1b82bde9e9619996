/*
 * Renders one ad item as a fixed-size horizontal card with an icon, a text column, an action
 * button and a close button, and reports the card's on-screen position and alpha. renderAd is the
 * only entry point. It stores the item, rebuilds every child view through initViews, and picks one
 * of four layouts from the item's type and image material. It then adds the close button and binds
 * the optional interactive and close widgets before registering the view. Clicks go to the
 * inherited callback: card and icon taps become onAdClick, action taps become onActionClick, and
 * close taps become onCloseClick.
 */
package com.vivo.mobilead.unified.base.view.card;

import strings.AltStringDecoder;
import strings.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.ImageMaterial;
import com.vivo.ad.model.WidgetData;
import com.vivo.ad.endcard.BackgroundFactory;
import com.vivo.ad.view.AdCloseView;
import com.vivo.ad.view.DownloadButton;
import com.vivo.ad.view.RoundGifView;
import com.vivo.mobilead.cache.FileCache;
import com.vivo.mobilead.listener.AdDisplayInfo;
import com.vivo.mobilead.model.AdClickParams;
import com.vivo.mobilead.model.click.ClickArea;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.ClickableAdFrame;
import com.vivo.mobilead.unified.base.view.clickable.ClickableContainerView;
import com.vivo.mobilead.unified.base.view.clickable.RoundImageView;
import com.vivo.mobilead.util.AdTextHelper;
import com.vivo.mobilead.util.AdTypes;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.ClickBinder;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdGenerator;
import com.RenveTro.UsMGS.UsMGS.util.ScreenUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.view.ViewTreeHelper;

import java.io.File;
import java.util.List;

/**
 * The constructors create no child views, so the view fields below stay null until renderAd calls
 * initViews; every later render replaces them with fresh instances.
 */
public class AdCardView extends BaseAdCardView implements S8View, AdDisplayInfo {

    /**
     * These text and icon views are recreated in each initViews call, so style changes a layout
     * makes, such as the white shadowed title in the background layout, do not carry into the next
     * render.
     */
    private TextView titleText;
    private TextView descText;
    private RoundImageView adIconView;
    private String label = AltStringDecoder.decode(new byte[]{}, 86);
    private TextView sourceText;
    private TextView sizeText;
    private TextView developerText;
    /**
     * Sits inside rightLayout; its clicks go to widgetClickListener unless a valid interactive
     * widget clears that listener.
     */
    private ClickableAdFrame actionButton;
    /**
     * Created only by the download layout; the other three layouts never assign it.
     */
    private DownloadButton downloadButton;
    /**
     * Replaced by each layout method; in the background layout it sits inside a rounded frame
     * instead of being added to this view directly.
     */
    private RelativeLayout contentLayout;
    private String hintText = StringDecoder.decode(new byte[]{}, 42);
    private ImageView tagIcon;
    private TextView scoreText;
    private TextView countText;
    private ImageView arrowIcon;
    /**
     * The item from the most recent renderAd; every click callback passes it along, and getAdModel
     * exposes it.
     */
    private AdItem2 adModel;

    private String defaultText = StringDecoder.decode(new byte[]{}, 103);
    private RelativeLayout rightLayout;
    /**
     * Only assigned when the item carries a valid interactive widget.
     */
    private ClickableContainerView interactiveView;
    private ImageView closeIcon;
    /**
     * Holds closeIcon and, when the close widget is valid, closeAdView added after it.
     */
    private RelativeLayout closeLayout;
    private AdCloseView closeAdView;

    /**
     * Returns the card's current item, or null before its first render.
     */
    public static AdItem2 getAdModel(AdCardView adCardView) {
        return adCardView.adModel;
    }

    /**
     * Static wrapper that lets other types reach the private roundCorners; see that method for how
     * the mask is drawn.
     */
    public static Bitmap roundCornersOf(AdCardView adCardView, Bitmap bitmap, float radios) {
        return adCardView.roundCorners(bitmap, radios);
    }

    /**
     * Shared by the action button, the text column binding and the interactive widget, so each of
     * them reports onActionClick with the current item; when the inherited callback is null the
     * click is dropped.
     */
    private final AdWidgetClickListener widgetClickListener = new AdWidgetClickListener() {
        @Override
        public void onAdWidgetClick(View view, AdClickParams adClickParams) {
            if (callback != null) {
                callback.onActionClick(view, adModel, adClickParams);
            }
        }
    };


    // 卡片广告关闭按钮点击
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        // Set on closeIcon and later on closeAdView; once a valid close widget is bound, only
        // closeAdView keeps it.
        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.onCloseClick();
            }
        }
    };

    /**
     * The constructors only pass through to the base class.
     */
    public AdCardView(Context context) {
        this(context, null);
    }

    public AdCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clears this view, then builds fresh child views and layout params for the layout methods to
     * arrange. It must run before any layout method, because they read the generated ids of
     * adIconView and rightLayout for their RIGHT_OF and LEFT_OF rules.
     */
    private void initViews(Context context) {
        removeAllViews();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // This plain params object is the fallback. If create or the NativeManager
                    // calls throw, the click still reaches onAdClick with it; if only the report
                    // throws, the fully built params are kept.
                    AdClickParams adClickParams = new AdClickParams();
                    try {
                        // downX, downY, upX and upY are inherited fields.
                        adClickParams = AdClickParams.create(downX, downY, upX, upY, false, ClickArea.AD_AREA)
                                .setJumpResult(NativeManager.getInstance().handlerJump(v))
                                .setArea(NativeManager.getInstance().getArea(v));
                        ClickReporter.report(v, adClickParams);
                    } catch (Throwable e) {
                    }
                    callback.onAdClick(v, adModel, adClickParams);
                }
            }
        });
        // Rounded background with a radius argument of 16 for the whole card; the background
        // layout draws its own rounded frame inside it.
        setBackground(BackgroundFactory.createRounded(getContext(), 16, StringDecoder.decode(new byte[]{}, 227)));
        // Uses a 15 dp corner radius for the 60 dp square icon; FIT_XY stretches any loaded image
        // to fill that square.
        adIconView = new RoundImageView(context, DensityUtils.dip2px(context, 15));
        int adViewWidth = DensityUtils.dip2px(context, 60);
        RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(adViewWidth, adViewWidth);
        int imageViewMarginTopOrBottom = DensityUtils.dip2px(context, 14);
        adViewLayoutParams.leftMargin = DensityUtils.dip2px(context, 15);
        adViewLayoutParams.topMargin = imageViewMarginTopOrBottom;
        adViewLayoutParams.bottomMargin = imageViewMarginTopOrBottom;
        adIconView.setLayoutParams(adViewLayoutParams);
        adIconView.setId(ViewIdGenerator.generateId());
        adIconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Icon taps report as onAdClick, like taps on the card body, and not as onActionClick.
        adIconView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onAdWidgetClick(View clickView, AdClickParams adClickParams) {
                if (callback != null) {
                    callback.onAdClick(clickView, adModel, adClickParams);
                }
            }
        });
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleText.setTextColor(Color.BLACK);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);

        tagIcon = new ImageView(context);
        // An 8 by 9 dp icon placed before the score in the rating row.
        LinearLayout.LayoutParams tagIconLayoutParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 8),
                DensityUtils.dip2px(context, 9)
        );
        tagIconLayoutParams.rightMargin = DensityUtils.dip2px(context, 3);
        tagIcon.setImageDrawable(BitmapLoader.loadDrawable(context, AltStringDecoder.decode(new byte[]{}, 37)));
        tagIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        tagIcon.setLayoutParams(tagIconLayoutParams);

        scoreText = new TextView(context);
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        scoreText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 90)));
        scoreText.setSingleLine();
        scoreText.setIncludeFontPadding(false);

        countText = new TextView(context);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        countText.setTextColor(Color.parseColor(AltStringDecoder.decode(new byte[]{}, 218)));
        countText.setSingleLine();
        countText.setAlpha(0.7f);
        countText.setIncludeFontPadding(false);

        // Placed after the count label in the rating row, 4.3 dp to its right.
        arrowIcon = new ImageView(context);
        arrowIcon.setImageDrawable(BitmapLoader.loadDrawable(context, AltStringDecoder.decode(new byte[]{}, 221)));
        LinearLayout.LayoutParams arrowIconLayoutParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 7.42f),
                DensityUtils.dip2px(context, 7.4f)
        );
        arrowIconLayoutParams.leftMargin = DensityUtils.dip2px(context, 4.3f);
        arrowIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        arrowIcon.setLayoutParams(arrowIconLayoutParams);


        descText = new TextView(context);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descText.setTextColor(Color.BLACK);
        descText.setAlpha(0.5f);
        descText.setSingleLine();
        descText.setEllipsize(TextUtils.TruncateAt.END);

        // sourceText, sizeText and developerText appear only in the download layout; tagIcon,
        // scoreText, countText and arrowIcon appear only in the rating row.
        sourceText = new TextView(context);
        sourceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        sourceText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 14)));
        sourceText.setSingleLine();
        sourceText.setAlpha(0.5f);

        sizeText = new TextView(context);
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        sizeText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 94)));
        sizeText.setSingleLine();
        sizeText.setAlpha(0.5f);

        developerText = new TextView(context);
        developerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        developerText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 21)));
        developerText.setSingleLine();
        developerText.setEllipsize(TextUtils.TruncateAt.END);

        // Holds the action button and, later, any interactive widget. Its id anchors the text
        // column's LEFT_OF rule in every layout. The background and text-only layouts re-add it
        // with WRAP_CONTENT height params, which replace the ones set here.
        rightLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams rightViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        actionButton = new ClickableAdFrame(context);
        RelativeLayout.LayoutParams actionButtonLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        actionButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        actionButton.setLayoutParams(actionButtonLayoutParams);


        rightLayout.setId(ViewIdGenerator.generateId());
        rightViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rightViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rightViewLayoutParams.rightMargin = DensityUtils.dip2px(context, 15);
        rightLayout.setLayoutParams(rightViewLayoutParams);
        rightLayout.addView(actionButton);
        actionButton.setOnAWClickListener(widgetClickListener);
    }

    /**
     * Download layout: the icon on the left, rightLayout on the right, and between them a column
     * with the title, a source and size row, and a developer row that ends in a download button.
     * Texts come from the item's detail; when the detail is missing or the item is a quick app,
     * the source row is hidden and no title is set here.
     */
    private void layoutWithDownload(AdItem2 adItem2) {
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        // The content takes getDefaultWidth by getDefaultHeight; for example, 990 by 270 px on a
        // 1080 px wide screen at density 3.
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());
        LinearLayout textLL = new LinearLayout(context);
        textLL.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams textLLLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLLLayoutParams.leftMargin = DensityUtils.dip2px(context, 10);
        textLLLayoutParams.rightMargin = DensityUtils.dip2px(context, 11);
        textLLLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        textLLLayoutParams.addRule(RelativeLayout.RIGHT_OF, adIconView.getId());
        textLLLayoutParams.addRule(RelativeLayout.LEFT_OF, rightLayout.getId());

        LinearLayout nameSourceLayout = new LinearLayout(context);
        nameSourceLayout.setGravity(Gravity.CENTER_VERTICAL);
        nameSourceLayout.setOrientation(LinearLayout.HORIZONTAL);
        nameSourceLayout.addView(sourceText);
        View line = new View(context);
        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1),
                DensityUtils.dip2px(context, 10));
        lineLayoutParams.leftMargin = DensityUtils.dip2px(context, 7);
        lineLayoutParams.rightMargin = DensityUtils.dip2px(context, 7);
        line.setLayoutParams(lineLayoutParams);
        line.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 33)));
        nameSourceLayout.addView(line);
        nameSourceLayout.addView(sizeText);

        LinearLayout downloadLayout = new LinearLayout(context);
        downloadLayout.setOrientation(LinearLayout.HORIZONTAL);
        downloadLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams developerTextLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 gives the developer name any spare width in the row, while the divider and the
        // button keep weight 0.
        developerTextLayoutParams.weight = 1;
        downloadLayout.addView(developerText, developerTextLayoutParams
        );

        View halfView = new View(context);
        int padding = DensityUtils.dip2px(context, 4);
        LinearLayout.LayoutParams halfViewLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        halfViewLayoutParams.leftMargin = padding;
        halfViewLayoutParams.rightMargin = padding;
        halfViewLayoutParams.weight = 0;
        halfView.setBackgroundColor(Color.parseColor(AltStringDecoder.decode(new byte[]{}, 211)));
        downloadLayout.addView(halfView, halfViewLayoutParams);

        LinearLayout.LayoutParams downBtnLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        downBtnLayoutParams.weight = 0;

        downloadButton = new DownloadButton(getContext());
        downloadButton.setStyle(Color.parseColor(StringDecoder.decode(new byte[]{}, 130)), 9);
        downloadButton.setId(ViewIdGenerator.generateId());

        downloadLayout.addView(downloadButton, downBtnLayoutParams);

        textLL.addView(titleText);
        int textMargin = DensityUtils.dip2px(context, 4);

        LinearLayout.LayoutParams nameSourceLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        nameSourceLayoutParams.topMargin = textMargin;
        textLL.addView(nameSourceLayout, nameSourceLayoutParams);

        LinearLayout.LayoutParams downloadLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        downloadLayoutParams.topMargin = textMargin;
        textLL.addView(downloadLayout, downloadLayoutParams);

        // Binds the whole text column through ClickBinder with widgetClickListener; the previous
        // inherited clickHelper goes in and the returned one replaces it.
        clickHelper = ClickBinder.bind(getContext(), textLL, adItem2,
                clickHelper, widgetClickListener);

        // Children are added after all rules are set; RelativeLayout resolves RIGHT_OF and LEFT_OF
        // by id, so rightLayout can be added last.
        contentLayout.addView(adIconView);
        contentLayout.addView(textLL, textLLLayoutParams);
        contentLayout.addView(rightLayout);

        loadImageInto(adIconView, AdUtils.getImageUrl(adItem2));
        AdDetail adDetail = adItem2.getAdDetail();
        if (adDetail != null) {
            if (adItem2.isQuickAppAd()) {
                nameSourceLayout.setVisibility(GONE);
            } else {
                if (!TextUtils.isEmpty(adDetail.getSourceName())) {
                    String source = adDetail.getSourceName();
                    // The prefixed source is cut to its first 8 characters, prefix included, so
                    // the prefix eats into the room left for the name.
                    String sourceStr = StringDecoder.decode(new byte[]{}, 135) + source;
                    if (sourceStr.length() > 8) {
                        sourceStr = sourceStr.substring(0, 8);
                    }
                    sourceText.setText(sourceStr);
                }
                long appSize = adDetail.getSize();

                // Integer division by 1024, then a floor of 1. A size of 500 gives 0 and is shown
                // as 1, and 3,145,728 gives 3072. A quotient that overflows int to a negative
                // number is also shown as 1.
                int size = (int) (appSize / 1024);
                size = size <= 0 ? 1 : size;
                sizeText.setText(size + StringDecoder.decode(new byte[]{}, 76));
                developerText.setText(adDetail.getDeveloper());
                AdTextHelper.setTitle(getContext(), adItem2, titleText, adDetail.getName());
            }
        } else {
            nameSourceLayout.setVisibility(GONE);
        }
        // layoutStyle is inherited; only this layout binds the download button, since the others
        // never create it.
        downloadButton.bindAd(adItem2, layoutStyle);
        actionButton.resetState();
        actionButton.updateStyle();
        actionButton.setText(adItem2);
    }

    /**
     * Builds the count label for the rating row. A null detail or empty count text returns a fixed
     * fallback string; otherwise the count text gets a suffix appended.
     */
    private String formatSource(AdDetail detail) {
        if (detail == null || TextUtils.isEmpty(detail.getCountText())) {
            return AltStringDecoder.decode(new byte[]{}, 215);
        }
        return detail.getCountText() + StringDecoder.decode(new byte[]{}, 128);
    }

    /**
     * App layout without a download button. It shows the title from the image material, a row of
     * tag icon, score, divider, count label and arrow, and then a description line. The row is
     * hidden for quick app items or a missing detail, but the description is always set.
     */
    private void layoutWithRatingRow(AdItem2 adItem2) {
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());
        LinearLayout textLL = new LinearLayout(context);
        textLL.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams textLLLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLLLayoutParams.leftMargin = DensityUtils.dip2px(context, 10);
        textLLLayoutParams.rightMargin = DensityUtils.dip2px(context, 11);
        textLLLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        textLLLayoutParams.addRule(RelativeLayout.RIGHT_OF, adIconView.getId());
        textLLLayoutParams.addRule(RelativeLayout.LEFT_OF, rightLayout.getId());


        LinearLayout nameSourceLayout = new LinearLayout(context);
        nameSourceLayout.setGravity(Gravity.CENTER_VERTICAL);
        nameSourceLayout.setOrientation(LinearLayout.HORIZONTAL);
        nameSourceLayout.addView(tagIcon);
        nameSourceLayout.addView(scoreText);
        View line = new View(context);
        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1),
                DensityUtils.dip2px(context, 8));
        lineLayoutParams.leftMargin = DensityUtils.dip2px(context, 7);
        lineLayoutParams.rightMargin = DensityUtils.dip2px(context, 7);
        lineLayoutParams.topMargin = DensityUtils.dip2px(context, 0.33f);
        line.setLayoutParams(lineLayoutParams);
        line.setBackgroundColor(Color.parseColor(AltStringDecoder.decode(new byte[]{}, 66)));
        line.setAlpha(0.7f);
        nameSourceLayout.addView(line);
        nameSourceLayout.addView(countText);
        nameSourceLayout.addView(arrowIcon);

        textLL.addView(titleText);
        int textMargin = DensityUtils.dip2px(context, 4);

        LinearLayout.LayoutParams nameSourceLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        nameSourceLayoutParams.topMargin = textMargin;
        textLL.addView(nameSourceLayout, nameSourceLayoutParams);

        // 描述
        LinearLayout.LayoutParams descTextLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        descTextLayoutParams.topMargin = textMargin;
        textLL.addView(descText, descTextLayoutParams);


        clickHelper = ClickBinder.bind(getContext(), textLL, adItem2,
                clickHelper, widgetClickListener);

        contentLayout.addView(adIconView);
        contentLayout.addView(textLL, textLLLayoutParams);
        contentLayout.addView(rightLayout);
        loadImageInto(adIconView, AdUtils.getImageUrl(adItem2));
        ImageMaterial material = adItem2.getImageMaterial();
        if (material != null) {
            AdTextHelper.setTitle(getContext(),
                    adItem2,
                    titleText,
                    material.getTitle());
        }
        AdDetail adDetail = adItem2.getAdDetail();
        if (adDetail != null) {
            if (adItem2.isQuickAppAd()) {
                nameSourceLayout.setVisibility(GONE);
            } else {
                // The score is shown in its raw String.valueOf form, with no rounding or
                // formatting.
                scoreText.setText(String.valueOf(adDetail.getScore()));
                countText.setText(formatSource(adDetail));
            }
        } else {
            nameSourceLayout.setVisibility(GONE);
        }
        // getDescription is inherited; its result fills the single-line, end-ellipsized
        // description.
        descText.setText(getDescription(adItem2));
        actionButton.resetState();
        actionButton.updateStyle();
        actionButton.setText(adItem2);
    }

    /**
     * Image layout: a rounded frame fills the default size and holds a 52 dp content strip centred
     * vertically. The strip has a white, bold, shadowed title and description on the left and
     * rightLayout on the right. The first image URL is only looked up in FileCache; if that bitmap
     * is not cached, the strip gets no image background.
     */
    private void layoutWithBackground(AdItem2 adItem2) {
        Context context = getContext();
        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(getDefaultWidth(), getDefaultHeight());

        frameLayout.setBackground(BackgroundFactory.createRounded(context, 16, StringDecoder.decode(new byte[]{}, 130)));
        addView(frameLayout, frameLayoutParams);
        contentLayout = new RelativeLayout(context);
        LinearLayout textLL = new LinearLayout(context);
        textLL.setOrientation(LinearLayout.VERTICAL);

        // These style changes act on the views made by the latest initViews, so they last only for
        // this render.
        titleText.setTextColor(Color.WHITE);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);

        titleText.setShadowLayer(4, 0, 4, Color.parseColor(AltStringDecoder.decode(new byte[]{}, 165)));

        descText.setTextColor(Color.WHITE);
        descText.setTypeface(Typeface.DEFAULT_BOLD);

        descText.setShadowLayer(4, 0, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, 240)));
        // initViews gave descText an alpha of 0.5; full opacity is restored for the white text.
        descText.setAlpha(1);

        textLL.addView(titleText);
        textLL.addView(descText);

        RelativeLayout.LayoutParams textLLLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A 24 dp left margin and 27 dp top and bottom margins, written as doubled values.
        textLLLayoutParams.leftMargin = DensityUtils.dip2px(context, 12 * 2);
        float verticalMargin = DensityUtils.dip2px(context, 13.5f * 2);
        textLLLayoutParams.topMargin = (int) verticalMargin;
        textLLLayoutParams.bottomMargin = (int) verticalMargin;
        textLLLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        textLLLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        textLLLayoutParams.addRule(RelativeLayout.LEFT_OF, rightLayout.getId());


        contentLayout.addView(textLL, textLLLayoutParams);

        // These new params replace the MATCH_PARENT height that initViews gave rightLayout, so the
        // button area wraps its content here.
        RelativeLayout.LayoutParams rightViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rightViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rightViewLayoutParams.rightMargin = DensityUtils.dip2px(context, 7.5f * 2);

        contentLayout.addView(rightLayout, rightViewLayoutParams);
        actionButton.resetState();
        actionButton.updateStyle();
        actionButton.setText(adItem2);
        ImageMaterial material = adItem2.getImageMaterial();

        if (material != null) {
            AdTextHelper.setTitle(getContext(),
                    adItem2,
                    titleText,
                    material.getTitle());
            List<String> urlList = material.getUrls();
            if (urlList != null && !urlList.isEmpty()) {
                String url = urlList.get(0);
                Bitmap bitmap = FileCache.getInstance().getBitmap(url);
                if (bitmap != null) {
                    // The cached bitmap is set unblurred first. A copy scaled to the default size
                    // then goes to BitmapUtils.blur with a callback that holds this view, the
                    // context and the scaled bitmap.
                    contentLayout.setBackground(new BitmapDrawable(bitmap));
                    bitmap = BitmapUtils.scale(bitmap, getDefaultWidth(), getDefaultHeight());
                    BitmapUtils.blur(bitmap, 1, 50, new BackgroundBlurCallback(this, context, bitmap));
                }
            }
        }
        descText.setText(getDescription(adItem2));
        // A 26 * 2 = 52 dp strip, centred vertically in the 90 dp frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getDefaultWidth(), DensityUtils.dip2px(context, 26 * 2));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        frameLayout.addView(contentLayout, layoutParams);
        // Here the whole frame is bound as the clickable area, not just the text column.
        clickHelper = ClickBinder.bind(getContext(), frameLayout, adItem2,
                clickHelper, widgetClickListener);
    }

    /**
     * Layout for non-app items with no image URLs: title and description on the left, rightLayout
     * on the right. It uses the same margins as the background layout, but keeps default text
     * styling and has no frame or image.
     */
    private void layoutTextOnly(AdItem2 adItem2) {
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());
        LinearLayout textLL = new LinearLayout(context);
        textLL.setOrientation(LinearLayout.VERTICAL);

        textLL.addView(titleText);
        textLL.addView(descText);
        clickHelper = ClickBinder.bind(getContext(), textLL, adItem2,
                clickHelper, widgetClickListener);

        RelativeLayout.LayoutParams textLLLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLLLayoutParams.leftMargin = DensityUtils.dip2px(context, 12 * 2);
        float verticalMargin = DensityUtils.dip2px(context, 13.5f * 2);
        textLLLayoutParams.topMargin = (int) verticalMargin;
        textLLLayoutParams.bottomMargin = (int) verticalMargin;
        textLLLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        textLLLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        textLLLayoutParams.addRule(RelativeLayout.LEFT_OF, rightLayout.getId());

        contentLayout.addView(textLL, textLLLayoutParams);
        RelativeLayout.LayoutParams rightViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rightViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rightViewLayoutParams.rightMargin = DensityUtils.dip2px(context, 15);
        contentLayout.addView(rightLayout, rightViewLayoutParams);
        ImageMaterial material = adItem2.getImageMaterial();
        if (material != null) {
            AdTextHelper.setTitle(getContext(),
                    adItem2,
                    titleText,
                    material.getTitle());
        }
        descText.setText(getDescription(adItem2));

        actionButton.resetState();
        actionButton.updateStyle();
        actionButton.setText(adItem2);
    }

    /**
     * Adds an optional interactive widget to rightLayout. With no widget, nothing changes. With
     * one, the action button is bound with style 1 whether or not the widget is valid. Only a
     * valid widget clears the button's listener, so that widget clicks reach widgetClickListener
     * and button clicks no longer do.
     */
    private void bindInteractiveWidget(AdItem2 adItem2) {
        WidgetData widgetData = adItem2.getInteractWidget();
        if (widgetData == null) {
            return;
        }

        // Removes a widget already held by rightLayout before a new one is added.
        if (interactiveView != null) {
            rightLayout.removeView(interactiveView);
        }
        actionButton.bindAd(adItem2, 1);
        // 设置广告
        if (widgetData.isValid()) {
            interactiveView = new ClickableContainerView(getContext());
            // 不需要action
            actionButton.setOnAWClickListener(null);
            // widget监听
            interactiveView.setOnADWidgetClickListener(widgetClickListener);
            interactiveView.setDataToView(widgetData);
            rightLayout.addView(interactiveView);
        }
    }

    /**
     * Adds a 16 dp close icon in a wrapper placed 8 dp from the left and 2.33 dp from the top of
     * the card. It must run before bindCloseWidget, which resizes closeIcon and adds to
     * closeLayout.
     */
    private void initCloseButton() {
        closeLayout = new RelativeLayout(getContext());
        closeIcon = new ImageView(getContext());
        FrameLayout.LayoutParams size = new FrameLayout.LayoutParams(DensityUtils.dip2px(getContext(), 16), DensityUtils.dip2px(getContext(), 16));
        closeIcon.setLayoutParams(size);
        closeIcon.setImageDrawable(BitmapLoader.loadDrawable(getContext(), AltStringDecoder.decode(new byte[]{}, 229)));
        closeIcon.setOnClickListener(clickListener);
        FrameLayout.LayoutParams closeLayoutParams = new FrameLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        closeLayoutParams.leftMargin = DensityUtils.dip2px(getContext(), 8.0f);
        closeLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 2.33f);
        // closeIcon's FrameLayout params are not RelativeLayout params, so RelativeLayout converts
        // them when the icon is added; the conversion is what lets the instanceof check in
        // bindCloseWidget pass.
        closeLayout.addView(closeIcon);
        addView(closeLayout, closeLayoutParams);
    }

    /**
     * Applies the optional close widget. Its width and height, each defaulting to 16 dp, resize
     * closeIcon and centre it in closeLayout. A valid widget also takes the close click from the
     * icon and is added on top of it; an invalid one is created but never added.
     */
    private void bindCloseWidget(AdItem2 adItem2) {
        WidgetData widgetData = adItem2.getCloseWidget();
        if (widgetData == null) {
            return;
        }
        closeAdView = new AdCloseView(getContext());
        ViewGroup.LayoutParams layoutParams = closeIcon.getLayoutParams();
        closeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) layoutParams;
            rl.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            rl.width = widgetData.getWidth(getContext(), 16f);
            rl.height = widgetData.getHeight(getContext(), 16f);
            closeIcon.setLayoutParams(rl);
        }
        // 设置广告
        if (widgetData.isValid()) {
            // Clearing the icon's listener leaves closeAdView as the only view that reports
            // onCloseClick.
            closeIcon.setOnClickListener(null);
            closeAdView.setDataToView(widgetData);
            closeAdView.setOnClickListener(clickListener);
            closeLayout.addView(closeAdView);
        }
    }

    @Override
    public void renderAd(AdItem2 adItem2, int width) {
        this.adModel = adItem2;
        // initViews removes all children first, so calling renderAd again replaces the previous
        // card instead of stacking a second one.
        initViews(getContext());
        if (adItem2.isAppAd() || adItem2.isStoreAd() || adItem2.isQuickAppAd()) {
            if (AdTypes.isDownloadAd(adItem2)) {
                layoutWithDownload(adItem2);
            }else {
                layoutWithRatingRow(adItem2);
            }
        } else {
            ImageMaterial material = adItem2.getImageMaterial();
            boolean textOnly = false;
            // A missing material, a null URL list and an empty list each lead to the text-only
            // layout.
            if (material == null ||
                    material.getUrls() == null ||
                    material.getUrls().size() <= 0) {
                textOnly = true;
            }
            if (textOnly) {
                layoutTextOnly(adItem2);
            } else {
                layoutWithBackground(adItem2);
            }
        }
        // 初始化关闭按钮
        initCloseButton();
        // 绑定交互区
        bindInteractiveWidget(adItem2);
        // 绑定关闭区域的widget
        bindCloseWidget(adItem2);
        // The inherited pendingImage is cleared once the card is built, and then this view is
        // registered with the item.
        pendingImage = null;
        registerAdView(this, adItem2);
    }

    @Override
    public int getDefaultHeight() {
        // 90 dp; for example, 270 px at density 3.
        return DensityUtils.dip2px(getContext(), 90);
    }

    @Override
    public int getDefaultWidth() {
        // The card width is the smaller of 360 dp and the display's shorter side, less 15 dp on
        // each side. At density 2 on a 720 by 1280 display, min(720, 720) minus 60 gives 660 px.
        int realWidth = Math.min(DensityUtils.dip2px(getContext(), 360), Math.min(ScreenUtils.getDisplayWidth(), ScreenUtils.getDisplayHeight()));
        realWidth = realWidth - DensityUtils.dip2px(getContext(), 15) * 2;
        return realWidth;
    }

    /**
     * Returns a same-sized ARGB_4444 copy with rounded corners. The canvas is cleared to
     * transparent, an anti-aliased round rectangle of the given radius is drawn as a mask, and the
     * source is drawn with SRC_IN so only pixels inside the mask remain. The input bitmap itself
     * is not drawn on.
     */
    private Bitmap roundCorners(Bitmap bitmap, float radios) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, radios, radios, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rectF, paint);

        return output;
    }

    /**
     * Both loader callbacks post to this view, so the target is updated on the UI thread. A still
     * image sets the bitmap; a GIF sets the overlay colour first and then the data.
     */
    private void loadImageInto(final RoundGifView target, final String url) {
        ImageLoader.getInstance().load(url, new ImageLoadCallback() {
            @Override
            public void onImageLoaded(String key, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (target != null) {
                            target.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onGifLoaded(String key, final byte[] bytes, final File file) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (target != null) {
                            target.setGifRoundWithOverlayColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 139)));
                            target.setGifData(bytes, file);
                        }
                    }
                });
            }
        });
    }

    @Override
    public String getAdAreaCover() {
        // Measures cover for the parent container rather than for this card.
        return ViewTreeHelper.getOverlayDescription((ViewGroup) getParent());
    }

    @Override
    public String getCloseAreaCover() {
        // Close metrics always use closeIcon, even when a valid close widget is drawn over it.
        return ViewTreeHelper.getOverlayDescription(closeIcon);
    }

    @Override
    public String getAdAlpha() {
        return ViewTreeHelper.describeVisibleChain(this);
    }

    @Override
    public String getCloseCoordinate() {
        return ViewTreeHelper.getBoundsString(closeIcon);
    }

    @Override
    public String getBtnCoordinate() {
        // Button metrics always use actionButton, even when an interactive widget handles the
        // click.
        return ViewTreeHelper.getBoundsString(actionButton);
    }

    @Override
    public String getAdCoordinate() {
        // Returns an empty string when the parent is missing or is not a ViewGroup.
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            return ViewTreeHelper.getBoundsString((ViewGroup) parent);
        }
        return "";
    }

    @Override
    public int getCloseAlpha() {
        return ViewTreeHelper.getAlphaPercent(closeIcon);
    }

    @Override
    public String getBtnAlpha() {
        // Gives the same percent that getCloseAlpha would compute, but as a decimal string instead
        // of an int.
        return String.valueOf(ViewTreeHelper.getAlphaPercent(actionButton));
    }

}
