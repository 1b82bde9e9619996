/*
 * Fetches payment orders the server reports as missed, hands them to the host's
 * MissOrderEventHandler, and reports order numbers back. queryMissOrders sends a command.
 * requestMissOrders posts device and account parameters to the miss-order URL, and its parser
 * forwards the returned array to handleMissOrders. handleMissOrders builds OrderResultInfo
 * objects, reports a joined field string, replaces the stored transaction numbers and calls the
 * handler. containsTransNo checks against those stored numbers, while sendCompleteOrder and
 * uploadOrderReport send a joined list of at most 100 non-empty numbers. The transNos field is
 * shared state that only updateTransNos modifies.
 */
package com.vivo.sdkplugin.order;

import strings.ByteTextDecoder;
import strings.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.plugin.PluginInfo;
import com.vivo.unionsdk.SdkConstants;
import com.vivo.unionsdk.auth.LoginManager;
import com.vivo.unionsdk.cache.AccountCache;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataRequest;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ResponseData;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.params.ParamsBuilder;
import com.vivo.unionsdk.params.ReportUtils;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissOrderManager {
    private Context context;
    private MissOrderEventHandler handler;
    /**
     * Holds the transaction numbers last passed to the handler. It is replaced as a whole on each
     * update and read by containsTransNo.
     */
    private final List<String> transNos = new ArrayList();

    // Joins at most the first 100 entries, skipping empty ones.
    private String joinNonEmpty(List<String> transNos) {
        // Null or empty input returns null, which both callers treat as nothing to send through
        // TextUtils.isEmpty.
        if (transNos == null || transNos.isEmpty()) {
            return null;
        }
        // Only the first 100 positions are examined, and empty entries still use up positions.
        // With 150 entries, only indexes 0 to 99 are looked at, so the result can hold fewer than
        // 100 numbers.
        int transNosSize = Math.min(transNos.size(), 100);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < transNosSize; i++) {
            if (!TextUtils.isEmpty(transNos.get(i))) {
                // The separator goes only after something has already been appended, so the result
                // has no leading or trailing separator even when empty entries are skipped.
                if (sb.length() > 0) {
                    sb.append(ByteTextDecoder.decode(new byte[]{}, 19));
                }
                sb.append(transNos.get(i));
            }
        }
        // If every examined entry is empty, this is an empty string rather than null.
        return sb.toString();
    }

    public MissOrderManager(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    public boolean containsTransNo(List<String> transNos) {
        // Returns false when either list is empty or the argument is null. Otherwise it returns
        // true as soon as any element is shared.
        if (this.transNos.size() == 0 || transNos == null || transNos.size() == 0) {
            return false;
        }
        try {
            // Collections.disjoint compares elements with equals. Any exception is logged and
            // treated as no match.
            return !Collections.disjoint(transNos, this.transNos);
        } catch (Exception e) {
            LOG.e(ByteTextDecoder.decode(new byte[]{}, 34), StringDecoder.decrypt2(new byte[]{}, 31), e);
            return false;
        }
    }

    public void sendCompleteOrder(List<String> transNos) {
        String result = joinNonEmpty(transNos);
        // No command is sent when the joined string is null or empty.
        if (!TextUtils.isEmpty(result)) {
            SendCompleteOrderCommand command = new SendCompleteOrderCommand();
            command.setParams(result);
            // The command is addressed by the host application's package name.
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
        }
    }

    public void updateTransNos(List<String> transNos) {
        // A null argument leaves the stored list unchanged, while an empty list clears it.
        if (transNos != null) {
            try {
                // Clearing before addAll replaces the contents instead of appending to them. For
                // example, stored [a, b] updated with [c] becomes [c].
                this.transNos.clear();
                this.transNos.addAll(transNos);
            } catch (Exception e) {
                LOG.e(StringDecoder.decrypt2(new byte[]{}, 181), ByteTextDecoder.decode(new byte[]{}, 111), e);
            }
        }
    }

    public void uploadOrderReport(List<String> transNos, String aloneCompleted) {
        // Nothing is uploaded when no non-empty number remains after joining.
        String transNoList = joinNonEmpty(transNos);
        if (!TextUtils.isEmpty(transNoList)) {
            HashMap<String, String> params = new HashMap();
            ParamsBuilder.addDeviceIds(params, this.context);
            String unionSdkVersion = Helpers.formatPackageVersion(this.context);
            params.put(ByteTextDecoder.decode(new byte[]{}, 247), unionSdkVersion);
            params.put(StringDecoder.decrypt2(new byte[]{}, 78), ByteTextDecoder.decode(new byte[]{}, 171));
            String pkg = this.context.getPackageName();
            params.put(StringDecoder.decrypt2(new byte[]{}, 16), pkg);
            // The IMEI is added only below Android 10 (API level Q).
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                String imeiValue = Device.getImei(this.context);
                params.put(ByteTextDecoder.decode(new byte[]{}, 29), imeiValue);
            }
            String productName = Device.getProductName();
            params.put(ByteTextDecoder.decode(new byte[]{}, 150), productName);
            params.put(ByteTextDecoder.decode(new byte[]{}, 202), transNoList);
            // The display id comes from AccountCache here, whereas requestMissOrders takes it from
            // LoginManager. In both methods the parameter is omitted when no account is found.
            PluginInfo pluginInfo = AccountCache.getAccount(SdkConstants.ACCOUNT_KEY);
            if (pluginInfo != null) {
                params.put(ByteTextDecoder.decode(new byte[]{}, 44), pluginInfo.getDisplayId());
            }
            params.put(ByteTextDecoder.decode(new byte[]{}, 180), aloneCompleted);
            // The response content is discarded: the parser returns an empty ResponseData and both
            // callbacks only log.
            DataRequest.request(SdkConstants.ORDER_REPORT_URL, params, new DataLoadListener() {
                @Override
                public void onDataLoadSucceeded(ResponseData data) {
                    LOG.d(StringDecoder.decrypt2(new byte[]{}, 104), ByteTextDecoder.decode(new byte[]{}, 137));
                }

                @Override
                public void onDataLoadFailed(LoadError loadError) {
                    LOG.d(StringDecoder.decrypt2(new byte[]{}, 140), StringDecoder.decrypt2(new byte[]{}, 68));
                }
            }, new DataParser() {
                @Override
                public ResponseData parseData(JSONObject responseObj) {
                    return new ResponseData();
                }
            });
        }
    }

    public void queryMissOrders() {
        // The command is sent without waiting, and no result is handled in this method.
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), new QueryOrderCommand());
    }

    public void requestMissOrders(String token, String sdkToken) {
        HashMap<String, String> params = new HashMap();
        ParamsBuilder.addDeviceIds(params, this.context);
        String unionSdkVersion = Helpers.formatPackageVersion(this.context);
        params.put(StringDecoder.decrypt2(new byte[]{}, 210), unionSdkVersion);
        params.put(StringDecoder.decrypt2(new byte[]{}, 176), ByteTextDecoder.decode(new byte[]{}, 93));
        String pkg = this.context.getPackageName();
        params.put(ByteTextDecoder.decode(new byte[]{}, 230), pkg);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String imeiValue = Device.getImei(this.context);
            params.put(StringDecoder.decrypt2(new byte[]{}, 177), imeiValue);
        }
        String productName = Device.getProductName();
        params.put(StringDecoder.decrypt2(new byte[]{}, 196), productName);
        // The display id parameter is added only when LoginManager has an account.
        PluginInfo pluginInfo = LoginManager.getInstance().getAccountInfo();
        if (pluginInfo != null) {
            params.put(StringDecoder.decrypt2(new byte[]{}, 75), pluginInfo.getDisplayId());
        }
        params.put(ByteTextDecoder.decode(new byte[]{}, 96), sdkToken);
        DataRequest.request(SdkConstants.MISS_ORDER_URL, params, new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(ResponseData data) {
                LOG.d(ByteTextDecoder.decode(new byte[]{}, 90), StringDecoder.decrypt2(new byte[]{}, 156));
            }

            @Override
            public void onDataLoadFailed(LoadError loadError) {
                LOG.d(ByteTextDecoder.decode(new byte[]{}, 208), StringDecoder.decrypt2(new byte[]{}, 233));
            }
        }, new DataParser() {
            @Override
            public ResponseData parseData(JSONObject responseObj) throws JSONException {
                // JSONObject.getJSONArray throws JSONException when the key is missing instead of
                // returning null.
                JSONArray orders = responseObj.getJSONArray(StringDecoder.decrypt2(new byte[]{}, 114));
                if (orders == null) {
                    LOG.e(StringDecoder.decrypt2(new byte[]{}, 12), StringDecoder.decrypt2(new byte[]{}, 40));
                    return null;
                }
                // The array is serialized again and parsed once more inside handleMissOrders.
                // parseData returns null on both paths.
                handleMissOrders(orders.toString());
                return null;
            }
        });
    }

    public void handleMissOrders(String transNos) {
        // Nothing happens when the input is empty or no handler was supplied.
        if (!TextUtils.isEmpty(transNos)) {
            if (this.handler != null) {
                try {
                    List<OrderResultInfo> list = new ArrayList();
                    List<String> transNoList = new ArrayList();
                    JSONArray orders = new JSONArray(transNos);
                    StringBuilder string2Builder = new StringBuilder();
                    for (int i = 0; i < orders.length(); i++) {
                        // Each element is cast to JSONObject, and the three keys read in this
                        // iteration must be present. A missing key throws JSONException, which
                        // aborts the whole batch before any report, update or handler call.
                        JSONObject order = (JSONObject) orders.get(i);
                        OrderResultInfo info = new OrderResultInfo.Builder().cpOrderNumber(order.getString(StringDecoder.decrypt2(new byte[]{}, 1))).transNo(order.getString(ByteTextDecoder.decode(new byte[]{}, 30))).build();
                        list.add(info);
                        transNoList.add(info.getTransNo());
                        string2Builder.append(order.getString(StringDecoder.decrypt2(new byte[]{}, 147)));
                        // The separator goes between values, not after the last one. For three
                        // orders the result is value1, separator, value2, separator, value3.
                        if (i < orders.length() - 1) {
                            string2Builder.append(StringDecoder.decrypt2(new byte[]{}, 45));
                        }
                    }
                    // Reporting, storing and dispatching happen only when at least one order was
                    // parsed, so an input of "[]" changes nothing.
                    if (!list.isEmpty()) {
                        ReportUtils.reportWithParams(this.context, StringDecoder.decrypt2(new byte[]{}, 200), new String[]{string2Builder.toString()});
                        // The stored numbers are updated before process runs, so containsTransNo
                        // already matches this batch while the handler executes.
                        updateTransNos(transNoList);
                        this.handler.process(list);
                    }
                } catch (JSONException e) {
                    LOG.e(ByteTextDecoder.decode(new byte[]{}, 156), e.getMessage());
                }
            }
        }
    }
}
