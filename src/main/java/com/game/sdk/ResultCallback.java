package com.game.sdk;

/**
 * 用于返回结果的回调接口
 *
 * 该接口定义了两个方法：onSuccess和onFail
 */
public interface ResultCallback {
    /**
     * 操作成功的回调方法
     * @param result 操作结果
     * @param data 相关的数据或信息
     */
    void onSuccess(boolean result, String data);

    /**
     * 操作失败的回调方法
     * @param result 操作结果
     * @param data 相关的数据或信息
     */
    void onFail(boolean result, String data);
}
