package com.vivo.unionsdk.cmd;

/** Confirms the delivery of lost orders (trade numbers joined). */
public class SendCompleteOrderCommand extends BaseCommand {
    public static final String KEY = "completeOrder";
    public static final String PARAM_TRANS_NOS = "transNos";

    public SendCompleteOrderCommand() {
        super(KEY);
    }

    public void setParams(String transNos) {
        put(PARAM_TRANS_NOS, transNos);
    }
}
