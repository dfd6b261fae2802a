// Stand-in for a Bukkit player, made from NAME[:PERM,...].
package org.bukkit.entity;

import java.util.List;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final List<String> permissions;

    public Player(String spec) {
        String[] parts = spec.split("[:,]");
        name = parts[0];
        permissions = List.of(parts).subList(1, parts.length);
    }

    public boolean isOp() {
        return permissions.contains("op");
    }

    public boolean hasPermission(String permission) {
        // Op passes every check here, unlike Bukkit, where permission defaults decide.
        return isOp() || permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }
}
