/*
 * Holds commands for the service app while the link is down and sends them once it is up. put
 * either sends at once or queues a package and command pair. flush, which CommandClient calls when
 * the connected client changes, drains the queue in the order the pairs were put.
 */
package com.vivo.unionsdk.auth;

import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;

import java.util.ArrayList;
import java.util.List;

/** Commands waiting for the service app link, by package; sent as soon as the link is up. */
public class CommandCache {
    private static final CommandCache INSTANCE = new CommandCache();
    /**
     * packages and commands are parallel lists: index i of one belongs with index i of the other,
     * and both change only under this object's lock.
     */
    private final List<String> packages = new ArrayList<>();
    private final List<BaseCommand> commands = new ArrayList<>();

    public static CommandCache getInstance() {
        return INSTANCE;
    }

    public void put(String packageName, BaseCommand command) {
        if (command == null) {
            return;
        }
        boolean connected;
        synchronized (this) {
            connected = CommandClient.getInstance().isConnected();
            if (!connected) {
                packages.add(packageName);
                commands.add(command);
            }
        }
        // The remote send happens outside the lock, so a slow call does not block other put or
        // flush callers.
        if (connected) {
            CommandClient.getInstance().sendCommandToServer(packageName, command);
        }
    }

    public synchronized int size() {
        return commands.size();
    }

    /** Sends every waiting command, in order. */
    public void flush() {
        List<String> pkgs;
        List<BaseCommand> cmds;
        // Copies and clears under the lock, then sends from the copies, so each queued pair is
        // taken by exactly one flush.
        synchronized (this) {
            pkgs = new ArrayList<>(packages);
            cmds = new ArrayList<>(commands);
            packages.clear();
            commands.clear();
        }
        // Pairs go out in put order, and sendCommandToServer decides what happens to each one if
        // the link dropped in the meantime.
        for (int i = 0; i < cmds.size(); i++) {
            CommandClient.getInstance().sendCommandToServer(pkgs.get(i), cmds.get(i));
        }
    }
}
