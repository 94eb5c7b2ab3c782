/*
 * Checks SimpleNick end to end: each test instance makes a StandInServer that installs itself as
 * the Bukkit server, writes a config, runs the plugin's load and enable steps and compares list
 * and chat names. Players present at enable are named then, while later joins and world moves
 * count only once their event is dispatched.
 */
package org.cyleza.simplenick;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.junit.jupiter.api.Test;
import standin.StandInServer;
import standin.StandInServer.OnlinePlayer;

class SimpleNickTest {

    private static final Path CONFIG = Path.of("plugins/SimpleNick/config.yml");
    /**
     * Overworld matches one world and has an extra handler key, while nether lists two worlds;
     * world_the_end matches neither preset, so its players keep plain names.
     */
    private static final String PRESETS = """
            overworld: {inChat: "%name%", inList: "&green%grass_block% %name%", handlers: {dimension: world, unknown: x}}
            nether: {inChat: "Nether %name%", inList: "&red&bold%name%!", handlers: {dimension: [world_nether, mining_nether]}}
            """;

    private final StandInServer server = new StandInServer();

    private static void enable(String config) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        // Deleting first lets the null case check that the plugin itself writes an empty file.
        Files.deleteIfExists(CONFIG);
        if (config != null)
            Files.writeString(CONFIG, config);
        SimpleNick plugin = new SimpleNick();
        plugin.onLoad();
        plugin.onEnable();
    }

    private static String names(OnlinePlayer player) {
        // List name comes first, then chat name, so every expected string reads "list | chat".
        return player.getPlayerListName() + " | " + player.getDisplayName();
    }

    @Test
    void firstStartCreatesAnEmptyConfigAndChangesNoName() throws Exception {
        OnlinePlayer bob = server.addPlayer("Bob", "world_the_end");
        enable(null);
        assertEquals("", Files.readString(CONFIG));
        assertEquals("Bob | Bob", names(bob));
    }

    @Test
    void enableNamesOnlinePlayersFromTheirWorldsPreset() throws Exception {
        OnlinePlayer steve = server.addPlayer("Steve", "world");
        OnlinePlayer alex = server.addPlayer("Alex", "world_nether");
        OnlinePlayer bob = server.addPlayer("Bob", "world_the_end");
        enable(PRESETS);
        // In the list name &green becomes §a and %name% becomes Steve, while the chat name uses
        // the plain inChat pattern.
        assertEquals("§a\uEB01 Steve | Steve", names(steve));
        assertEquals("§c§lAlex! | Nether Alex", names(alex));
        assertEquals("Bob | Bob", names(bob));
    }

    @Test
    void joiningPlayerGetsHisWorldsNames() throws Exception {
        enable(PRESETS);
        OnlinePlayer alex = server.addPlayer("Alex", "world_nether");
        server.callEvent(new PlayerJoinEvent(alex, null));
        assertEquals("§c§lAlex! | Nether Alex", names(alex));
    }

    @Test
    void playerChangingWorldGetsTheNewWorldsNames() throws Exception {
        OnlinePlayer steve = server.addPlayer("Steve", "world");
        enable(PRESETS);
        // This changes only the stored world, and the names stay until the event below is
        // dispatched.
        steve.setWorld(StandInServer.world("mining_nether"));
        server.callEvent(new PlayerChangedWorldEvent(steve, StandInServer.world("world")));
        assertEquals("§c§lSteve! | Nether Steve", names(steve));
    }

    @Test
    void codesEmojiKeywordsAndNameAreReplacedInChatAndList() {
        OnlinePlayer steve = server.addPlayer("Steve", "world");
        // The first argument sets the chat (display) name and the second the list name, as the
        // assertion's order shows.
        new BaseNick("&gold[Chat] &red&bold%name% %grass_block% hi", "&green%netherrack% &red&bold%name% of %end_stone%")
                .apply(steve);
        assertEquals("§a\uEB02 §c§lSteve of \uEB03 | §6[Chat] §c§lSteve \uEB01 hi", names(steve));
    }

}
