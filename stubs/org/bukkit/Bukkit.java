// Stand-in for the Bukkit server; main runs DisableChat on lines NAME[:PERM,...] TEXT.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

import pelbetra.main.DisableChat;

public class Bukkit {
    private static final List<Listener> listeners = new ArrayList<>();

    public interface PluginManager {
        void registerEvents(Listener listener, JavaPlugin plugin);
    }

    public static CommandSender getConsoleSender() {
        return System.out::println;
    }

    public static PluginManager getPluginManager() {
        // The plugin argument is ignored and listeners go into one static list, whereas Bukkit
        // tracks them per plugin.
        return (listener, plugin) -> listeners.add(listener);
    }

    public static void main(String[] args) throws Exception {
        listeners.clear();
        DisableChat plugin = new DisableChat();
        plugin.onEnable();
        for (String line : args) {
            String[] parts = line.split(" ", 2);
            String name = parts[0].split(":")[0];
            CommandSender sender = name.equals("console") ? getConsoleSender() : new Player(parts[0]);
            if (parts[1].startsWith("/")) {
                String[] words = parts[1].substring(1).split(" ");
                plugin.onCommand(sender, () -> words[0], words[0], Arrays.copyOfRange(words, 1, words.length));
                continue;
            }
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent((Player) sender);
            for (Listener listener : listeners) {
                for (Method method : listener.getClass().getMethods()) {
                    if (method.isAnnotationPresent(EventHandler.class)) {
                        // Every annotated method is invoked with no regard to EventPriority, which
                        // Bukkit uses to order handlers.
                        method.invoke(listener, event);
                    }
                }
            }
            if (!event.isCancelled()) {
                System.out.println("<" + name + "> " + parts[1]);
            }
        }
        plugin.onDisable();
    }
}
