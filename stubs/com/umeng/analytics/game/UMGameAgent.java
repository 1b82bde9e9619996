// Stand-in for the Umeng game analytics agent (vendor SDK, not on Maven Central): records each call
// in MobclickAgent.RECORDED; sends nothing.
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

public class UMGameAgent {
    private static void record(String method, Object... args) {
        MobclickAgent.keep("UMGameAgent." + method + " " + Arrays.deepToString(args));
    }

    public static void init(Context context) { record("init"); }

    public static void setPlayerLevel(int level) { record("setPlayerLevel", level); }

    public static void startLevel(String level) { record("startLevel", level); }

    public static void failLevel(String level) { record("failLevel", level); }

    public static void finishLevel(String level) { record("finishLevel", level); }

    public static void pay(double money, double coin, int source) { record("pay", money, coin, source); }

    public static void pay(double money, String item, int number, double price, int source) { record("pay", money, item, number, price, source); }

    public static void buy(String item, int number, double price) { record("buy", item, number, price); }

    public static void use(String item, int number, double price) { record("use", item, number, price); }

    public static void bonus(double coin, int trigger) { record("bonus", coin, trigger); }

    public static void bonus(String item, int number, double price, int trigger) { record("bonus", item, number, price, trigger); }
}
