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

public class c extends a_2<Permission> {

    private TextView e;
    private TextView f;
    private LinearLayout d;

    public c(Context context) {
        super(context);
    }

    @Override
    public void a() {
        Permission permission = c();

        if (permission != null) {
            e.setText(permission.getTitle());
            f.setText(permission.getDescribe() + StringDecoder.decrypt2(new byte[]{}, 184));
        }
    }

    @Override
    public View d() {

        if (c == null) {
            return null;
        }
        e = new TextView(c);
        e.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        e.setTextColor(Color.parseColor(StringDecoderB.decrypt2(new byte[]{}, 203)));

        f = new TextView(c);
        f.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        f.setTextColor(Color.parseColor(StringDecoder.decrypt2(new byte[]{}, 249)));

        d = new LinearLayout(c);
        d.setOrientation(LinearLayout.VERTICAL);
        d.addView(e);
        d.addView(f);

        int paddingLeft = DensityUtils.dp2px(c, 20);
        int paddingTop = DensityUtils.dp2px(c, 10);
        int paddingRight = 0;
        int paddingBottom = 0;
        DensityUtils.dp2px(c, 38.33f);
        DensityUtils.dp2px(c, 23);

        d.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        return d;
    }

}
