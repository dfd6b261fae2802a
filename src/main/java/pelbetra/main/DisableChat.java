/*
 * Lets permitted players lock and unlock global chat for everyone else through a /chat command.
 * The command writes the lock flag to the config key Status.Chatlock and saves it at once. The
 * chat listener reads that same key on every message and cancels chat from players who are neither
 * op nor hold the bypass permission. Player-facing texts come from config keys, with & color codes
 * turned into section-sign codes.
 */
package pelbetra.main;

import java.io.File;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class DisableChat extends JavaPlugin implements CommandExecutor, Listener {

    public static String Version = "v1.3";
    public static String Prefix = ("§f§l[DoubleJump]");

    @Override
    public void onEnable() {
        Bukkit.getConsoleSender().sendMessage(Prefix + "§aDas Plugin wurde erfolgreich gestartet!");
        Bukkit.getConsoleSender().sendMessage(Prefix + "§6" + Version + " by §2ExampleAuthor");
        Bukkit.getPluginManager().registerEvents(this, this);
        // Defaults are copied and saved only when config.yml is missing, so an existing file keeps
        // its values.
        File config = new File(this.getDataFolder() + File.separator + "config.yml");
        if (!config.exists()) {
            this.getConfig().addDefault("Status.Chatlock", false);
            this.getConfig().options().copyDefaults(true);
            saveConfig();
        }
    }

    @Override
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage(Prefix + "§aDas Plugin wurde erfolgreich beendet!");
        Bukkit.getConsoleSender().sendMessage(Prefix + "§6" + Version + " by §2ExampleAuthor");
        this.saveDefaultConfig();
    }


    public static boolean chatDisabled = false;
    @Override
    public synchronized boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("chat")) {
            // Console and other non-player senders get the no-permission message and can never
            // change the lock.
            if (!(sender instanceof Player)) {
                final String permiso = this.getConfig().getString("noperms");
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', permiso));
                return true;
            }
            final Player p = (Player)sender;
            if (!p.hasPermission("chat.lock")) {
                final String permiso = this.getConfig().getString("noperms");
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', permiso));
                return true;
            }
            if (args.length == 0) {
                p.sendMessage("-- Global Chatlock Commandlist --");
                p.sendMessage("/chat enable - Activate the Chat");
                p.sendMessage("/chat disable - Disable the Chat");
                return true;
            }
            else if (args[0].equalsIgnoreCase("disable")) {
                    // Saved immediately because the listener reads the config, not the static
                    // field, so the lock takes effect for the next message and survives a restart.
                    this.getConfig().set("Status.Chatlock", true);
                    saveConfig();
                final String disable = this.getConfig().getString("disabled-chat");
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', disable));
                chatDisabled = true;


            }
            else if (args[0].equalsIgnoreCase("enable")){
                this.getConfig().set("Status.Chatlock", false);
                saveConfig();
                final String enable = this.getConfig().getString("enabled-chat");
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', enable));
                chatDisabled = false;
            }
            else if (args[0].equalsIgnoreCase("reload")){
                // Reload needs chatlock.reload on top of chat.lock; without it, and for unknown
                // subcommands, nothing happens and nothing is printed.
                if (p.hasPermission("chatlock.reload")){
                    this.reloadConfig();
                }
            }

            return true;
        }
        final String permiso = this.getConfig().getString("noperms");
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', permiso));
        return true;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public synchronized void HablarBien(final AsyncPlayerChatEvent event) {
            String fail = this.getConfig().getString("disabled").replaceAll("&", "§");
            Player p = event.getPlayer();

        // Players who are op, or who hold Chat.ByPass, can always chat.
        if (this.getConfig().getBoolean("Status.Chatlock")) {
            if (!(p.isOp())) {
                if (!(p.hasPermission("Chat.ByPass"))) {
                    p.sendMessage(fail);
                    event.setCancelled(true);
                }
            }
        }
    }
}
