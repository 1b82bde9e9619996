/*
 * An immutable set of view resource ids describing a native ad layout, plus the view that receives
 * clicks. Callers create a Builder with the click view, chain setters for each id, then call
 * build(). The constructor copies every builder field once, through the builder's static getters.
 * Ids that are never set stay 0.
 */
package com.ads.nativead.render;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

public class AdViewParams {

    /**
     * Always 0, because the Builder constructor fixes it and offers no setter.
     */
    public final int flags;

    public final int titleViewId;

    public final int descViewId;

    public final int iconViewId;

    public final int callToActionViewId;

    public final int mediaViewId;

    public final int logoViewId;

    public final int adChoicesViewId;

    /**
     * 展示View
     */
    public View clickView;

    /**
     * Reads the builder's values at construction time, so later changes to the builder do not
     * alter this object. Only clickView can still be reassigned, because it is not final.
     */
    public AdViewParams(@NonNull Builder builder) {
        this.flags =Builder.getFlags(builder);
        this.titleViewId = Builder.getTitleViewId(builder);
        this.descViewId = Builder.getDescViewId(builder);
        this.iconViewId = Builder.getIconViewId(builder);
        this.callToActionViewId = Builder.getCallToActionViewId(builder);
        this.mediaViewId = Builder.getMediaViewId(builder);
        this.logoViewId = Builder.getLogoViewId(builder);
        this.adChoicesViewId = Builder.getAdChoicesViewId(builder);
        this.clickView = Builder.getClickView(builder);
    }

    public View getClickView() {
        return this.clickView;
    }

    /**
     * Collects ids before build(). The same builder can be built more than once, and each build
     * gives an independent snapshot.
     */
    public static final class Builder {
        public final int flags;
        public int titleViewId;
        public int descViewId ;
        public int iconViewId;
        public int callToActionViewId;
        public int mediaViewId;
        public int logoViewId;
        /**
         * There is no setter for this id. It can only be set by assigning this public field before
         * build(); otherwise it stays 0.
         */
        public int adChoicesViewId ;

        /**
         * 展示View
         */
        public View clickView;


        /**
         * The click view is stored exactly as given, including null.
         */
        public Builder(View clickView) {
            Collections.emptyMap();
            this.flags = 0;
            this.clickView =  clickView;
        }

        /**
         * These static accessors read one builder's fields; the AdViewParams constructor uses them
         * to copy each value.
         */
        public static int getDescViewId(Builder builder) {
            return builder.descViewId;
        }

        public static int getFlags(Builder builder) {
            return builder.flags;
        }

        public static int getIconViewId(Builder builder) {
            return builder.iconViewId;
        }

        public static int getTitleViewId(Builder builder) {
            return builder.titleViewId;
        }

        public static int getCallToActionViewId(Builder builder) {
            return builder.callToActionViewId;
        }

        public static int getMediaViewId(Builder builder) {
            return builder.mediaViewId;
        }

        public static int getLogoViewId(Builder builder) {
            return builder.logoViewId;
        }


        public static View getClickView(Builder builder) {
            return builder.clickView;
        }

        public static int getAdChoicesViewId(Builder builder) {
            return builder.adChoicesViewId;
        }

        /**
         * Each setter returns this builder so calls can be chained, e.g. new
         * Builder(v).setTitleViewId(a).setIconViewId(b).build().
         */
        @NonNull
        public final Builder setCallToActionViewId(int i) {
            this.callToActionViewId = i;
            return this;
        }

        @NonNull
        public final Builder setDescViewId(int i) {
            this.descViewId = i;
            return this;
        }

        @NonNull
        public final Builder setIconViewId(int i) {
            this.iconViewId = i;
            return this;
        }

        @NonNull
        public final Builder setLogoViewId(int i) {
            this.logoViewId = i;
            return this;
        }

        @NonNull
        public final Builder setMediaViewId(int i) {
            this.mediaViewId = i;
            return this;
        }


        /**
         * Creates a new AdViewParams on each call, so setters applied afterwards do not reach the
         * returned object.
         */
        @NonNull
        public final AdViewParams build() {
            return new AdViewParams(this);
        }

        @NonNull
        public final Builder setTitleViewId(int i) {
            this.titleViewId = i;
            return this;
        }
    }
}
