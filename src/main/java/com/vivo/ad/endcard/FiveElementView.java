/*
 * Lays out two centred rows of small grey single-line text views. The top row shows title,
 * description and score from the ad's five-element info, and the bottom row holds three underlined
 * labels. Each label records a page index of 0, 1 or 2, reports the click with ErrorReporter and
 * opens a new AdDialog on that page. bindData must run first, because without an ad no dialog
 * opens. The onClick override builds click parameters from the inherited touch coordinates,
 * reports them and forwards them to the widget click listener.
 */
package com.vivo.ad.endcard;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.FiveElementInfo;
import com.vivo.ad.view.AdDialog;
import com.vivo.mobilead.model.AdClickParams;
import com.vivo.mobilead.model.click.ClickArea;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ErrorReporter;
import com.vivo.mobilead.util.ViewIdGenerator;

public class FiveElementView extends com.vivo.ad.view.ClickableLinearLayout implements S15View  {
	private String decodedTextC = StringDecoder.decrypt2(new byte[]{}, 29);
	private String decodedTextE = StringDecoderB.decrypt(new byte[]{}, 15);
	private String decodedTextA = StringDecoder.decrypt2(new byte[]{}, 210);
	private LinearLayout topRow;
	private TextView titleView;
	private TextView descView;
	private TextView scoreView;
	private LinearLayout bottomRow;
	private TextView leftButton;
	private TextView middleButton;
	private TextView rightButton;
	private AdItem2 ad;
	private int dialogType;
	private AdDialog detailDialog;
	private String source;

	public FiveElementView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		int widthDip;
		LinearLayout.LayoutParams params;

		// 上行
		topRow = new LinearLayout(context);
		topRow.setOrientation(LinearLayout.HORIZONTAL);
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		this.addView(topRow, params);

		titleView = new TextView(context);
		widthDip = 90;
		// Top-row items are capped at 90, 180 and 90dp. The score comes last and gets no divider
		// after it, so dividers only sit between items.
		addOptionView(context, titleView, widthDip, topRow, true, false);
		descView = new TextView(context);
		widthDip = 180;
		addOptionView(context, descView, widthDip, topRow, true, false);
		scoreView = new TextView(context);
		widthDip = 90;
		addOptionView(context, scoreView, widthDip, topRow, false, false);

		// 下行
		bottomRow = new LinearLayout(context);
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		bottomRow.setOrientation(LinearLayout.HORIZONTAL);
		this.addView(bottomRow, params);

		leftButton = new TextView(context);
		leftButton.setId(ViewIdGenerator.generateViewId());
		// clickListener is a field initializer, which Java runs before this constructor body, so
		// it is already set here.
		leftButton.setOnClickListener(clickListener);
		// A width of 0 sets no maximum, so the bottom labels size to their text.
		widthDip = 0;
		addOptionView(context, leftButton, widthDip, bottomRow, true, true);
		middleButton = new TextView(context);
		middleButton.setId(ViewIdGenerator.generateViewId());
		middleButton.setOnClickListener(clickListener);
		widthDip = 0;
		addOptionView(context, middleButton, widthDip, bottomRow, true, true);
		rightButton = new TextView(context);
		rightButton.setId(ViewIdGenerator.generateViewId());
		rightButton.setOnClickListener(clickListener);
		widthDip = 0;
		addOptionView(context, rightButton, widthDip, bottomRow, false, true);
	}


	/**
	 * Maps the clicked label to a dialog page index by comparing generated ids. For any other view
	 * the previous index is kept, yet the report and dialog still run.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == leftButton.getId()) {
				dialogType = 0;
			} else if (id == middleButton.getId()) {
				dialogType = 1;
			} else if (id == rightButton.getId()) {
				dialogType = 2;
			}
			// 上报点击
			ErrorReporter.reportClick(ad, source);
			showDetailDialog();
		}
	};

	@Override
	public void onClick(View v) {
		// touchRawX, touchRawY, touchX and touchY come from the parent class. The click is
		// reported before the listener is called; with no listener it is only reported.
		AdClickParams params = AdClickParams.create(touchRawX, touchRawY, touchX, touchY,
				false, ClickArea.CARD).setArea(NativeManager.getInstance().getArea(v)).setJump(NativeManager.getInstance().handlerJump(v));
		ClickReporter.report(v, params);
		if (adWidgetClickListener != null) {
			adWidgetClickListener.onAdWidgetClick(v, params);
		}
	}

	public void bindData(AdItem2 ad, String source) {
		this.ad = ad;
		this.source = source;
		FiveElementInfo ddinfo = ad.getFiveElementInfo();
		// Without five-element info the top row keeps its previous text, but the three label texts
		// are set regardless.
		if (ddinfo != null) {
			titleView.setText(ddinfo.getTitle());
			descView.setText(ddinfo.getDesc());
			// The score is shown after a fixed prefix, using the number's default string form.
			scoreView.setText(StringDecoderB.decrypt(new byte[]{}, 243) + ddinfo.getScore());
		}
		leftButton.setText(StringDecoderB.decrypt(new byte[]{}, 246));
		middleButton.setText(StringDecoderB.decrypt(new byte[]{}, 78));
		rightButton.setText(StringDecoderB.decrypt(new byte[]{}, 58));

	}

	private void addOptionView(
			Context context, TextView textView
			, int widthDip, LinearLayout parent
			, boolean addDivider, boolean bottomLine
	) {
		textView.setSingleLine(true);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		// Only a positive width sets a maximum; 0 leaves the text unbounded.
		if (widthDip > 0) {
			textView.setMaxWidth(DensityUtils.dip2px(context, widthDip));
		}
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
		textView.setTextColor(Color.GRAY);
		if (bottomLine) {
			textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		parent.addView(textView, params);

		// Each divider is 1dp by 6dp with 6dp on each side, centred, and is added after its text
		// so it separates it from the next item.
		if (addDivider) {
			int dimen = DensityUtils.dp2px(context, 6);
			View divider = new View(context);
			divider.setBackgroundColor(Color.parseColor(StringDecoderB.decrypt(new byte[]{}, 97)));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1), dimen);
			lp.gravity = Gravity.CENTER;
			lp.setMargins(dimen, 0, dimen, 0);
			parent.addView(divider, lp);
		}
	}

	private void showDetailDialog() {
		// Nothing opens until bindData has stored an ad.
		if (ad == null) {
			return;
		}
		// A new dialog is created on every label click and replaces the field; it opens on the
		// page chosen by that click.
		detailDialog = new AdDialog(getContext(), ad, source);
		if (!detailDialog.isShowing()) {
			detailDialog.showPage(dialogType);
		}
	}



}
