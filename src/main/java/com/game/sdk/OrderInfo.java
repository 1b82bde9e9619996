/*
 * Holds one payment order both as typed fields and as a string-keyed params map, and toString
 * serialises that map to JSON. One constructor fills the fields from arguments and copies each
 * into params. The other adopts an existing map and reads the fields back out of it. Both end with
 * buildSign, which derives sign from type, channel and payType and always puts it into params. The
 * getters read only the fields, so later edits to params do not show in them.
 */
package com.game.sdk;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import com.ads.manager.UsageSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderInfo {
    public int amount;
    public String body;
    public int channel;
    /**
     * Kept as 0 or 1 and defaults to 1; the first constructor inverts its disabled flag, so true
     * gives 0.
     */
    public int enabled = 1;
    /**
     * The map constructor replaces this fresh map with the caller's map, so later puts go into the
     * caller's map.
     */
    public Map<String, Object> params = new HashMap();
    public String orderNo;
    public String payType;
    public int quantity;
    public String sign;
    public String productName;
    public String subject;
    public int type;

    //根据参数自动生成OrderInfo类的属性值，并封装到params中
    public OrderInfo(String orderNumber, int orderAmount, String orderSubject, String orderBody, String orderProductName, String orderPayType, int orderType, int orderQuantity, int payChannel, String callbackUrl, boolean disabled) {
        orderNo = orderNumber;
        amount = orderAmount;
        subject = orderSubject;
        body = orderBody;
        productName = orderProductName;
        payType = orderPayType;
        type = orderType;
        quantity = orderQuantity;
        channel = payChannel;
        notifyUrl = callbackUrl;
        this.enabled = disabled ? 0 : 1;
        // Int fields go in as boxed Integers, so the map holds only String and Integer values, the
        // types the map constructor's casts expect.
        params.put(StringDecoderB.decrypt(new byte[]{}, 172), orderNo);
        params.put(StringDecoderB.decrypt(new byte[]{}, 134), Integer.valueOf(amount));
        params.put(StringDecoderB.decrypt(new byte[]{}, 117), subject);
        params.put(StringDecoderB.decrypt(new byte[]{}, 29), body);
        params.put(StringDecoder.decrypt2(new byte[]{}, 197), productName);
        params.put(StringDecoderB.decrypt(new byte[]{}, 232), payType);
        params.put(StringDecoder.decrypt2(new byte[]{}, 50), Integer.valueOf(type));
        params.put(StringDecoderB.decrypt(new byte[]{}, 53), Integer.valueOf(quantity));
        params.put(StringDecoderB.decrypt(new byte[]{}, 180), Integer.valueOf(channel));
        params.put(StringDecoder.decrypt2(new byte[]{}, 163), notifyUrl);
        params.put(StringDecoderB.decrypt(new byte[]{}, 70), Integer.valueOf(enabled));
    
    // Must come last because buildSign reads type, channel and payType, all assigned above.
    buildSign();
    }

    public String notifyUrl;

    //类型为0时根据支付通道生成签名，并按支付方式加上前后缀
  public void buildSign(){
      // Only type 0 gets a computed sign. For any other type, sign keeps its current value, which
      // is null right after construction, and that value is still put into params.
      if (type == 0 ) {
        if (channel == UsageSession.STEP_IDLE) {
          sign = StringDecoder.decrypt2(new byte[]{}, 246);
        } else {
          sign = StringDecoderB.decrypt(new byte[]{}, 186);
        }        
        // A null payType throws NullPointerException here. The first matching payType wraps the
        // base in its own prefix and suffix; an unmatched payType leaves the bare base.
        if (payType.equals(StringDecoder.decrypt2(new byte[]{}, 144))) {
          sign = StringDecoder.decrypt2(new byte[]{}, 30) + sign + StringDecoder.decrypt2(new byte[]{}, 177);
        } else if (payType.equals(StringDecoder.decrypt2(new byte[]{}, 123))) {
          sign = StringDecoder.decrypt2(new byte[]{}, 130) + sign + StringDecoder.decrypt2(new byte[]{}, 135);
        } else if (payType.equals(StringDecoder.decrypt2(new byte[]{}, 48))) {
          sign = StringDecoder.decrypt2(new byte[]{}, 153) + sign + StringDecoder.decrypt2(new byte[]{}, 192);
        } else if (payType.equals(StringDecoderB.decrypt(new byte[]{}, 34))) {
          sign = StringDecoderB.decrypt(new byte[]{}, 160) + sign + StringDecoderB.decrypt(new byte[]{}, 50);
        } else if (payType.equals(StringDecoder.decrypt2(new byte[]{}, 53))) {
          sign = StringDecoderB.decrypt(new byte[]{}, 222) + sign + StringDecoderB.decrypt(new byte[]{}, 182);
        } else if (payType.equals(StringDecoderB.decrypt(new byte[]{}, 144))) {
          sign = StringDecoderB.decrypt(new byte[]{}, 101) + sign + StringDecoder.decrypt2(new byte[]{}, 176);
        } else if (payType.equals(StringDecoderB.decrypt(new byte[]{}, 92))) {
          sign = StringDecoder.decrypt2(new byte[]{}, 64) + sign + StringDecoderB.decrypt(new byte[]{}, 197);
        } else if (payType.equals(StringDecoder.decrypt2(new byte[]{}, 25))) {
          sign = StringDecoder.decrypt2(new byte[]{}, 114) + sign + StringDecoderB.decrypt(new byte[]{}, 117);
        } else if (payType.equals(StringDecoderB.decrypt(new byte[]{}, 70))) {
          sign = StringDecoder.decrypt2(new byte[]{}, 235) + sign + StringDecoder.decrypt2(new byte[]{}, 215);
        } else if (payType.equals(StringDecoderB.decrypt(new byte[]{}, 235))) {
          sign = StringDecoderB.decrypt(new byte[]{}, 228) + sign + StringDecoder.decrypt2(new byte[]{}, 195);
        } else if (payType.equals(StringDecoder.decrypt2(new byte[]{}, 5))) {
          sign = StringDecoder.decrypt2(new byte[]{}, 230) + sign + StringDecoder.decrypt2(new byte[]{}, 154);
        }
      }
      // Overwrites any entry already stored under this key, including one in a map handed to the
      // second constructor.
      params.put(StringDecoderB.decrypt(new byte[]{}, 2), sign);
  }
    @Override
    public String toString() {
        return new JSONObject(params).toString();
    }
    //由已有的参数Map创建
    public OrderInfo(Map<String, Object> map) {
        // No copy is made, so buildSign's put changes the caller's map.
        params = map;
        orderNo = (String) params.get(StringDecoder.decrypt2(new byte[]{}, 152));
        // A missing int key throws NullPointerException on unboxing, and a non-Integer value
        // throws ClassCastException; missing String keys just give null.
        amount = ((Integer) params.get(StringDecoderB.decrypt(new byte[]{}, 95))).intValue();
        subject = (String) params.get(StringDecoder.decrypt2(new byte[]{}, 121));
        body = (String) params.get(StringDecoderB.decrypt(new byte[]{}, 34));
        productName = (String) params.get(StringDecoder.decrypt2(new byte[]{}, 231));
        payType = (String) params.get(StringDecoder.decrypt2(new byte[]{}, 90));
        type = ((Integer) params.get(StringDecoderB.decrypt(new byte[]{}, 243))).intValue();
        quantity = ((Integer) params.get(StringDecoder.decrypt2(new byte[]{}, 169))).intValue();
        channel = ((Integer) params.get(StringDecoder.decrypt2(new byte[]{}, 87))).intValue();
        notifyUrl = (String) params.get(StringDecoder.decrypt2(new byte[]{}, 146));
        enabled = ((Integer) params.get(StringDecoder.decrypt2(new byte[]{}, 244))).intValue();
    buildSign();
  }

    public int getAmount() {
        return amount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getBody() {
        return body;
    }

    public String getProductName() {
        return productName;
    }

    public String getPayType() {
        return payType;
    }

    public String getSubject() {
        return subject;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public int getEnabled() {
        return enabled;
    }

    public int getType() {
        return type;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Changes only the field; params and toString keep the last value set by buildSign.
     */
    public void setSign(String newSign) {
        this.sign = newSign;
    }
}
