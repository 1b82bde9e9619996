/*
 * Turns a pay answer into an order result and routes it to UnionSdkManager's success or failure
 * call according to its code.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.auth.UnionSdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayInfo;

/** The service app's pay result: code "0" paid, any other code not paid. */
public class PayResultCallback extends Callback {
    public static final int CODE = 50004;
    public static final String RESULT_CODE = "code";

    public PayResultCallback() {
        super(CODE);
    }

    @Override
    public void doExec(Context context, boolean direct) {
        OrderResultInfo info = new OrderResultInfo.Builder()
                .transNo(getParam(VivoPayInfo.KEY_TRANS_NO))
                .cpOrderNumber(getParam(VivoPayInfo.KEY_CP_ORDER_NO))
                .productPrice(getParam(VivoPayInfo.KEY_ORDER_AMOUNT))
                .build();
        // True whenever the answer carries the game's order number, even an empty one; the flag
        // travels with either outcome.
        boolean byCpOrder = getParam(VivoPayInfo.KEY_CP_ORDER_NO) != null;
        String code = getParam(RESULT_CODE);
        // Only the exact text "0" counts as paid; "00", " 0" or a missing code take the failure
        // path with the code as sent, which may be null.
        if ("0".equals(code)) {
            UnionSdkManager.getInstance().onOrderResult(info, byCpOrder);
        } else {
            UnionSdkManager.getInstance().onOrderResultWithCode(info, code, byCpOrder);
        }
    }
}
