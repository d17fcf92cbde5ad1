// Stand-in for Minecraft's Component (Minecraft is not served here): plain text only.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public interface Component {
    /** The language files' keys and texts; the host stand-in loads each mod's en_us.json into it. */
    Map<String, String> LANGUAGE = new HashMap<>();

    String getString();

    static MutableComponent literal(String text) { return new MutableComponent(text); }

    static MutableComponent translatable(String key) { return literal(LANGUAGE.getOrDefault(key, key)); }
}
