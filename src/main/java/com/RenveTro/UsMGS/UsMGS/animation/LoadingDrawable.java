/*
 * Draws a loading screen: a black fill, the given text placed near the screen centre, and three
 * white dots to its right that bob up and down. Each dot's vertical centre is driven by its own
 * ObjectAnimator through a custom Property whose setter writes into the matching Dot. Every
 * animation frame calls invalidateSelf, so draw repaints with the new positions. The constructor
 * measures the text first because dot positions and animation ranges are computed from textWidth,
 * textHeight, baseX and baseY. A bounds change ends the animators and restarts them 100 ms apart,
 * so the dots move out of step.
 */
package com.RenveTro.UsMGS.UsMGS.animation;

import app.strings2.StringDecoder;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Property;
import android.view.animation.CycleInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.RenveTro.UsMGS.UsMGS.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class LoadingDrawable extends Drawable implements Animatable {
    private Paint textPaint;
    private Paint circlePaint;
    private String text;
    private int textWidth;
    private int textHeight;
    private int dotRadius = 8; // 初始半径
    private int dotSpacing = 30; // 小球间距
    private static final long ANIMATION_DURATION = 800; // 动画持续时间
    /**
     * One animator per dot, in the same order as dots and offsetProperties; index i in each list
     * refers to the same dot.
     */
    private List<ValueAnimator> animators;
    private List<Property<LoadingDrawable, Integer>> offsetProperties;
    private List<Dot> dots; // 小球范围

    /**
     * Text origin used by draw: baseX is the left edge and baseY the text baseline, both screen
     * coordinates fixed at construction rather than taken from the drawable's bounds.
     */
    private int baseX;
    private int baseY;

    /**
     * Order matters: initTextPaint fills the size and base fields that initDots and initAnimators
     * read, and with the calls swapped those fields would still be 0.
     */
    public LoadingDrawable(Context context, String text) {
        this.text = text;

        initTextPaint(context);
        initDots();
        initAnimators();

    }

    private void initDots() {
        dots = new ArrayList<>();

        // Dots start on the text baseline, spaced dotSpacing apart past the text's right end;
        // baseX 340 and textWidth 300 give x = 670, 700 and 730.
        dots.add(new Dot(baseX + textWidth + dotSpacing , baseY, dotRadius));
        dots.add(new Dot(baseX + textWidth + dotSpacing * 2, baseY, dotRadius));
        dots.add(new Dot(baseX + textWidth + dotSpacing * 3, baseY, dotRadius));


        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setAntiAlias(false);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void initAnimators() {
        offsetProperties = new ArrayList<>();
        offsetProperties.add(createDotProperty(0));
        offsetProperties.add(createDotProperty(1));
        offsetProperties.add(createDotProperty(2));

        animators = new ArrayList<>();

        // The range uses integer division: textHeight 52 gives 52/10 = 5, so the values are baseY
        // - 25 and baseY - 15. CycleInterpolator(1) runs one sine cycle from -1 to 1, so the dot
        // also swings past the start to baseY - 35 and is back at baseY - 25 when each repeat
        // ends.
        animators.add(createAnimator(PropertyValuesHolder.ofInt(offsetProperties.get(0), baseY - textHeight / 10 * 5, baseY - textHeight / 10 * 3)));
        animators.add(createAnimator(PropertyValuesHolder.ofInt(offsetProperties.get(1), baseY - textHeight / 10 * (5), baseY - textHeight / 10 * 3)));
        animators.add(createAnimator(PropertyValuesHolder.ofInt(offsetProperties.get(2), baseY - textHeight / 10 * (5), baseY - textHeight / 10 * 3)));
    }

    private void initTextPaint(Context context) {
        // 初始化文字画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(70); // 设置字体大小
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(7);
        textPaint.setStrokeCap(Paint.Cap.ROUND); // 设置为圆形
        measureText(context);
    }

    private void measureText(Context context) {
        // 计算文字宽度
        Rect textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        textWidth = textBounds.width();
        textHeight = textBounds.height();
        // Centres the measured text horizontally, then shifts it 50 px left to leave room for the
        // dots; a 1080 px wide screen and textWidth 300 give 540 - 150 - 50 = 340.
        baseX = ScreenUtils.getScreenWidth(context) / 2 - textWidth / 2 - 50;
        baseY = ScreenUtils.getScreenHeight(context) / 2 - textHeight / 2;
    }

    /**
     * Getter side of each dot Property; the result is 0 for every index.
     */
    private int startDot(int index) {
        if (dots!=null&&dots.size()>index){
            Dot dot = dots.get(index);
            dot.getCenterY();
        }
        return 0;

    }


    /**
     * Setter side of each dot Property: the animated value is stored as the dot's centerY, and an
     * index past the end of the list is ignored.
     */
    private void setDotX(int x,int index) {
        if (dots!=null&&dots.size()>index){
            Dot dot = dots.get(index);
            dot.setCenterY(x);
        }
    }

    /**
     * Builds an endlessly repeating 800 ms animator that targets this drawable and repaints it on
     * every frame.
     */
    private ObjectAnimator createAnimator(PropertyValuesHolder propertyValuesHolder) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(this, propertyValuesHolder);
        objectAnimator.setDuration(ANIMATION_DURATION);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidateSelf();
            }
        });
        objectAnimator.setInterpolator(new CycleInterpolator(1));
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        start();
        return objectAnimator;
    }

    /**
     * Starts animator i after i * 100 ms on the main thread, so the three dots begin at 0, 100 and
     * 200 ms and stay out of phase.
     */
    private void startStaggered() {
        if (animators != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            for (int i = 0; i < animators.size(); i++) {
                int index = i;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animators.get(index).start();
                    }
                }, 100 * i);
            }
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // 绘制背景

        canvas.drawColor(Color.BLACK);
        // 绘制文字
        canvas.drawText(text, baseX, baseY, textPaint);
        for (Dot dot : dots) {
            canvas.drawCircle(dot.getCenterX(), dot.getCenterY(), dot.getRadius(), circlePaint);
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Any bounds change ends the animators and then restarts them in staggered order.
        if (isRunning()) {
            stop();
        }
        startStaggered();
    }


    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(255);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
    }

    @SuppressLint("WrongConstant")
    @Override
    public int getOpacity() {
        return 1;
    }

    @Override
    public void start() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                animator.start();
            }
        }
    }

    @Override
    public void stop() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                animator.end();
            }
        }
    }

    @Override
    public boolean isRunning() {
        return animators != null && animators.get(0).isRunning();
    }

    /**
     * Each Property captures its dot index and forwards get and set through the static helpers to
     * startDot and setDotX; ObjectAnimator calls the Property object directly, so no setter is
     * looked up by its name.
     */
    private Property<LoadingDrawable, Integer> createDotProperty(final int index) {
        return new Property<LoadingDrawable, Integer>(Integer.class, StringDecoder.decrypt2(new byte[]{},18)) {
            @Override
            public Integer get(LoadingDrawable object) {
                return getDotStart(object, index);
            }

            @Override
            public void set(LoadingDrawable object, Integer value) {
                setDotValue(object, value, index);
            }
        };
    }


    /**
     * Returns the drawable's own list, so changes a caller makes to it affect start, stop and
     * isRunning.
     */
    public static List getAnimators(LoadingDrawable loadingDrawable) {
        return loadingDrawable.animators;
    }

    public static int getDotStart(LoadingDrawable loadingDrawable, int index) {
        return loadingDrawable.startDot(index);
    }

    public static void setDotValue(LoadingDrawable loadingDrawable, int value, int index) {
        loadingDrawable.setDotX(value, index);
    }

    /**
     * Inner class holding one dot's centre and radius; the animators change only centerY.
     */
    public class Dot {
        private int radius; // 半径

        private int centerX, centerY; // 圆心坐标

        public Dot(int centerX, int centerY, int radius) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
        }

        public void setX(int x) {
            this.centerX = x;
        }

        public int getRadius() {
            return radius;
        }

        public int getCenterY() {
            return centerY;
        }

        public void setCenterY(int centerY) {
            this.centerY = centerY;
        }

        public int getCenterX() {
            return centerX;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }
    }
}
