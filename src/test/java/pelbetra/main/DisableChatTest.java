/*
 * Runs DisableChat through the stub server's main, captures what it prints to standard output and
 * compares those lines with expected lists. Two tests delete plugins/DisableChat/config.yml first
 * so that they start with no saved file, and the first one checks that the lock state carries over
 * between separate runs.
 */
package pelbetra.main;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.Test;

public class DisableChatTest {
    private static List<String> run(String... lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // UTF-8 is used both when writing and when decoding, which keeps the § colour codes
        // intact.
        System.setOut(new PrintStream(printed, true, UTF_8));
        try {
            Bukkit.main(lines);
        } finally {
            // Restored even when main throws, so later output is not swallowed by this buffer.
            System.setOut(out);
        }
        return printed.toString(UTF_8).lines().filter(line -> !line.startsWith(DisableChat.Prefix)).toList();
    }

    @Test
    public void lockHoldsAcrossARestart() throws Exception {
        new File("plugins/DisableChat/config.yml").delete();
        String held = "[Ann] §cThe chat is locked.";
        // Ann is held once Bob disables chat, while Op gets through as an operator and Vip gets
        // through with Chat.ByPass.
        assertEquals(List.of("<Ann> hi", "[Bob] §cChat locked.", held, "<Op> hi", "<Vip> hi"),
                run("Ann hi", "Bob:chat.lock /chat disable", "Ann hi", "Op:op hi", "Vip:Chat.ByPass hi"));
        // This run starts locked, so Ann is held until Bob enables chat.
        assertEquals(List.of(held, "[Bob] §aChat opened."), run("Ann hi", "Bob:chat.lock /chat enable"));
        assertEquals(List.of("<Ann> hi"), run("Ann hi"));
    }

    @Test
    public void onlyChatLockHoldersUseChat() throws Exception {
        // Console replies have no name tag because the console sender is a bare println.
        assertEquals(List.of("§cNo permission.", "[Eve] §cNo permission.", "[Bob] -- Global Chatlock Commandlist --",
                "[Bob] /chat enable - Activate the Chat", "[Bob] /chat disable - Disable the Chat"),
                run("console /chat", "Eve /chat", "Bob:chat.lock /chat"));
    }

    @Test
    public void reloadReadsTheSavedFile() throws Exception {
        new File("plugins/DisableChat/config.yml").delete();
        run();
        DisableChat plugin = new DisableChat();
        plugin.getConfig().set("Status.Chatlock", true);
        plugin.onCommand(new Player("Bob:chat.lock,chatlock.reload"), () -> "chat", "chat", new String[] {"reload"});
        assertEquals(false, plugin.getConfig().get("Status.Chatlock"));
    }
}
