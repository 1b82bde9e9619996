/*
 * Feeds the feedback dialog's list and draws each reason as one of three row layouts built in
 * code. setItems picks plain mode for the top menu or title mode for a sub-menu. getItemViewType
 * then sorts each row, and getView builds or reuses the matching layout. Text is bound through a
 * ViewHolder kept in the row's tag. setDislikeSubmitted turns off clicks on every row.
 */
package com.vivo.ad.feedback;

import strings.AlternateStringDecoder;
import strings.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdGenerator;

import java.util.ArrayList;

public class DislikeItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced in place by setItems and setTitleItems; a null or empty list leaves it as it was.
     */
    private ArrayList<AdItem> items = new ArrayList<>();
    /**
     * True while a sub-menu is shown; it makes every row type 1, whatever its sub-items or
     * description.
     */
    private boolean titleMode = false;
    /**
     * While true, isEnabled returns false for every row.
     */
    private boolean dislikeSubmitted = false;

    public DislikeItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AdItem getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException from ArrayList.get.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The four types 0 to 3 match getItemViewType, so ListView recycles a row only into the
        // same layout kind.
        return 4;
    }

    /**
     * Null or empty input is ignored, and the previous rows and mode stay.
     */
    public void setTitleItems(ArrayList<AdItem> newItems) {
        if (newItems != null && newItems.size() > 0) {
            titleMode = true;
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    // 1: title-only mode, 3: item with sub-items, 2: item with description, 0: plain item
    @Override
    public int getItemViewType(int position) {
        // Order matters: title mode wins over sub-items, and sub-items win over a description, so
        // an item with both is a group row.
        AdItem item = getItem(position);
        if (titleMode) {
            return 1;
        } else if (item.getSubItems() != null && item.getSubItems().size() > 0) {
            return 3;
        } else if (!TextUtils.isEmpty(item.getDescription())) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        // Types 0 and 1 share the title layout, whose padding depends on titleMode.
        if (getItemViewType(position) == 3) {
            itemView = createGroupItemView(position, convertView);
        } else if (getItemViewType(position) == 2) {
            itemView = createTextItemView(position, convertView);
        } else {
            itemView = createTitleItemView(position, convertView);
        }
        // Each layout stores a ViewHolder with a divider, so this cast and the divider access hold
        // for every type.
        ViewHolder holder = (ViewHolder) itemView.getTag();
        // The last row has no divider below it
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return itemView;
    }

    /** Shows the reasons of menu {@code level}: the top menu (0) as plain rows, a sub-menu as title rows. */
    public void setItems(ArrayList<AdItem> newItems, int level) {
        if (level > 0) {
            setTitleItems(newItems);
        } else {
            setItems(newItems);
        }
    }

    /** After a dislike was sent, the reasons can't be chosen again. */
    public void setDislikeSubmitted(boolean submitted) {
        dislikeSubmitted = submitted;
        notifyDataSetChanged();
    }

    /**
     * ListView delivers no clicks on disabled rows, so this blocks selection once a dislike is
     * submitted.
     */
    @Override
    public boolean isEnabled(int position) {
        return !dislikeSubmitted;
    }

    /**
     * Null or empty input is ignored; a non-empty top-level list always leaves title mode.
     */
    public void setItems(ArrayList<AdItem> newItems) {
        if (newItems != null && newItems.size() > 0) {
            titleMode = false;
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Vertical row with a single-line title, a smaller subtitle taken from the description, and a
     * 0.5dp divider. A recycled view only has its texts rebound.
     */
    private View createTextItemView(int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setPadding(DensityUtils.dp2px(context, 20.33f), 0,
                    DensityUtils.dp2px(context, 20.33f), 0);

            TextView titleTextView = new TextView(context);
            titleTextView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 218)));
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleTextView.setEllipsize(TextUtils.TruncateAt.END);
            titleTextView.setSingleLine();
            titleTextView.setPadding(0, DensityUtils.dp2px(context, 10.33f), 0, 0);
            linearLayout.addView(titleTextView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView subtitleTextView = new TextView(context);
            subtitleTextView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 37)));
            subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitleTextView.setSingleLine();
            subtitleTextView.setEllipsize(TextUtils.TruncateAt.END);
            subtitleTextView.setPadding(0, DensityUtils.dp2px(context, 2.33f), 0,
                    DensityUtils.dp2px(context, 9.33f));
            linearLayout.addView(subtitleTextView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            ImageView dividerView = new ImageView(context);
            dividerView.setBackgroundColor(Color.parseColor(AlternateStringDecoder.decode(new byte[]{}, 82)));

            linearLayout.addView(dividerView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(context, 0.5f)));
            holder = new ViewHolder();
            holder.titleView = titleTextView;
            holder.subtitleView = subtitleTextView;
            holder.divider = dividerView;
            linearLayout.setTag(holder);
            convertView = linearLayout;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdItem item = getItem(position);
        holder.titleView.setText(item.getTitle());
        holder.subtitleView.setText(item.getDescription());
        return convertView;
    }

    /**
     * Row for an item with sub-items: the title and subtitle sit to the left of an arrow icon
     * aligned to the right.
     */
    private View createGroupItemView(int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            RelativeLayout relativeLayout = new RelativeLayout(context);
            relativeLayout.setPadding(DensityUtils.dp2px(context, 20.33f), 0,
                    DensityUtils.dp2px(context, 20.33f), 0);

            ImageView arrowImage = new ImageView(context);
            arrowImage.setId(ViewIdGenerator.generateId());
            arrowImage.setImageDrawable(BitmapLoader.loadDrawable(context, AlternateStringDecoder.decode(new byte[]{}, 223)));

            RelativeLayout.LayoutParams arrowImageParams = new RelativeLayout.LayoutParams(
                    DensityUtils.dp2px(context, 7.67f),
                    DensityUtils.dp2px(context, 13.27f));
            arrowImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The arrow margins set the row height. The divider is placed BELOW the arrow, whose
            // bottom margin counts, so it starts 25.67 + 13.27 + 29.73 = 68.67dp from the row top.
            arrowImageParams.topMargin = DensityUtils.dp2px(context, 25.67f);
            arrowImageParams.bottomMargin = DensityUtils.dp2px(context, 29.73f);
            arrowImageParams.leftMargin = DensityUtils.dp2px(context, 20.53f);
            relativeLayout.addView(arrowImage, arrowImageParams);

            TextView titleTextView = new TextView(context);
            titleTextView.setId(ViewIdGenerator.generateId());
            titleTextView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 210)));
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleTextView.setEllipsize(TextUtils.TruncateAt.END);
            titleTextView.setSingleLine();
            titleTextView.setPadding(0, DensityUtils.dp2px(context, 14f), 0, 0);

            RelativeLayout.LayoutParams titleTextViewParams = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titleTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Placing the title LEFT_OF the arrow keeps long titles from running under it, and the
            // end ellipsis trims them.
            titleTextViewParams.addRule(RelativeLayout.LEFT_OF, arrowImage.getId());
            relativeLayout.addView(titleTextView, titleTextViewParams);

            TextView subtitleTextView = new TextView(context);
            subtitleTextView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 117)));
            subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitleTextView.setSingleLine();
            subtitleTextView.setEllipsize(TextUtils.TruncateAt.END);
            subtitleTextView.setPadding(0, DensityUtils.dp2px(context, 2.33f), 0, DensityUtils.dp2px(context, 14.67f));


            RelativeLayout.LayoutParams subtitleTextViewParams = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            subtitleTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            subtitleTextViewParams.addRule(RelativeLayout.LEFT_OF, arrowImage.getId());
            subtitleTextViewParams.addRule(RelativeLayout.BELOW, titleTextView.getId());

            relativeLayout.addView(subtitleTextView, subtitleTextViewParams);

            ImageView dividerImage = new ImageView(context);
            dividerImage.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 195)));

            RelativeLayout.LayoutParams dividerImageParams = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(context, 0.5f));
            dividerImageParams.addRule(RelativeLayout.BELOW, arrowImage.getId());
            relativeLayout.addView(dividerImage, dividerImageParams);

            holder = new ViewHolder();
            holder.titleView = titleTextView;
            holder.subtitleView = subtitleTextView;
            holder.divider = dividerImage;
            relativeLayout.setTag(holder);
            convertView = relativeLayout;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdItem item = getItem(position);
        holder.titleView.setText(item.getTitle());
        holder.subtitleView.setText(item.getDescription());
        return convertView;
    }

    /**
     * Single title with a divider, used for types 0 and 1. The holder's subtitleView stays null
     * for these rows.
     */
    private View createTitleItemView(int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setPadding(DensityUtils.dp2px(context, 20.33f), 0,
                    DensityUtils.dp2px(context, 20.33f), 0);

            TextView titleTextView = new TextView(context);
            titleTextView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 250)));
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleTextView.setSingleLine();
            titleTextView.setGravity(Gravity.LEFT);
            titleTextView.setEllipsize(TextUtils.TruncateAt.END);
            linearLayout.addView(titleTextView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            ImageView dividerView = new ImageView(context);
            dividerView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 251)));

            linearLayout.addView(dividerView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(context, 0.5f)));
            holder = new ViewHolder();
            holder.titleView = titleTextView;
            holder.divider = dividerView;
            linearLayout.setTag(holder);
            convertView = linearLayout;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdItem item = getItem(position);
        holder.titleView.setText(item.getTitle());
        // Padding is set again on each bind because it depends on the current mode: 14.33dp above
        // and below in title mode, otherwise 19.33dp above and 20.33dp below.
        if (titleMode) {
            holder.titleView.setPadding(0, DensityUtils.dp2px(context, 14.33f), 0,
                    DensityUtils.dp2px(context, 14.33f));
        } else {
            holder.titleView.setPadding(0, DensityUtils.dp2px(context, 19.33f), 0,
                    DensityUtils.dp2px(context, 20.33f));
        }
        return convertView;
    }

    /**
     * Caches a row's child views so recycled rows skip view lookups; subtitleView is null for
     * title rows.
     */
    public static class ViewHolder {
        TextView titleView;
        ImageView divider;
        TextView subtitleView;
    }
}
