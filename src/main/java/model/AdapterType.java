/*
 * Two adapter types; typeValue holds the second constructor argument, which for DEFAULT comes from
 * NativeConfig.getIntResult() when the enum initializes.
 */
package model;

import app.util.NativeConfig;

/**
 * 适配器类型枚举。
 */
public enum AdapterType {
    DEFAULT(0, NativeConfig.getIntResult()),
    UNION_ADAPTER(1, 1);

    public int typeValue;

    AdapterType(int code, int extra) {
        this.typeValue = extra;
    }

}
