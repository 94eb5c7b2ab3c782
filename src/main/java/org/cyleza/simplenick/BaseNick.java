package org.cyleza.simplenick;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;

/**
 * Base Nick Implementation.
 * It supports colour codes written as "&name".
 * Supports a basic Emoji System for Resource Pack usage, e.g:
 * "%grass_block%", "%netherrack%" or "%end_stone%"
 */
public record BaseNick(String chat, String list) implements Nick {

    private static final Map<String, String> KEYWORDS = Map.ofEntries(
            Map.entry("%grass_block%", "\uEB01"),
            Map.entry("%netherrack%", "\uEB02"),
            Map.entry("%end_stone%", "\uEB03")
    );

    /**
     * Both strings are parsed once here, so apply only has to fill in %name% per player.
     */
    public BaseNick {
        chat = parseRaw(chat);
        list = parseRaw(list);
    }

    /**
     * Applies the list and chat names, filling in the player's name.
     * @param player Target
     */
    @Override
    public void apply(Player player) {
        player.setPlayerListName(list.replace("%name%", player.getName()));
        player.setDisplayName(chat.replace("%name%", player.getName()));
    }

    private String parseRaw(String raw) {
        Pattern p = Pattern.compile("&\\w+");
        Matcher m = p.matcher(raw);

        // The matcher is rebuilt after each swap because the string has changed; "&red" becomes
        // the colour from ChatColor.of("red").
        while (m.find()) {
            raw = raw.substring(0, m.start()) + ChatColor.of(raw.substring(m.start() + 1, m.end())) + raw.substring(m.end());
            m = p.matcher(raw);
        }

        for (String key : KEYWORDS.keySet()) {
            // replaceAll reads the key as a regex; the keys hold only letters, '_' and '%', so
            // they match literally.
            raw = raw.replaceAll(key, KEYWORDS.get(key));
        }

        return raw;
    }

}
