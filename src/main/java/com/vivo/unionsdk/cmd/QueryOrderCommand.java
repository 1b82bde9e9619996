package com.vivo.unionsdk.cmd;

/** Asks the lost (paid, undelivered) orders. */
public class QueryOrderCommand extends BaseCommand {
    public static final String KEY = "queryOrder";

    public QueryOrderCommand() {
        super(KEY);
    }
}
