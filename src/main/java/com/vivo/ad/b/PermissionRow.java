/*
 * Renders one Permission as a list row. createView builds a vertical layout holding a 15dp title
 * over an 11dp description, padded 20dp on the left and 10dp on top. bindItem writes the
 * permission's title and description into those two text views. ItemRow.showItem calls createView
 * only while no view exists and calls bindItem only when a view was built, so bindItem relies on
 * both text views already being set.
 */
package com.vivo.ad.b;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.DensityUtils;

public class PermissionRow extends ItemRow<Permission> {

    private TextView titleView;
    private TextView describeView;
    private LinearLayout layout;

    public PermissionRow(Context context) {
        super(context);
    }

    @Override
    public void bindItem() {
        Permission permission = getItem();

        // A null item leaves the previous texts in place, because the same views are reused from
        // item to item.
        if (permission != null) {
            titleView.setText(permission.getTitle());
            describeView.setText(permission.getDescribe() + StringDecoder.decrypt2(new byte[]{}, 184));
        }
    }

    @Override
    public View createView() {

        // Without a context no views are built, so showItem returns null and skips bindItem.
        if (context == null) {
            return null;
        }
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setTextColor(Color.parseColor(StringDecoderB.decrypt2(new byte[]{}, 203)));

        describeView = new TextView(context);
        describeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        describeView.setTextColor(Color.parseColor(StringDecoder.decrypt2(new byte[]{}, 249)));

        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(titleView);
        layout.addView(describeView);

        int paddingLeft = DensityUtils.dp2px(context, 20);
        int paddingTop = DensityUtils.dp2px(context, 10);
        int paddingRight = 0;
        int paddingBottom = 0;
        DensityUtils.dp2px(context, 38.33f);
        DensityUtils.dp2px(context, 23);

        layout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        return layout;
    }

}
