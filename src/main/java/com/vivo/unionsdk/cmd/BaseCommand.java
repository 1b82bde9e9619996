/*
 * Base of every command sent to the service app: a fixed key plus string parameters kept in
 * insertion order. getJsonArg turns the parameters into one JSON object, so subclasses must fill
 * them through put or putAll before the command is sent.
 */
package com.vivo.unionsdk.cmd;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** A command the SDK sends to the game service app: a key and its parameters as JSON. */
public abstract class BaseCommand {
    private final String commandKey;
    /**
     * Insertion order makes the JSON fields follow the order the subclasses set them; a repeated
     * key keeps its first position but takes the last value.
     */
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected BaseCommand(String commandKey) {
        this.commandKey = commandKey;
    }

    public String getCommandKey() {
        return commandKey;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    protected void put(String key, Object value) {
        // Values are turned into text, so an int 5 is sent as "5" and a boolean as "true"; null
        // stays null and becomes JSON null.
        params.put(key, value == null ? null : String.valueOf(value));
    }

    protected void putAll(Map<String, String> values) {
        if (values != null) {
            for (Map.Entry<String, String> e : values.entrySet()) {
                // Entries with a null key are skipped, while entries with a null value are kept.
                if (e.getKey() != null) {
                    params.put(e.getKey(), e.getValue());
                }
            }
        }
    }

    public String getJsonArg() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                json.put(e.getKey(), e.getValue() == null ? JSONObject.NULL : e.getValue());
            }
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return commandKey + getJsonArg();
    }
}
