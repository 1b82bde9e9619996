/*
 * Builds the parameterless showSecretary command, identified only by its key.
 */
package com.vivo.unionsdk.cmd;

/** Opens the secretary page. */
public class ShowSecretaryCommand extends BaseCommand {
    public static final String KEY = "showSecretary";

    public ShowSecretaryCommand() {
        super(KEY);
    }
}
