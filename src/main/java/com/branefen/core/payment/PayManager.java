/*
 * Wraps a payment layer (PaymentManager, PayCore, OrderManager) as one app-wide singleton that
 * starts orders, records them and reports pay outcomes to analytics. A pay request goes through
 * orderPay(int, HashMap), which fills defaults from the fee catalogue. It then goes to
 * orderPay(Map), which calls reportPayStart and sends the JSON to PayCore. reportPayStart stores
 * the pending order in orderTempInfo. reportPayResult and the fail dialog later read that map
 * back. Per-order details are also kept in payGiftCache, mirrored as JSON in SharedPrefs by
 * putPayMap and getPayGiftParam, and TJChargeResult removes them there once reported. Call init
 * before the pay methods so the callbacks exist.
 */
package com.branefen.core.payment;

import dialogs.ModuleKey;

import app.support.Logger;
import app.support.SharedPrefs;
import app.support.TaskRunner;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.sdk.analytics.dispatch.AnalyticsManager;
import com.RenveTro.UsMGS.payment.*;
import com.game.sdk.EventMessage;
import com.device.info.DeviceInfo;
import com.o.sdk.pay.PaySdk;
import app.startup2.SdkAgent;

import hosts.HostRegistry;

import subquery.SubQueryCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import base.SingletonBase;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Obtained through SingletonBase, so every static helper taking a PayManager and every
 * getInstance() call act on the same shared state.
 */
public class PayManager extends SingletonBase {

	/**
	 * Read and written only through the static isEnabled/setEnabled helpers; nothing in this class
	 * checks it before paying.
	 */
	private boolean enabled = true;
	/**
	 * In-memory copy of the persisted per-order map, keyed by order id. It is filled lazily from
	 * SharedPrefs when empty and written back in full on every change.
	 */
	private HashMap<String, HashMap<String, String>> payGiftCache = new HashMap<String, HashMap<String, String>>();
	/**
	 * Pending-order snapshot: replaced by reportPayStart, consumed and cleared by reportPayResult
	 * when no order id comes back, and read by the fail dialog's cancel button.
	 */
	private HashMap<String, String> orderTempInfo = new HashMap<String, String>();
	private PayParams payParams;
	/**
	 * Extra report fields that live only for one orderPay(int, HashMap) call: set before it
	 * delegates, merged into the start report, then reset to null.
	 */
	private HashMap<String, String> payExtraInfo = null;

	public static PayManager getInstance() {
		return (PayManager) SingletonBase.getInstance(PayManager.class);
	}

	/**
	 * PaymentManager is initialised before the callbacks are registered, so the listeners attach
	 * to a ready payment layer.
	 */
	public void init(final Context docContext) {
		PaymentManager.instance().init(docContext);

		registerCallbacks();
	}

	/**
	 * Registers on getInstance() rather than this; the two are the same object whenever init runs
	 * on the singleton.
	 */
	private void registerCallbacks() {// 初始化回调
		Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 27), StringDecoder.decrypt2(new byte[] {}, 12));
		getInstance().setGameExitCallback(new StartupTask(this));

		getInstance().addPayResultCallback(new PayResultHandler(this));
		// Two result handlers are added, one to PayCore through addPayResultCallback and one
		// directly to PaymentManager, so both layers report outcomes back here.
		PaymentManager.instance().addPayResultCallback(new PayResultHandler2(this));
		getInstance().setUnshippedCallback(new UnshippedCallback() {
			@Override
			public void onUnshippedResult(int orderIdCode, String receivedMC) {
				// Turns an unshipped-order result into EventBus message 26 carrying the code as a
				// string, so subscribers get it without holding this callback.
				EventBus.getDefault().post(new EventMessage(26, "" + orderIdCode, receivedMC));
			}
		});
	}

	/**
	 * Builds the pay-start analytics record, sends it only when payOnAccount is true, and always
	 * replaces orderTempInfo with a fresh order snapshot. Parameters are positional: orderPay(Map)
	 * passes the product id as orderId and the pay type as brandCode.
	 */
	private void reportPayStart(final String orderId, final int operator, final int brandCode, final String productName,
			final String ratio, final int merchantId, final String ratioTips, final String extend,
			final String buyInfo, final HashMap<String, String> customInfo, boolean payOnAccount) {
		final HashMap<String, String> reportParams = new HashMap<String, String>();
		String osType = DeviceInfo.getDeviceBrandTag();
		reportParams.put(StringDecoderB.decrypt(new byte[] {}, 147), osType);
		String appName = DeviceInfo.getAppIdentity();
		reportParams.put(StringDecoderB.decrypt(new byte[] {}, 173), appName);
		reportParams.put(StringDecoderB.decrypt(new byte[] {}, 71), productName);
		reportParams.put(StringDecoder.decrypt2(new byte[] {}, 107), ratio);
		String operatorCode = operator + "";
		reportParams.put(StringDecoder.decrypt2(new byte[] {}, 96), operatorCode);
		String appId = merchantId + "";
		reportParams.put(StringDecoderB.decrypt(new byte[] {}, 137), appId);
		reportParams.put(StringDecoder.decrypt2(new byte[] {}, 141), extend);
		String brandId = brandCode + "";
		reportParams.put(StringDecoderB.decrypt(new byte[] {}, 139), brandId);
		reportParams.put(StringDecoderB.decrypt(new byte[] {}, 153), ratioTips);
		reportParams.put(StringDecoderB.decrypt(new byte[] {}, 46), buyInfo);
		// customInfo is merged last, so any of its keys override the device, app and order fields
		// set just above.
		if (customInfo != null) {
			reportParams.putAll(customInfo);
		}

		if (payOnAccount) {
			AnalyticsManager.getInstance().event(SdkAgent.getInstance().currentContext(), StringDecoderB.decrypt(new byte[] {}, 194),
					reportParams);
		}

		// Assigns a new map instead of filling the old one, so anything put into orderTempInfo
		// earlier is dropped and callers holding the old reference keep stale data.
		this.orderTempInfo = buildPayMap(orderId, operator, brandCode, productName, ratio, merchantId, ratioTips, extend);
		// The start time is stamped here so the later result or cancel report can carry when the
		// order began.
		String currentMp = System.currentTimeMillis() + "";// 毫秒时间戳
		orderTempInfo.put(StringDecoderB.decrypt(new byte[] {}, 169), currentMp);

		// Registers a new PayResultCallback as PayCore's main callback on every pay start,
		// replacing whichever listener was set before.
		setTradeIdListener(new PayResultCallback(this));
	}

	/**
	 * Packs the order fields into a string map for orderTempInfo and only logs; it sends nothing.
	 */
	private HashMap<String, String> buildPayMap(String orderId, int operator, int brandCode, String productName,
			String ratio, int merchantId, String ratioTips, String extend) {

		Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 76),
				StringDecoder.decrypt2(new byte[] {}, 215) + orderId);
		HashMap<String, String> payParam = new HashMap<String, String>();
		payParam.put(StringDecoderB.decrypt(new byte[] {}, 61), orderId);
		payParam.put(StringDecoder.decrypt2(new byte[] {}, 78), operator + "");
		payParam.put(StringDecoder.decrypt2(new byte[] {}, 53), ratioTips);
		payParam.put(StringDecoder.decrypt2(new byte[] {}, 200), brandCode + "");

		payParam.put(StringDecoderB.decrypt(new byte[] {}, 44), productName);
		payParam.put(StringDecoderB.decrypt(new byte[] {}, 239), ratio);
		String orderPrice;
		String paraPrice;
		// 有商户编号时按其折算价格
		if (merchantId != 0) {
			orderPrice = operator / merchantId + "";
			paraPrice = StringDecoder.decrypt2(new byte[] {}, 156);
		} else {
			orderPrice = operator + "";
			paraPrice = StringDecoder.decrypt2(new byte[] {}, 229);
		}
		payParam.put(paraPrice, orderPrice);
		payParam.put(StringDecoderB.decrypt(new byte[] {}, 110), merchantId + "");
		// Concatenating with "" stores a null extend as the text "null" rather than a null value.
		payParam.put(StringDecoder.decrypt2(new byte[] {}, 1), extend + "");

		Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 123),
				StringDecoder.decrypt2(new byte[] {}, 244) + orderId);
		return payParam;
	}

	/**
	 * Static accessor for code that holds a PayManager but not the instance getter; it returns the
	 * live map, not a copy.
	 */
	public static HashMap getTempInfoMap(PayManager dnger) {
		return dnger.orderTempInfo;
	}

	/**
	 * Returns the value it was given so callers can use the assignment inline.
	 */
	public static boolean setEnabled(PayManager payManager, boolean enabled) {
		payManager.enabled = enabled;
		return enabled;
	}

	public static boolean isEnabled(PayManager payManager) {
		return payManager.enabled;
	}

	/**
	 * 获取临时订单信息
	 */
	public HashMap<String, String> getOrderTempInfo() {
		Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 100),
				StringDecoder.decrypt2(new byte[] {}, 219));
		return orderTempInfo;
	}

	/**
	 * 清理缓存的临时订单信息
	 */
	public void clearOrderTempInfo() {
		Logger.logDebug(StringDecoder.decrypt2(new byte[] {}, 201),
				StringDecoder.decrypt2(new byte[] {}, 226));
		orderTempInfo.clear();
	}

	/**
	 * 获取默认的计费点
	 */
	public XmlConfigParser getDefaultFeeInfo() {
		// The default pay type from PayCore selects which channel's fee catalogue is used.
		int brandCode = getDefaultPayType();
		return getFeeInfo(brandCode);// 默认支付
	}

	public int getMarketType() {
		return com.sdk.ui.PayCore.getMarketType2();
	}

	/**
	 * 获取支付描述信息
	 */
	public XmlConfigParser getFeeInfo(int defBrandCode) {
		PaySdk payInstance = PaymentManager.instance().findChannelByPayType(defBrandCode);
		if (payInstance != null) {
			return payInstance.getFeeInfo();
		}
		return null;
	}

	public void applicationAttachBaseContext(Application application, Context base) {
		PaymentManager.instance().applicationAttachBaseContext(application, base);
	}

	public int getPayOperator() {
		return com.sdk.ui.PayCore.getPlatformCode();
	}

	public int getDefaultPayType() {
		return com.sdk.ui.PayCore.getDefaultPayType2();
	}

	/**
	 * 读取支付缓存
	 */
	public HashMap<String, String> getPayGiftParam(String payOrderid, boolean enablePutBack) {
		Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 225),
				StringDecoderB.decrypt(new byte[] {}, 9) + payOrderid);

		// Clearing orderTempInfo is a side effect of every lookup, even when nothing is found;
		// reportPayResult and TJChargeResult therefore drop the pending-order snapshot.
		orderTempInfo.clear();
		if (payGiftCache == null || payGiftCache.isEmpty()) {
			payGiftCache = SharedPrefs.getNestedMap(StringDecoderB.decrypt(new byte[] {}, 169));

			Logger.logDebug(StringDecoder.decrypt2(new byte[] {}, 59),
					StringDecoder.decrypt2(new byte[] {}, 174));
			// A missing stored map ends the lookup with null. An empty stored map falls through
			// and yields a null entry.
			if (payGiftCache == null) {
				return null;
			}
		}
		HashMap<String, String> payInfo = payGiftCache.get(payOrderid);
		if (enablePutBack) {
			Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 202),
					StringDecoder.decrypt2(new byte[] {}, 156) + payOrderid);
			payGiftCache.remove(payOrderid);
			// 再回写
			HashMap<String, JSONObject> jsonMap = new HashMap<String, JSONObject>();
			// Each remaining entry is turned into a JSONObject, because SharedPrefs.putJsonMap
			// stores JSON values per key.
			for (String key : payGiftCache.keySet()) {
				HashMap<String, String> valueMap = payGiftCache.get(key);
				JSONObject valueJson = new JSONObject(valueMap);
				jsonMap.put(key, valueJson);
			}
			SharedPrefs.putJsonMap(StringDecoder.decrypt2(new byte[] {}, 218), jsonMap);
		}
		Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 229), StringDecoderB.decrypt(new byte[] {}, 67) + payGiftCache.size());
		return payInfo;
	}

	/**
	 * 保存支付缓存
	 */
	public void putPayMap(String payOrderId, HashMap<String, String> orderInfo) {
		Logger.logDebug(StringDecoder.decrypt2(new byte[] {}, 44), StringDecoderB.decrypt(new byte[] {}, 53));

		if (payGiftCache == null || payGiftCache.isEmpty()) {
			Logger.logDebug(StringDecoder.decrypt2(new byte[] {}, 136),
					StringDecoder.decrypt2(new byte[] {}, 176));

			payGiftCache = SharedPrefs.getNestedMap(StringDecoder.decrypt2(new byte[] {}, 177));
			if (payGiftCache == null) {
				Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 97), StringDecoder.decrypt2(new byte[] {}, 201));
				// Starts an empty cache when nothing is stored, so the put below never hits a null
				// map.
				payGiftCache = new HashMap<String, HashMap<String, String>>();
			} else {
				Logger.logDebug(StringDecoder.decrypt2(new byte[] {}, 71), StringDecoderB.decrypt(new byte[] {}, 31));
			}
		}

		Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 182), StringDecoder.decrypt2(new byte[] {}, 61));
		// HashMap.clone is a shallow copy, so later changes the caller makes to orderInfo do not
		// reach the cached entry.
		HashMap<String, String> valueList = (HashMap<String, String>) orderInfo.clone();
		payGiftCache.put(payOrderId, valueList);
		// 回写
		HashMap<String, JSONObject> jsonMap = new HashMap<String, JSONObject>();
		for (String key : payGiftCache.keySet()) {
			HashMap<String, String> valueMap = payGiftCache.get(key);
			JSONObject valueJson = new JSONObject(valueMap);
			jsonMap.put(key, valueJson);
		}
		if (!jsonMap.isEmpty()) {
			SharedPrefs.putJsonMap(StringDecoder.decrypt2(new byte[] {}, 241), jsonMap);
		}
	}

	/**
	 * Entry point taking a string map. taskType 0 uses the map as given; any other value fills
	 * price, bill point and summary from the default fee catalogue and aborts when the product is
	 * not listed. The map is then copied and handed to orderPay(Map).
	 */
	public void orderPay(int taskType, HashMap<String, String> kyVaMap) {
		// A missing value becomes an empty string, and Integer.parseInt("") throws
		// NumberFormatException, so callers must always supply this field as a number.
		int payOperator = Integer.parseInt(kyVaMap.get(StringDecoder.decrypt2(new byte[] {}, 101)) == null ? ""
				: kyVaMap.get(StringDecoderB.decrypt(new byte[] {}, 31)));
		Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 186),
				StringDecoder.decrypt2(new byte[] {}, 64) + payOperator);

		String productName = StringDecoderB.decrypt(new byte[] {}, 79);
		if (kyVaMap.get(StringDecoderB.decrypt(new byte[] {}, 143)) != null)
			productName = kyVaMap.get(StringDecoder.decrypt2(new byte[] {}, 132));
		Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 141),
				StringDecoderB.decrypt(new byte[] {}, 138) + productName);

		String extend = "";
		if (kyVaMap.get(StringDecoderB.decrypt(new byte[] {}, 71)) != null)
			extend = kyVaMap.get(StringDecoder.decrypt2(new byte[] {}, 74));
		Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 33),
				StringDecoder.decrypt2(new byte[] {}, 166) + extend);

		// Falls back to a default numeric string when the value is absent; a present non-numeric
		// value still throws from parseInt.
		int merchantId = Integer.parseInt(kyVaMap.get(StringDecoderB.decrypt(new byte[] {}, 202)) == null
				? StringDecoderB.decrypt(new byte[] {}, 102)
				: kyVaMap.get(StringDecoderB.decrypt(new byte[] {}, 38)));
		Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 29), StringDecoder.decrypt2(new byte[] {}, 251) + merchantId);

		String gameOrderId = "";
		if (kyVaMap.get(StringDecoderB.decrypt(new byte[] {}, 156)) != null)
			gameOrderId = kyVaMap.get(StringDecoderB.decrypt(new byte[] {}, 15));
		Logger.logDebug(StringDecoder.decrypt2(new byte[] {}, 162),
				StringDecoderB.decrypt(new byte[] {}, 73) + gameOrderId);

		if (kyVaMap.get(StringDecoder.decrypt2(new byte[] {}, 111)) != null)
			kyVaMap.get(StringDecoder.decrypt2(new byte[] {}, 78));

		int InterfaceId = Integer.parseInt(kyVaMap.get(StringDecoder.decrypt2(new byte[] {}, 222)) == null
				? StringDecoder.decrypt2(new byte[] {}, 47)
				: kyVaMap.get(StringDecoder.decrypt2(new byte[] {}, 85)));
		Logger.logDebug(StringDecoder.decrypt2(new byte[] {}, 151), StringDecoderB.decrypt(new byte[] {}, 200) + InterfaceId);

		String gameOrderInfo = "";
		if (kyVaMap.get(StringDecoderB.decrypt(new byte[] {}, 253)) != null)
			gameOrderInfo = kyVaMap.get(StringDecoderB.decrypt(new byte[] {}, 133));
		Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 134),
				StringDecoder.decrypt2(new byte[] {}, 144) + gameOrderInfo);

		String orderDayTime = "";
		if (kyVaMap.get(StringDecoder.decrypt2(new byte[] {}, 205)) != null)
			orderDayTime = kyVaMap.get(StringDecoderB.decrypt(new byte[] {}, 48));
		Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 66), StringDecoder.decrypt2(new byte[] {}, 193) + orderDayTime);

		String retMessage = "";
		if (kyVaMap.get(StringDecoder.decrypt2(new byte[] {}, 66)) != null)
			retMessage = kyVaMap.get(StringDecoderB.decrypt(new byte[] {}, 74));
		Logger.logDebug(StringDecoder.decrypt2(new byte[] {}, 13), StringDecoder.decrypt2(new byte[] {}, 4) + retMessage);

		String callbackUrl = "";
		if (kyVaMap.get(StringDecoder.decrypt2(new byte[] {}, 103)) != null)
			callbackUrl = kyVaMap.get(StringDecoder.decrypt2(new byte[] {}, 159));
		Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 89), StringDecoderB.decrypt(new byte[] {}, 153) + callbackUrl);

		String orderSpid = "";
		if (kyVaMap.get(StringDecoderB.decrypt(new byte[] {}, 222)) != null)
			orderSpid = kyVaMap.get(StringDecoderB.decrypt(new byte[] {}, 72));
		Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 27), StringDecoder.decrypt2(new byte[] {}, 248) + orderSpid);

		String productType = StringDecoder.decrypt2(new byte[] {}, 204);
		if (kyVaMap.get(StringDecoderB.decrypt(new byte[] {}, 107)) != null)
			productType = kyVaMap.get(StringDecoderB.decrypt(new byte[] {}, 75));
		Logger.logDebug(StringDecoder.decrypt2(new byte[] {}, 26), StringDecoder.decrypt2(new byte[] {}, 7) + productType);

		String payOrderId = "";
		if (kyVaMap.get(StringDecoderB.decrypt(new byte[] {}, 186)) != null)
			payOrderId = kyVaMap.get(StringDecoderB.decrypt(new byte[] {}, 214));
		Logger.logDebug(StringDecoder.decrypt2(new byte[] {}, 173), StringDecoderB.decrypt(new byte[] {}, 42) + payOrderId);

		// Every branch below leaves the caller's kyVaMap changed, because the price and summary
		// fields are put into it directly.
		if (taskType == 0) {
			Logger.logDebug(StringDecoder.decrypt2(new byte[] {}, 186), StringDecoder.decrypt2(new byte[] {}, 6) + taskType);
		} else {
			Logger.logDebug(StringDecoder.decrypt2(new byte[] {}, 192), StringDecoderB.decrypt(new byte[] {}, 54) + taskType);
			XmlConfigParser defaultFeeInfo = getDefaultFeeInfo();
			if (defaultFeeInfo != null) {
				BookInfo itemInfo = defaultFeeInfo.findItemByName(productName);
				// An unknown product stops the whole payment here without any callback, so nothing
				// reaches PayCore or the analytics.
				if (itemInfo == null) {
					Logger.logDebug(StringDecoder.decrypt2(new byte[] {}, 9),
							StringDecoder.decrypt2(new byte[] {}, 184));
					return;
				} else {
					int price = itemInfo.getPages();
					String billPoint = itemInfo.getAuthor();
					String priceBs = price + "";
					kyVaMap.put(StringDecoderB.decrypt(new byte[] {}, 123), priceBs);
					kyVaMap.put(StringDecoder.decrypt2(new byte[] {}, 243), billPoint);

					// The catalogue summary is written only when no callback URL was supplied, so
					// a caller's own value is not overwritten.
					if (callbackUrl == null || callbackUrl.length() <= 0) {
						String summary = itemInfo.getSummary();
						kyVaMap.put(StringDecoderB.decrypt(new byte[] {}, 110), summary);
					}
				}
			}
		}
		// The pay order id is parsed as a JSON map of extra report fields. On a parse failure the
		// exception is logged and payExtraInfo keeps whatever it held.
		if (payOrderId != null && payOrderId.length() > 0) {
			try {
				payExtraInfo = SharedPrefs.parseJsonMap(payOrderId);
				orderTempInfo.put(StringDecoder.decrypt2(new byte[] {}, 37), payOrderId);
			} catch (Exception e) {
				Logger.logDebug(StringDecoder.decrypt2(new byte[] {}, 75),
						StringDecoder.decrypt2(new byte[] {}, 72) + e.toString());
			}
		}

		// Pay operator 106 alone gets its name adjusted: a non-empty remark replaces the product
		// name, and a name not starting with a letter gets a fixed prefix.
		if (payOperator == 106) {
			if (kyVaMap.containsKey(StringDecoder.decrypt2(new byte[] {}, 189))) {
				String remark = kyVaMap.get(StringDecoder.decrypt2(new byte[] {}, 133));
				boolean checkValid = !TextUtils.isEmpty(remark);
				if (checkValid)
					productName = remark;
			}

			Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 105),
					StringDecoder.decrypt2(new byte[] {}, 146) + productName);
			// An empty product name makes charAt(0) throw StringIndexOutOfBoundsException, so this
			// path needs a non-empty name.
			char firstChar = productName.charAt(0);
			// 名称不以字母开头时加前缀
			if (!Character.isLetter(firstChar)) {
				String prefixedName = StringDecoder.decrypt2(new byte[] {}, 158) + productName;
				kyVaMap.put(StringDecoderB.decrypt(new byte[] {}, 229), prefixedName);

				Logger.logDebug(StringDecoder.decrypt2(new byte[] {}, 234),
						StringDecoder.decrypt2(new byte[] {}, 27) + prefixedName);
			}
		}

		// Copying into a fresh raw HashMap lets orderPay(Map) add keys without touching the
		// caller's map and widens the values to Object.
		orderPay(new HashMap(kyVaMap));

		// Reset after the call so the next order does not inherit these extra fields.
		payExtraInfo = null;// 恢复
	}

	public void orderPay(String nowProductId) {
		orderPay(nowProductId, "");
	}

	/**
	 * Looks the product up in the default catalogue and pays its page-count price with the default
	 * pay type. An unknown product or a missing catalogue returns silently.
	 */
	public void orderPay(String nowProductId, String nowToken) {
		XmlConfigParser defaultFeeInfo = getDefaultFeeInfo();
		if (defaultFeeInfo != null) {
			BookInfo itemInfo = defaultFeeInfo.findItemByName(nowProductId);
			if (itemInfo != null) {
				int price = itemInfo.getPages();
				int type = getDefaultPayType();
				orderPay(nowProductId, price, type, nowToken);
			}
		}
	}

	/**
	 * Reads the order fields with defaults and reports the pay start, which also resets
	 * orderTempInfo. It adds the default pay type if absent and sends the whole map as JSON to
	 * PayCore.reportPayInfo. Numeric fields go through Integer.parseInt, so non-numeric values
	 * throw.
	 */
	public void orderPay(Map<String, Object> valMap) {
		String nowProductId = valMap.get(StringDecoderB.decrypt(new byte[] {}, 249)) == null
				? StringDecoderB.decrypt(new byte[] {}, 198)
				: "" + valMap.get(StringDecoder.decrypt2(new byte[] {}, 136));
		int defPayOperator = Integer.parseInt(valMap.get(StringDecoderB.decrypt(new byte[] {}, 24)) == null
				? StringDecoderB.decrypt(new byte[] {}, 31)
				: getStringOrDefault(valMap, StringDecoderB.decrypt(new byte[] {}, 40), StringDecoderB.decrypt(new byte[] {}, 205)));
		String defCurrentMarket = getDefaultPayType() + "";
		// Takes the value through getStringOrDefault only when the checked key is present,
		// otherwise the default pay type as a string. For example, with default type 3 and the key
		// absent, the value is 3.
		int currentMarket = Integer.parseInt(valMap.get(StringDecoder.decrypt2(new byte[] {}, 107)) != null
				? getStringOrDefault(valMap, StringDecoderB.decrypt(new byte[] {}, 40), defCurrentMarket)
				: defCurrentMarket);
		String productName = valMap.get(StringDecoderB.decrypt(new byte[] {}, 179)) == null ? ""
				: "" + valMap.get(StringDecoderB.decrypt(new byte[] {}, 167));
		String ratio = valMap.get(StringDecoder.decrypt2(new byte[] {}, 181)) == null ? ""
				: "" + valMap.get(StringDecoder.decrypt2(new byte[] {}, 28));
		int nowValSpid = Integer.parseInt(valMap.get(StringDecoderB.decrypt(new byte[] {}, 125)) == null
				? StringDecoder.decrypt2(new byte[] {}, 247)
				: getStringOrDefault(valMap, StringDecoderB.decrypt(new byte[] {}, 253), StringDecoderB.decrypt(new byte[] {}, 95)));
		String ratioTips = valMap.get(StringDecoder.decrypt2(new byte[] {}, 57)) == null ? ""
				: "" + valMap.get(StringDecoder.decrypt2(new byte[] {}, 184));
		String extend = valMap.get(StringDecoderB.decrypt(new byte[] {}, 25)) == null ? ""
				: "" + valMap.get(StringDecoderB.decrypt(new byte[] {}, 16));

		String buyInfo = valMap.get(StringDecoderB.decrypt(new byte[] {}, 94)) == null ? StringDecoder.decrypt2(new byte[] {}, 255)
				: "" + valMap.get(StringDecoderB.decrypt(new byte[] {}, 193));

		// The start event is sent by default; it is skipped only when the flag value equals the
		// fixed string compared below.
		boolean reportRegistServer = true;
		if (valMap.get(StringDecoder.decrypt2(new byte[] {}, 220)) != null) {
			Object initServer = valMap.get(StringDecoder.decrypt2(new byte[] {}, 73));
			if (StringDecoderB.decrypt(new byte[] {}, 91).equals(initServer))
				reportRegistServer = false;
		}

		// payExtraInfo is only non-null when this runs inside orderPay(int, HashMap); direct
		// callers get no extra fields.
		reportPayStart(nowProductId, defPayOperator, currentMarket, productName, ratio, nowValSpid, ratioTips, extend, buyInfo, payExtraInfo,
				reportRegistServer);

		// Writes into the caller's map, so the key is still there after this method returns.
		if (!valMap.containsKey(StringDecoderB.decrypt(new byte[] {}, 118))) {
			Integer defVer = getDefaultPayType();
			valMap.put(StringDecoderB.decrypt(new byte[] {}, 140), defVer);
		}
		JSONObject nomalMap = new JSONObject(valMap);
		Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 118), StringDecoderB.decrypt(new byte[] {}, 234) + nomalMap.toString());

		com.sdk.ui.PayCore.reportPayInfo(nomalMap.toString());
	}

	/**
	 * Returns defValue for a null map, a null value or an empty string; other objects are turned
	 * into strings. For example, Integer 3 gives "3" and "" gives defValue.
	 */
	private String getStringOrDefault(Map<String, Object> valMap, String nowToken, String defValue) {
		if (valMap == null)
			return defValue;
		Object tempValue = valMap.get(nowToken);
		if (tempValue == null)
			return defValue;
		String value = tempValue instanceof String ? (String) tempValue : "" + tempValue;
		if (value == null || TextUtils.isEmpty(value))
			return defValue;
		return value;
	}

	public PayParams getPayParams() {
		return this.payParams;
	}

	/**
	 * Static setter that mirrors setEnabled; it returns the value stored.
	 */
	public static PayParams setPayParams(PayManager payManager, PayParams payParams) {
		payManager.payParams = payParams;
		return payParams;
	}

	public void orderPay(String orderId, int payType, String payInfo) {
		orderPay(orderId, payType, getDefaultPayType(), payInfo);
	}

	public void orderPay(String orderId, int payType) {
		orderPay(orderId, payType, getDefaultPayType(), "");
	}

	/**
	 * Passes an empty summary to PayCore.startPay; the five-argument overload below passes one
	 * through.
	 */
	public void orderPay(String orderId, int payType, int payMarket, String payInfo) {
		com.sdk.ui.PayCore.startPay(orderId, payType, payMarket, payInfo, "");
	}

	public void orderPay(String orderId, int payType, int payMarket, String payInfo, String summary) {
		com.sdk.ui.PayCore.startPay(orderId, payType, payMarket, payInfo, summary);
	}

	/**
	 * Reports the pay start with payOnAccount true and no extra fields, then pays through
	 * orderPay(String, String). That method looks up orderId in the catalogue and pays nothing
	 * when it is absent.
	 */
	public void orderPay(String orderId, int payType, int payMarket, String remark, String payInfo, int appId, String orderNumber, String remarkExtra,
			String payInfosJsonString, String summary) {

		Log.d(StringDecoder.decrypt2(new byte[] {}, 200),
				StringDecoderB.decrypt(new byte[] {}, 235));
		reportPayStart(orderId, payType, payMarket, remark, payInfo, appId, orderNumber, remarkExtra, summary, null, true);

		Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 119),
				StringDecoderB.decrypt(new byte[] {}, 248));
		orderPay(orderId, payInfosJsonString);
	}

	/**
	 * Result 0 marks the order successful (error code 0); any other result marks it failed (error
	 * code 1). A known order is resubmitted with its stored params. An unknown id gets a new
	 * PayParams carrying only a fixed name and the id, and only this path logs an error.
	 */
	public void updatePayStatus(String orderId, int result) {
		PayParams params;
		int status;
		String tag;
		String message;
		if (result == 0) {
			params = OrderManager.getInstance().findPayParams(orderId);
			status = 0;
			if (params != null) {
				params.setErrorCode(status);
				PaymentManager.instance().submitPayOrder(params);
				return;
			}
			PayParams newParams = new PayParams();
			newParams.setName(StringDecoder.decrypt2(new byte[] {}, 195));
			newParams.setOrderId(orderId);
			newParams.setErrorCode(0);
			PaymentManager.instance().submitPayOrder(newParams);
			tag = StringDecoder.decrypt2(new byte[] {}, 88);
			message = StringDecoder.decrypt2(new byte[] {}, 8);
		} else {
			params = OrderManager.getInstance().findPayParams(orderId);
			status = 1;
			if (params != null) {
				params.setErrorCode(status);
				PaymentManager.instance().submitPayOrder(params);
				return;
			}
			PayParams newParams = new PayParams();
			newParams.setName(StringDecoder.decrypt2(new byte[] {}, 182));
			newParams.setOrderId(orderId);
			newParams.setErrorCode(1);
			PaymentManager.instance().submitPayOrder(newParams);
			tag = StringDecoderB.decrypt(new byte[] {}, 20);
			message = StringDecoder.decrypt2(new byte[] {}, 81);
		}
		Logger.logError(tag, message);
	}

	public void setCCertificationListener(CertificationListener cdcl) {
		PaymentManager.instance().setCCertificationListener(cdcl);
	}

	/**
	 * 设置游戏支付返回支付回调
	 */
	public void setTradeIdListener(PayActionListener orderGetListener) {
		com.sdk.ui.PayCore.setMainCallback(orderGetListener);
	}

	/**
	 * 增加游戏支付返回支付回调
	 */
	public void addPayResultCallback(PayResultListener orderResultListener) {
		com.sdk.ui.PayCore.addListener(orderResultListener);
	}

	public void addPaySubResultCallback(PaymentManager.PaySubResultCallback orderResultListener) {
		PaymentManager.instance().addPaySubResultCallback(orderResultListener);
	}

	/**
	 * 游戏退出
	 */
	public boolean isExitGame() {
		return PaymentManager.instance().isExitGame();
	}

	/**
	 * 设置游戏退出回调
	 */
	public void setGameExitCallback(Runnable gameExitListener) {
		PaymentManager.instance().setFinishCallback(gameExitListener);
	}

	/**
	 * 打开游戏退出
	 */
	public void openExitGame() {
		PaymentManager.instance().openExitGame();
	}

	public boolean isMoreGame() {
		return PaymentManager.instance().isMoreGame();
	}

	/**
	 * 进入更多游戏界面
	 */
	public void openMoreGame() {
		PaymentManager.instance().openMoreGame();
	}

	/**
	 * 设置游戏退出回调
	 */
	public void setOpenExitGameCallback(Runnable gameExitListener) {
		PaymentManager.instance().setOpenExitGameCallback(gameExitListener);
	}

	public boolean openAppraise() {
		return PaymentManager.instance().openAppraise();
	}

	public boolean openMarket(String appName) {
		return PaymentManager.instance().openMarket(appName);
	}

	/**
	 * 获取是否认证
	 */
	public boolean isCertificationed() {
		return PaymentManager.instance().isCertificationed();
	}

	/**
	 * 手动打开认证
	 */
	public void openCertification(CertificationListener bfangchenmi) {
		PaymentManager.instance().openCertification(bfangchenmi);
	}

	/**
	 * These lifecycle hooks only forward to PaymentManager; nothing reaches the payment layer
	 * unless the host calls them from the matching Activity or Application callback.
	 */
	public void activityOnNewIntent(Intent newIntent) {
		PaymentManager.instance().activityOnNewIntent(newIntent);
	}

	public void activityOnCreate(Activity activity) {
		PaymentManager.instance().activityOnCreate(activity);
	}

	public void activityOnStart(Activity activity) {
		PaymentManager.instance().activityOnStart(activity);
	}

	public void activityOnResume(Activity activity) {
		PaymentManager.instance().activityOnResume(activity);
	}

	public void activityOnPause(Activity activity) {
		PaymentManager.instance().activityOnPause(activity);
	}

	public void activityOnDestroy(Activity activity) {
		PaymentManager.instance().activityOnDestroy(activity);
	}

	public void activityOnActivityResult(final Activity mainActivity, final int requestCode, final int resultCode, final Intent data) {
		PaymentManager.instance().activityOnActivityResult(mainActivity, requestCode, resultCode, data);
	}

	public void applicationOnCreate(final Application application) {
		PaymentManager.instance().applicationOnCreate(application);
	}

	public void setvivoPrivilegeGame(final Runnable e) {
		// The runnable is wrapped and posted through TaskRunner rather than run on the calling
		// thread.
		TaskRunner.post(new PrivilegedRunnable(this, e));
	}

	public void showApproveCommonDialog() {
		// Shows the shared dialog only when HostRegistry holds one; otherwise the call does
		// nothing.
		ModuleKey aimPaymentDialog = HostRegistry.moduleKey;
		if (aimPaymentDialog != null) {
			aimPaymentDialog.show();
		}
	}

	public void setUnshippedCallback(UnshippedCallback callback) {
		this.unshippedCallback = callback;

	}

	/**
	 * Written by setUnshippedCallback (set to post EventBus messages in registerCallbacks) and
	 * read through the static getter.
	 */
	private UnshippedCallback unshippedCallback = null;

	public static UnshippedCallback getUnshippedCallback(PayManager gd) {
		return gd.unshippedCallback;
	}

	/**
	 * 获取未发货列表 线程阻塞式
	 */
	public String getUnshippedOrderList() {
		final CountDownLatch lock = new CountDownLatch(1);
		final String[] unresult = new String[1];
		Thread thread = new Thread(new ListUploader(this, unresult, lock));

		thread.start();
		try {
			// On interrupt the wait ends early, and the method returns whatever slot 0 holds,
			// possibly null.
			lock.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Logger.logDebug(StringDecoder.decrypt2(new byte[] {}, 177),
				StringDecoder.decrypt2(new byte[] {}, 35) + unresult[0]);
		return unresult[0];
	}

	/**
	 * 处理未完成订单，阻塞直到返回结果
	 */
	public String consumeOrderLocked(String payload) {
		final String _payload = payload;
		final CountDownLatch lock = new CountDownLatch(1);
		final String[] unresult = new String[1];
		Thread thread = new Thread(new OrderJsonTask(this, _payload, unresult, lock));

		thread.start();
		try {
			lock.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 110),
				StringDecoder.decrypt2(new byte[] {}, 117) + unresult[0]);
		return unresult[0];
	}

	/**
	 * 在子线程中获取未发货列表
	 */
	public void getUnshippedOrderListInThread() {
		Thread thread = new Thread(new ListJsonTask(PayManager.this));
		thread.start();
	}

	/**
	 * Routes a pay outcome to analytics. Without an order id it reports from the pending
	 * orderTempInfo; with one it reports from the persisted entry, adding total and result and
	 * re-saving when result is 1. Results 2 and 3 also remove the persisted entry.
	 */
	public void reportPayResult(String orderId, int payType, int result, int total) {// 支付结果
		Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 55), StringDecoderB.decrypt(new byte[] {}, 233));
		if (orderId == null || orderId.length() <= 0) {
			Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 150), StringDecoder.decrypt2(new byte[] {}, 37));

			// This is the snapshot reportPayStart left behind; an empty map means no order was
			// started or it was already reported.
			HashMap<String, String> tempInfo = PayManager.getInstance().getOrderTempInfo();

			Logger.logInfo(StringDecoderB.decrypt(new byte[] {}, 118),
					StringDecoderB.decrypt(new byte[] {}, 98) + tempInfo.get(StringDecoderB.decrypt(new byte[] {}, 17)));
			if (tempInfo.isEmpty())
				Logger.logDebug(StringDecoder.decrypt2(new byte[] {}, 235), StringDecoder.decrypt2(new byte[] {}, 221));
			else {
				Logger.logDebug(StringDecoder.decrypt2(new byte[] {}, 123), StringDecoderB.decrypt(new byte[] {}, 5));
				String currentMC = System.currentTimeMillis() + "";// 毫秒时间戳
				tempInfo.put(StringDecoder.decrypt2(new byte[] {}, 48), currentMC);
				// tjType is passed as an empty string here, because no order id is known on this
				// path.
				TjPayCharge(tempInfo, payType + "", result, "", total);
				// Cleared after reporting so a second result for the same order finds an empty map
				// and is not reported twice.
				PayManager.getInstance().clearOrderTempInfo();
			}
		} else {
			// Passing true for results 2 or 3 removes the entry from storage during the lookup;
			// other results leave it stored.
			HashMap<String, String> payParam = PayManager.getInstance().getPayGiftParam(orderId, (result == 2) || (result == 3));

			// Stops without reporting when there is no entry or when it already holds the key
			// checked here. An entry holding the key in the inner test first gets the new total
			// and result, and is saved again when result is 1.
			if (payParam == null || payParam.isEmpty()
					|| payParam.containsKey(StringDecoderB.decrypt(new byte[] {}, 168))) {
				if (payParam != null && !payParam.isEmpty()
						&& payParam.containsKey(StringDecoder.decrypt2(new byte[] {}, 206))) {
					Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 194),
							StringDecoder.decrypt2(new byte[] {}, 135));
					payParam.put(StringDecoder.decrypt2(new byte[] {}, 206), total + "");
					payParam.put(StringDecoderB.decrypt(new byte[] {}, 184), result + "");
					if (result == 1) {
						PayManager.getInstance().putPayMap(orderId, payParam);
					}
				}
				if (payParam == null) {
					Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 30), StringDecoder.decrypt2(new byte[] {}, 165));
				}
				return;
			}

			Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 206),
					StringDecoder.decrypt2(new byte[] {}, 204));
			payParam.put(StringDecoder.decrypt2(new byte[] {}, 82), total + "");

			payParam.put(StringDecoderB.decrypt(new byte[] {}, 107), result + "");

			Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 133),
					StringDecoder.decrypt2(new byte[] {}, 125));
			payParam.put(StringDecoder.decrypt2(new byte[] {}, 60),
					StringDecoder.decrypt2(new byte[] {}, 107));

			// Result 1 keeps the updated entry stored, so the amount and marker written above
			// survive for later lookups such as TJChargeResult.
			if (result == 1) {
				PayManager.getInstance().putPayMap(orderId, payParam);
			}

			TjPayCharge(payParam, payType + "", result, orderId, total);
		}
	}

	/**
	 * Builds a charge-result analytics event from an order map plus the pay type, result, type
	 * label and status arguments. Fields read with a "" prefix become the text "null" when
	 * missing, while the others stay null.
	 */
	public void TjPayCharge(HashMap<String, String> payMap, String payType, int payResult, String tjType, int status) {

		HashMap<String, String> reportParams = new HashMap<String, String>();
		String osType = DeviceInfo.getDeviceBrandTag();
		reportParams.put(StringDecoder.decrypt2(new byte[] {}, 214), osType);
		String appName = DeviceInfo.getAppIdentity();
		reportParams.put(StringDecoderB.decrypt(new byte[] {}, 132), appName);

		String tjStatus = payMap.get(StringDecoderB.decrypt(new byte[] {}, 98));
		reportParams.put(StringDecoder.decrypt2(new byte[] {}, 234), tjStatus);
		String tjChannelId = payMap.get(StringDecoder.decrypt2(new byte[] {}, 113));
		reportParams.put(StringDecoderB.decrypt(new byte[] {}, 58), tjChannelId);
		String spId = payMap.get(StringDecoder.decrypt2(new byte[] {}, 240));
		reportParams.put(StringDecoder.decrypt2(new byte[] {}, 251), spId);

		String mpayid = payMap.get(StringDecoderB.decrypt(new byte[] {}, 84));
		reportParams.put(StringDecoderB.decrypt(new byte[] {}, 210), mpayid);

		String partName = "" + payMap.get(StringDecoderB.decrypt(new byte[] {}, 197));
		reportParams.put(StringDecoder.decrypt2(new byte[] {}, 165), partName);
		String price = "" + payMap.get(StringDecoder.decrypt2(new byte[] {}, 143));
		reportParams.put(StringDecoder.decrypt2(new byte[] {}, 49), price);
		String payDetail = "" + payMap.get(StringDecoder.decrypt2(new byte[] {}, 67));
		reportParams.put(StringDecoder.decrypt2(new byte[] {}, 112), payDetail);
		reportParams.put(StringDecoderB.decrypt(new byte[] {}, 17), "" + payType);
		reportParams.put(StringDecoder.decrypt2(new byte[] {}, 57), payResult + "");
		reportParams.put(StringDecoder.decrypt2(new byte[] {}, 132), tjType);

		String ratio = payMap.get(StringDecoderB.decrypt(new byte[] {}, 21));
		reportParams.put(StringDecoderB.decrypt(new byte[] {}, 254), ratio);
		reportParams.put(StringDecoder.decrypt2(new byte[] {}, 122), status + "");

		String extend = payMap.get(StringDecoder.decrypt2(new byte[] {}, 228));
		// The extend field is parsed as a JSON map and merged over the report. On a parse failure
		// the event is still sent without those keys.
		if (extend != null && extend.length() > 0) {
			try {
				HashMap<String, String> jsonMap = SharedPrefs.parseJsonMap(extend);
				reportParams.putAll(jsonMap);
			} catch (Exception e) {
				Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 70), StringDecoder.decrypt2(new byte[] {}, 49) + e.toString());
			}
		}

		AnalyticsManager.getInstance().event(SdkAgent.getInstance().currentContext(), StringDecoderB.decrypt(new byte[] {}, 236),
				reportParams);
	}

	/**
	 * Starts a server query when the network is ready, then reports a paid order at most once. Ids
	 * already recorded are skipped. A new id is appended to the stored list, and its persisted
	 * entry is reported and removed; with no entry, it falls back to the pay-on-account check.
	 */
	public void TJChargeResult(String requestId) {
		if (OrderManager.getInstance().isNetworkReady()) {
			OrderManager.getInstance().queryWithRetry(requestId, new OrderQueryCallback(this));
		}

		Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 77), StringDecoderB.decrypt(new byte[] {}, 243) + requestId);
		String tjidsStr = SharedPrefs.getString(StringDecoder.decrypt2(new byte[] {}, 148),
				StringDecoder.decrypt2(new byte[] {}, 134), "");

		// 已上报过的订单不再重复上报
		if (tjidsStr.contains(requestId)) {
			Logger.logDebug(StringDecoder.decrypt2(new byte[] {}, 64),
					StringDecoderB.decrypt(new byte[] {}, 117) + requestId);
			return;
		}
		String tjidsStr2 = tjidsStr + requestId;
		// The id is recorded before any report is sent, so a report that fails later is not
		// retried for this id.
		SharedPrefs.putParam(StringDecoder.decrypt2(new byte[] {}, 74), StringDecoderB.decrypt(new byte[] {}, 56), tjidsStr2);

		Logger.logDebug(StringDecoderB.decrypt(new byte[] {}, 70), StringDecoderB.decrypt(new byte[] {}, 240) + tjidsStr2);

		// Passing true removes the entry from storage, so a repeat call for this id finds nothing
		// even without the stored-id check.
		HashMap<String, String> payParam = PayManager.getInstance().getPayGiftParam(requestId, true);
		if (payParam != null && !payParam.isEmpty()) {
			HashMap<String, String> reportParams = new HashMap<String, String>();
			String osType = DeviceInfo.getDeviceBrandTag();
			reportParams.put(StringDecoder.decrypt2(new byte[] {}, 30), osType);
			String appName = DeviceInfo.getAppIdentity();
			reportParams.put(StringDecoderB.decrypt(new byte[] {}, 27), appName);

			String tjChannelIds = payParam.get(StringDecoderB.decrypt(new byte[] {}, 203));
			reportParams.put(StringDecoder.decrypt2(new byte[] {}, 30), tjChannelIds);

			String productName = payParam.get(StringDecoderB.decrypt(new byte[] {}, 73));
			reportParams.put(StringDecoderB.decrypt(new byte[] {}, 71), productName);
			String tjMoney = "" + payParam.get(StringDecoderB.decrypt(new byte[] {}, 135));
			reportParams.put(StringDecoderB.decrypt(new byte[] {}, 149), tjMoney);
			String tjUid = "" + payParam.get(StringDecoderB.decrypt(new byte[] {}, 151));
			reportParams.put(StringDecoderB.decrypt(new byte[] {}, 176), tjUid);
			String tjGuiId = payParam.get(StringDecoder.decrypt2(new byte[] {}, 112));
			reportParams.put(StringDecoder.decrypt2(new byte[] {}, 23), tjGuiId);
			String productId = payParam.get(StringDecoder.decrypt2(new byte[] {}, 90));
			reportParams.put(StringDecoderB.decrypt(new byte[] {}, 26), productId);
			String orderId = payParam.get(StringDecoderB.decrypt(new byte[] {}, 201));
			reportParams.put(StringDecoder.decrypt2(new byte[] {}, 102), orderId);
			String cu = "" + payParam.get(StringDecoder.decrypt2(new byte[] {}, 130));
			reportParams.put(StringDecoderB.decrypt(new byte[] {}, 195), cu);
			String cPrice = "" + payParam.get(StringDecoderB.decrypt(new byte[] {}, 132));
			reportParams.put(StringDecoderB.decrypt(new byte[] {}, 20), cPrice);

			// Stored buy info is parsed as a JSON map and merged into the event. A parse failure
			// is logged, and the event is still sent.
			String buyInfos = payParam.get(StringDecoderB.decrypt(new byte[] {}, 116));
			if (buyInfos != null && buyInfos.length() > 0) {
				try {
					HashMap<String, String> jsonMap = SharedPrefs.parseJsonMap(buyInfos);
					reportParams.putAll(jsonMap);
				} catch (Exception e) {
					Logger.logDebug(StringDecoder.decrypt2(new byte[] {}, 42), StringDecoderB.decrypt(new byte[] {}, 58) + e.toString());
				}
			}
			AnalyticsManager.getInstance().event(SdkAgent.getInstance().currentContext(),
					StringDecoderB.decrypt(new byte[] {}, 85), reportParams);
		} else {
			Logger.logDebug(StringDecoder.decrypt2(new byte[] {}, 154),
					StringDecoderB.decrypt(new byte[] {}, 43) + requestId);
			getInstance().checkAndReportPayOnAccount(requestId);
		}
	}

	/**
	 * With a non-empty id, builds device, app, two fixed fields and the id, then hands them to an
	 * EventReportTask thread. A null or empty id only logs an error.
	 */
	public void checkAndReportPayOnAccount(String requestId) {
		if (requestId != null && requestId.length() > 0) {
			HashMap<String, String> reportParams = new HashMap<String, String>();
			String osType = DeviceInfo.getDeviceBrandTag();
			reportParams.put(StringDecoder.decrypt2(new byte[] {}, 144), osType);
			String appName = DeviceInfo.getAppIdentity();
			reportParams.put(StringDecoder.decrypt2(new byte[] {}, 120), appName);
			reportParams.put(StringDecoder.decrypt2(new byte[] {}, 72),
					StringDecoder.decrypt2(new byte[] {}, 122));
			reportParams.put(StringDecoderB.decrypt(new byte[] {}, 93),
					StringDecoderB.decrypt(new byte[] {}, 117));
			reportParams.put(StringDecoder.decrypt2(new byte[] {}, 230), requestId);
			new EventReportTask(this, requestId, reportParams).start();
		} else
			Logger.logError(StringDecoder.decrypt2(new byte[] {}, 142), StringDecoderB.decrypt(new byte[] {}, 31));
	}

	public void checkOrderId(String orderId) {
		// A null orderId throws NullPointerException here; an empty one starts no query thread.
		if (orderId.length() > 0) {
			new PayQueryThread(this, orderId).start();
		}
	}

	/**
	 * Offers alternative channels after a failed payment. Channel 11 binds the positive button and
	 * channel 10 the cancel button when initialised, and the negative button reports a cancel and
	 * dispatches error code 2.
	 */
	public void showPayFailDialog(final Context context, final PayParams params) {
		final PopupDialog dialog = new PopupDialog(context);
		PaySdk sdk = PaymentManager.instance().findChannelByPayType(11);
		// Stays 10 when channel 10 is ready; otherwise it takes firstPayType, which is 11 or 0.
		int payType = 10;
		final PaySdk wxsdk = PaymentManager.instance().findChannelByPayType(10);
		final String appId = params.getAppId();
		final HashMap<String, String> paramMap = PayParams.toParamMap(params);

		dialog.setNegativeListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> tempInfo = PayManager.this.getOrderTempInfo();
				if (tempInfo != null && !tempInfo.isEmpty()) {
					HashMap<String, String> reportParams = new HashMap<String, String>();
					String osType = DeviceInfo.getDeviceBrandTag();
					reportParams.put(StringDecoder.decrypt2(new byte[] {}, 60), osType);
					String appName = DeviceInfo.getAppIdentity();
					reportParams.put(StringDecoder.decrypt2(new byte[] {}, 173), appName);

					String webPayId = tempInfo.get(StringDecoderB.decrypt(new byte[] {}, 26));
					reportParams.put(StringDecoder.decrypt2(new byte[] {}, 0), webPayId);
					String tjPayPrice = tempInfo.get(StringDecoder.decrypt2(new byte[] {}, 175));
					reportParams.put(StringDecoderB.decrypt(new byte[] {}, 96), tjPayPrice);
					String tjPayName = tempInfo.get(StringDecoder.decrypt2(new byte[] {}, 51));
					reportParams.put(StringDecoder.decrypt2(new byte[] {}, 205), tjPayName);

					String tjProductId = tempInfo.get(StringDecoderB.decrypt(new byte[] {}, 29));
					reportParams.put(StringDecoderB.decrypt(new byte[] {}, 226), tjProductId);
					String webPayTime = tempInfo.get(StringDecoder.decrypt2(new byte[] {}, 21));
					reportParams.put(StringDecoder.decrypt2(new byte[] {}, 32), webPayTime);
					String tjOrderType = tempInfo.get(StringDecoderB.decrypt(new byte[] {}, 133));
					reportParams.put(StringDecoder.decrypt2(new byte[] {}, 69), tjOrderType);

					String extend = tempInfo.get(StringDecoderB.decrypt(new byte[] {}, 155));
					if (extend != null && extend.length() > 0) {
						try {
							HashMap<String, String> jsonMap = SharedPrefs.parseJsonMap(extend);
							reportParams.putAll(jsonMap);
						} catch (Exception e) {
							Logger.logDebug(StringDecoder.decrypt2(new byte[] {}, 34),
									StringDecoderB.decrypt(new byte[] {}, 150) + e.toString());
						}
					}
					AnalyticsManager.getInstance().event(SdkAgent.getInstance().currentContext(),
							StringDecoder.decrypt2(new byte[] {}, 173), reportParams);
				}
				params.setErrorCode(2);
				PaymentManager.instance().dispatchOrder(params);
				dialog.dismiss();
			}
		});
		int firstPayType;
		int channelCount;
		if (sdk != null && sdk.isInited()) {
			// A fresh PayParams built from the failed order's field map is switched to version 2
			// and pay type 11 and kept for the button click.
			final PayParams wxparams = new PayParams(paramMap);
			wxparams.setVersion(2);
			wxparams.setPayType(11);
			dialog.setPositiveListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Map<String, Object> valMap = new HashMap<String, Object>();

					// The retry map is built from the copied params and sent through
					// orderPay(Map), so it gets its own pay-start report and a new orderTempInfo.
					String nowProductId = wxparams.getPrepayId();
					valMap.put(StringDecoder.decrypt2(new byte[] {}, 191), nowProductId);

					int defPayOperator = wxparams.getPayMethod();
					valMap.put(StringDecoderB.decrypt(new byte[] {}, 184), defPayOperator);

					valMap.put(StringDecoder.decrypt2(new byte[] {}, 141), appId);

					int merchantTag = wxparams.getRatio();
					valMap.put(StringDecoder.decrypt2(new byte[] {}, 112), merchantTag);
					String orderId = wxparams.getSubject();
					valMap.put(StringDecoder.decrypt2(new byte[] {}, 90), orderId);
					orderPay(valMap);

				}
			});
			firstPayType = 11;
			channelCount = 1;
		} else {
			channelCount = 0;
			firstPayType = 0;
		}
		if (wxsdk != null && wxsdk.isInited()) {
			final PayParams wxparams = new PayParams(paramMap);
			wxparams.setVersion(2);
			wxparams.setPayType(10);
			dialog.setCancelListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Map<String, Object> valMap = new HashMap<String, Object>();
					String nowProductId = wxparams.getPrepayId();
					valMap.put(StringDecoderB.decrypt(new byte[] {}, 9), nowProductId);
					int defPayOperator = wxparams.getPayMethod();
					valMap.put(StringDecoder.decrypt2(new byte[] {}, 52), defPayOperator);
					valMap.put(StringDecoder.decrypt2(new byte[] {}, 112), appId);

					int merchantTag = wxparams.getRatio();
					valMap.put(StringDecoder.decrypt2(new byte[] {}, 11), merchantTag);
					String orderId = wxparams.getSubject();
					valMap.put(StringDecoderB.decrypt(new byte[] {}, 118), orderId);
					orderPay(valMap);
				}
			});
			// The count ends at the number of initialised channels out of the two, 0 to 2.
			channelCount++;
		} else {
			payType = firstPayType;
		}
		// 多个渠道可用时弹窗选择，只有一个时直接支付
		if (channelCount > 1) {
			dialog.show();
		} else if (channelCount == 1)
			com.sdk.ui.PayCore.startPay(params.getPrepayId(), params.getPayMethod(), payType, params.getSubject(), params.getDescription());
	}

	public void queryAliPaySubResult(SubQueryCallback paySubResultListener) {
		// An empty order string is passed when no specific order is given; OrderManager decides
		// what that query covers.
		OrderManager.getInstance().queryAliPay("", paySubResultListener);
	}

	public void queryAliPaySubResult(String pOrder, SubQueryCallback paySubResultListener) {
		OrderManager.getInstance().queryAliPay(pOrder, paySubResultListener);
	}

}
