/*
 * Builds the parameterless requestCommunity command, identified only by its key.
 */
package com.vivo.unionsdk.cmd;

/** Asks the community entry. */
public class RequestCommunityCommand extends BaseCommand {
    public static final String KEY = "requestCommunity";

    public RequestCommunityCommand() {
        super(KEY);
    }
}
