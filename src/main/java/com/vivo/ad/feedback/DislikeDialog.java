/*
 * Shows a rounded white dialog that lists an ad's feedback reasons and lets the user step into
 * sub-menus before choosing one. List clicks go through the static helpers. A row with sub-items
 * goes to pushItems, which stacks the sub-menu and adds a back header. Any other row goes to
 * handleItemSelected, which reports the choice, notifies the listener and closes the dialog. The
 * back arrow and each show() call run popLevel, which unwinds navStack one level or restores the
 * model's top-level items. Builder wires everything and runs init before show, because popLevel
 * reads the model.
 */
package com.vivo.ad.feedback;

import strings.AlternateStringDecoder;
import strings.StringDecoder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdDialog;
import com.vivo.mobilead.listener.DismissListenerWrapper;
import com.vivo.mobilead.listener.ShowListenerWrapper;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ErrorReporter;
import com.vivo.mobilead.util.ViewIdGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DislikeDialog extends Dialog {
    /**
     * When true, setupViews clears the window's dim-behind flag; the constructor assigns it before
     * calling setupViews, so the order there matters.
     */
    private boolean noDim = false;
    private OnDislikeListener listener;
    private Context context;
    private AdItem2 model;
    private String posId;
    /**
     * Passed to the listener with each choice; while no sub-menu is open and this is true,
     * popLevel disables every reason row.
     */
    private boolean needsRefresh;
    private ListView listView;
    private DislikeItemAdapter adapter;
    // Each entry maps the title of an opened sub-menu to its items
    private ArrayList<HashMap<String, ArrayList<AdItem>>> navStack = new ArrayList<>();
    /**
     * Built on the first sub-menu push and then reused; it is child 0 of container only while a
     * sub-menu is open.
     */
    private View headerView;
    private FeedbackContainer container;
    /**
     * Assigned inside createHeaderView, so it stays null until the first sub-menu push.
     */
    private TextView headerTitle;
    /**
     * Handed to the detail AdDialog that handleItemSelected can open.
     */
    private AdDialog.DislikeCallback callback;

    public DislikeDialog(@NonNull Context context, boolean noDim) {
        super(context);
        this.context = context;
        this.noDim = noDim;
        // The views are built at once, so context and noDim must be assigned before this call.
        setupViews();
    }

    /**
     * Must run before show(), since popLevel and handleItemSelected read the model.
     */
    public void init(AdItem2 model, String posId, boolean needsRefresh) {
        this.model = model;
        this.posId = posId;
        this.needsRefresh = needsRefresh;
    }

    public void setListener(OnDislikeListener listener) {
        this.listener = listener;
    }

    private void setupViews() {
        setFeatureDrawableAlpha(0, 0);

        // requestWindowFeature has to come before setContentView, which this method calls at its
        // end.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (noDim) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }

        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        // The same drawable backs both the container and the list, giving the white corners with a
        // 10dp radius.
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        bgDrawable.setColor(Color.WHITE);
        bgDrawable.setCornerRadius(DensityUtils.dp2px(context, 10.0f));
        container = new FeedbackContainer(context, DensityUtils.dp2px(context, 334.0f));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(bgDrawable);
        adapter = new DislikeItemAdapter(context);
        listView = new ListView(context);
        listView.setBackground(bgDrawable);
        // Transparent selector and zero divider height, because each row draws its own 0.5dp
        // divider in the adapter.
        listView.setSelector(android.R.color.transparent);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row with a non-empty sub-item list opens a deeper menu, and any other row is
                // the final choice; a null item is ignored.
                AdItem item = getAdapter(DislikeDialog.this).getItem(position);
                if (item != null) {
                    if (item.getSubItems() != null && item.getSubItems().size() != 0) {
                        pushLevel(DislikeDialog.this, item.getTitle(), item.getSubItems());
                    } else {
                        selectItem(DislikeDialog.this, item);
                    }
                }
            }
        });
        container.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The dialog content is fixed at 320dp wide and wraps its height.
        setContentView(container, new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 320.0f),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * A null or empty list, or an empty title, leaves the dialog unchanged. Otherwise the level is
     * stacked and the header is inserted once at index 0 above the list. The adapter then gets
     * level navStack.size(), which is at least 1, so it draws title rows; opening a second
     * sub-menu, for example, makes that level 2.
     */
    private void pushItems(String menuTitle, ArrayList<AdItem> adItems) {
        if (adItems != null && adItems.size() != 0 && !TextUtils.isEmpty(menuTitle)) {
            HashMap<String, ArrayList<AdItem>> hashMap = new HashMap<>();
            hashMap.put(menuTitle, adItems);
            navStack.add(hashMap);
            if (headerView == null) {
                headerView = createHeaderView();
            }
            if (navStack.size() > 0 && container.indexOfChild(headerView) < 0) {
                container.addView(headerView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            headerTitle.setText(menuTitle);
            adapter.setItems(adItems, navStack.size());
        }
    }

    /**
     * Builds a row with a back arrow on the left, the menu title to its right and a 0.5dp divider
     * under the title. It also assigns headerTitle, whose text pushItems and popLevel set
     * afterwards.
     */
    private View createHeaderView() {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setPadding(0, 0, DensityUtils.dp2px(context, 20.33f), 0);
        int paddingSize = DensityUtils.dip2px(context, 10.0f);
        RelativeLayout backArrowLayout = new RelativeLayout(context);
        // Generated ids let the title be placed RIGHT_OF the arrow and the divider BELOW the
        // title.
        backArrowLayout.setId(ViewIdGenerator.generateId());
        backArrowLayout.setPadding(DensityUtils.dp2px(context, 20.33f), paddingSize, paddingSize, paddingSize);

        ImageView backArrowIcon = new ImageView(context);
        backArrowIcon.setImageDrawable(BitmapLoader.loadDrawable(context, AlternateStringDecoder.decode(new byte[]{}, 251)));
        backArrowLayout.addView(backArrowIcon, new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f)));
        RelativeLayout.LayoutParams backArrowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backArrowParams.addRule(RelativeLayout.ALIGN_LEFT);
        backArrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(backArrowLayout, backArrowParams);

        // The back arrow unwinds one menu level through popLevel.
        backArrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack(DislikeDialog.this);
            }
        });

        headerTitle = new TextView(context);
        headerTitle.setId(ViewIdGenerator.generateId());
        headerTitle.setTextColor(Color.BLACK);
        headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        headerTitle.setSingleLine();
        headerTitle.setEllipsize(TextUtils.TruncateAt.END);
        headerTitle.setGravity(Gravity.CENTER);
        headerTitle.setPadding(DensityUtils.dp2px(context, 5.0f), DensityUtils.dp2px(context, 15.33f),
                DensityUtils.dp2px(context, 5.0f), DensityUtils.dp2px(context, 16.67f));

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleParams.addRule(RelativeLayout.RIGHT_OF, backArrowLayout.getId());
        titleParams.rightMargin = DensityUtils.dip2px(context, 17.67f);
        relativeLayout.addView(headerTitle, titleParams);

        ImageView dividerView = new ImageView(context);
        dividerView.setImageDrawable(new ColorDrawable(Color.parseColor(StringDecoder.decode(new byte[]{}, 121))));
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
        dividerParams.addRule(RelativeLayout.BELOW, headerTitle.getId());
        dividerParams.leftMargin = DensityUtils.dp2px(context, 20.33f);
        relativeLayout.addView(dividerView, dividerParams);

        return relativeLayout;
    }

    private void storeCallback(AdDialog.DislikeCallback dislikeCallback) {
        this.callback = dislikeCallback;
    }

    /**
     * Reports the opening, then shows an AdDialog for the same model and position with the stored
     * callback.
     */
    private void openDetailDialog() {
        ErrorReporter.reportDetailOpened(model, posId);
        AdDialog dialog = new AdDialog(context, model, posId);
        dialog.setDislikeCallback(callback);
        dialog.show(0);
    }

    /**
     * Compares the item id with two fixed decoded ids to pick one of three outcomes. Each outcome
     * sets the needsRefresh value that is passed to the listener afterwards.
     */
    private void handleItemSelected(AdItem item) {
        // First fixed id: a toast and a feedback report, with no refresh requested.
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 164), item.getId())) {
            showToast();
            needsRefresh = false;
            ErrorReporter.reportFeedback(model, String.valueOf(item.getId()), posId);
        } else {
            // Second fixed id: this dialog is dismissed before the detail dialog opens, so the
            // isShowing check below skips a second dismiss.
            if (TextUtils.equals(AlternateStringDecoder.decode(new byte[]{}, 145), item.getId())) {
                dismiss();
                needsRefresh = false;
                openDetailDialog();
            } else {
                // Any other id counts as a dislike: a refresh is requested, the dislike is
                // reported and the ad state is marked disliked.
                needsRefresh = true;
                showToast();
                ErrorReporter.reportDislike(model, String.valueOf(item.getId()), posId);
                model.getAdState().setDisliked(true);
            }
        }
        // The listener is notified after the branch, with the needsRefresh value just chosen.
        if (listener != null) {
            listener.onSelected(item.getId(), needsRefresh);
        }
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Skipped unless the context is an Activity that is not finishing.
     */
    private void showToast() {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        Toast toast = Toast.makeText(context, StringDecoder.decode(new byte[]{}, 140), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Shows only when not already showing and the context is a live Activity. popLevel runs first,
     * so the list holds the right level. Any exception from these steps is caught and ignored.
     */
    @Override
    public void show() {
        try {
            if (!isShowing() && context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                popLevel();
                super.show();
            }
        } catch (Exception e) {
        }
    }

    // Goes back one sub-menu level, or shows the top-level items when no sub-menu is open
    private void popLevel() {
        // Exactly two children means the header sits above the list, so a sub-menu is open.
        // Example: with stack [A, B], one call removes B and shows A's title and items as title
        // rows. The next call empties the stack, removes the header and restores the top-level
        // items.
        if (headerView != null && container.getChildCount() == 2) {
            int navStackSize = navStack.size();
            if (navStackSize > 0) {
                navStack.remove(navStackSize - 1);
                navStackSize = navStack.size();
            }
            if (navStackSize == 0) {
                container.removeView(headerView);
                adapter.setItems(model.getFeedbackItems(), navStackSize);
            } else {
                // Each stacked map holds a single entry, so its first entry gives that level's
                // title and items.
                Iterator<Map.Entry<String, ArrayList<AdItem>>> it = navStack.get(navStackSize - 1).entrySet().iterator();
                if (it.hasNext()) {
                    Map.Entry<String, ArrayList<AdItem>> entry = it.next();
                    String title = entry.getKey();
                    headerTitle.setText(title);
                    adapter.setItems(entry.getValue(), navStack.size());
                }
            }
        } else {
            // With no header shown, the model's top-level items are loaded again at the current
            // level.
            adapter.setItems(model.getFeedbackItems(), navStack.size());
        }
        // Only at the top level: after a dislike that requested a refresh, every row is disabled.
        if (navStack.size() == 0 && needsRefresh) {
            adapter.setDislikeSubmitted(true);
        }
    }

    /**
     * Static accessors let the anonymous listeners in setupViews and createHeaderView reach the
     * dialog's private members.
     */
    public static DislikeItemAdapter getAdapter(DislikeDialog dialog) {
        return dialog.adapter;
    }

    public static void selectItem(DislikeDialog dialog, AdItem item) {
        dialog.handleItemSelected(item);
    }

    /**
     * The raw ArrayList is passed on unchecked as a list of AdItem.
     */
    public static void pushLevel(DislikeDialog dialog, String title, ArrayList items) {
        dialog.pushItems(title, items);
    }

    public static void goBack(DislikeDialog dialog) {
        dialog.popLevel();
    }

    /**
     * Stores the callback for the detail dialog; Builder.show sets it before showing.
     */
    public static void setCallback(DislikeDialog dialog, AdDialog.DislikeCallback dislikeCallback) {
        dialog.storeCallback(dislikeCallback);
    }

    /**
     * Receives the chosen item id and whether the ad should be refreshed, as decided in
     * handleItemSelected.
     */
    public interface OnDislikeListener {
        void onSelected(String itemId, boolean needsRefresh);
    }

    /**
     * Collects settings and creates the dialog only in show(). No setter here changes noDim, so
     * dialogs built this way keep the dim behind them.
     */
    public static class Builder {
        private boolean noDim = false;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;
        private OnDislikeListener listener;
        private Context context;
        private AdItem2 model;
        private String posId;
        private boolean needsRefresh;
        private AdDialog.DislikeCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setModel(AdItem2 adData) {
            this.model = adData;
            return this;
        }

        public Builder setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.dismissListener = onDismissListener;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener onShowListener) {
            this.showListener = onShowListener;
            return this;
        }

        public Builder setListener(OnDislikeListener onDislikeListener) {
            this.listener = onDislikeListener;
            return this;
        }

        public Builder setCallback(AdDialog.DislikeCallback dislikeCallback) {
            this.callback = dislikeCallback;
            return this;
        }

        public Builder setNeedsRefresh(boolean needsRefresh) {
            this.needsRefresh = needsRefresh;
            return this;
        }

        public void show() {
            // Nothing is shown for a null context, a finishing Activity, or a model without
            // feedback items, and no error is reported.
            if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
                return;
            }

            if (model == null || model.getFeedbackItems() == null || model.getFeedbackItems().size() == 0) {
                return;
            }

            // init runs before show(), because popLevel reads the model's items.
            DislikeDialog dialog = new DislikeDialog(context, noDim);
            dialog.init(model, posId, needsRefresh);
            dialog.setOnDismissListener(new DismissListenerWrapper<>(dismissListener));
            dialog.setOnShowListener(new ShowListenerWrapper<>(showListener));
            dialog.setListener(listener);
            DislikeDialog.setCallback(dialog, callback);
            dialog.show();
        }
    }
}
