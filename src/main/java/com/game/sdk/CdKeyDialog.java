/*
 * Shows a dialog for entering a redeem code. onCreate inflates the layout, routes the submit and
 * close buttons to this dialog's onClick, sizes the window to 90% of screen width and lets a touch
 * outside cancel it. On submit, a non-empty code goes to the CdKeyListener set through
 * setCdKeyListener, and an empty code only shows a toast. The listener is read when the button is
 * clicked, so it can be set before or after the dialog is shown.
 */
package com.game.sdk;

import app.strings2.StringDecoderB;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import resources.LayoutIds;
import resources.ViewIds;

public class CdKeyDialog extends Dialog implements android.view.View.OnClickListener {
    public EditText cdKeyInput; // 兑换码输入框
    public ImageView submitButton; // 提交按钮
    public ImageView closeButton; // 关闭按钮
    public LayoutInflater inflater; // 布局填充器
    public String packageName; // 包名

    public CdKeyListener cdKeyListener; // 兑换码事件监听器

    public CdKeyDialog(@NonNull Context context, int styleResId) {
        super(context, styleResId);
    }

    // 设置兑换码事件监听器
    public void setCdKeyListener(CdKeyListener cdKeyListener) {
        this.cdKeyListener = cdKeyListener;
    }

    // 初始化布局视图
    public void initView() {
        Context context = getContext();
        packageName = context.getPackageName();
        // Gets the inflater through getSystemService, using a service name decoded at run time.
        inflater = (LayoutInflater) context.getSystemService(StringDecoderB.decode(new byte[]{}, 236));
        ViewGroup viewRoot = (ViewGroup) inflater.inflate(LayoutIds.cdKeyDialog, null);
        closeButton = viewRoot.findViewById(ViewIds.sixthId);
        cdKeyInput = viewRoot.findViewById(ViewIds.fourthId);
        submitButton = viewRoot.findViewById(ViewIds.secondId);

        // 添加按钮点击事件
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        setContentView(viewRoot);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    // 设置Dialog宽度为屏幕宽度的百分比
    public void setWidthRatio(float ratio) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        double screenWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is truncated to whole pixels: on a 1080-pixel-wide screen a ratio of 0.9 gives
        // 972.
        params.width = (int) (screenWidth * ratio);
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // 动画效果
        ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300).start();
        // Buttons are told apart by view id, so these ids must match the ones used in initView.
        if (v.getId() == ViewIds.secondId) { // 提交按钮点击事件
            String cdKey = cdKeyInput.getText().toString();
            // isEmpty only rejects an empty field, so text made only of spaces still reaches the
            // listener.
            if (TextUtils.isEmpty(cdKey)) {
                Toast.makeText(getContext(), StringDecoderB.decode(new byte[]{}, 198), Toast.LENGTH_SHORT).show();
                return;
            }
            if (this.cdKeyListener != null) {
                this.cdKeyListener.startUseCDKey(cdKey);
            }
        } else if (v.getId() == ViewIds.sixthId) { // 关闭按钮点击事件
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化布局视图
        initView();
        // 设置宽度为屏幕宽度的90%
        setWidthRatio(0.9f);
        // 点击外部区域可关闭
        setCanceledOnTouchOutside(true);
    }
}
