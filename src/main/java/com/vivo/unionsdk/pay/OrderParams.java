package com.vivo.unionsdk.pay;

/** The account an order is made for: plugin id, account id and package. */
public class OrderParams {
    private final String pluginId;
    private final String accountId;
    private final String packageName;

    public OrderParams(String pluginId, String accountId, String packageName) {
        this.pluginId = pluginId;
        this.accountId = accountId;
        this.packageName = packageName;
    }

    public String getPluginId() { return pluginId; }
    public String getAccountId() { return accountId; }
    public String getPackageName() { return packageName; }
}
