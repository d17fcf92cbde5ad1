// Stand-in for Minecraft's client main together with Fabric Loader (neither is served here). Like
// the loader it reads fabric.mod.json from the classpath and calls the `main`, then the `client`
// entrypoints; then it runs host commands read one a line (README), with one frame after each:
// the world render event, then the open screen.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.phys.AABB;

public class Main {
    private final Minecraft minecraft = new Minecraft();
    private final List<JsonObject> mods = new ArrayList<>();
    private final PrintStream out;
    private List<String> lastFrame = List.of();
    private int mouseX, mouseY, drops;

    private Main(PrintStream out) { this.out = out; }

    public static void main(String[] args) throws Exception {
        int at = Arrays.asList(args).indexOf("--gameDir");
        Path gameDir = Path.of(at >= 0 && at + 1 < args.length ? args[at + 1] : ".");
        run(gameDir, new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), System.out);
    }

    /** Starts the game with its mods in gameDir, then runs the commands until quit or the end of input. */
    public static void run(Path gameDir, BufferedReader in, PrintStream out) throws Exception {
        new FabricLoader(gameDir);
        ClientPlayConnectionEvents.JOIN.listeners.clear();
        ClientPlayConnectionEvents.DISCONNECT.listeners.clear();
        WorldRenderEvents.AFTER_ENTITIES.listeners.clear();
        Main host = new Main(out);
        // Every fabric.mod.json on the classpath is taken as a mod, with none of Fabric Loader's
        // dependency, version or environment checks.
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (InputStream stream = url.openStream()) {
                JsonObject mod = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
                host.mods.add(mod);
                host.loadLanguage(mod.get("id").getAsString());
            }
        }
        for (ModInitializer init : host.entrypoints("main", ModInitializer.class)) init.onInitialize();
        for (ClientModInitializer init : host.entrypoints("client", ClientModInitializer.class)) init.onInitializeClient();
        host.frame();
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            try {
                host.command(line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                out.println("error: " + e);
            }
            host.frame();
        }
    }

    /**
     * Only en_us.json under each found mod's own id is read, while Minecraft loads the lang files
     * of every namespace and of the chosen language.
     */
    private void loadLanguage(String modId) throws IOException {
        try (InputStream stream = Main.class.getClassLoader().getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
            if (stream == null) return;
            JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject()
                    .entrySet().forEach(e -> Component.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    private <T> List<T> entrypoints(String name, Class<T> type) throws Exception {
        List<T> found = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(name)) continue;
            // Each value is read as a plain class name and built with its no-argument constructor;
            // Fabric Loader also accepts adapter objects and Class::member references.
            for (JsonElement className : entrypoints.getAsJsonArray(name)) {
                found.add(type.cast(Class.forName(className.getAsString()).getDeclaredConstructor().newInstance()));
            }
        }
        return found;
    }

    private void command(String[] w) {
        String rest = w.length > 1 ? String.join(" ", Arrays.copyOfRange(w, 1, w.length)) : "";
        switch (w[0]) {
            case "join" -> {
                if (w[1].equals("sp")) {
                    String levelName = rest.substring(3);
                    minecraft.connect(new IntegratedServer(() -> levelName), new ClientPacketListener(), null);
                } else {
                    String name = w.length > 3 ? String.join(" ", Arrays.copyOfRange(w, 3, w.length)) : null;
                    minecraft.connect(null, new ClientPacketListener(), new ServerData(name, w[2]));
                }
                // JOIN listeners get a null PacketSender, where Fabric API passes one that can
                // send packets.
                ClientPlayConnectionEvents.JOIN.listeners.forEach(l -> l.onPlayReady(minecraft.getConnection(), null, minecraft));
            }
            case "leave" -> {
                ClientPacketListener connection = minecraft.getConnection();
                // After leaving, minecraft.level is a new empty level rather than null as in
                // Minecraft.
                minecraft.connect(null, null, null);
                ClientPlayConnectionEvents.DISCONNECT.listeners.forEach(l -> l.onPlayDisconnect(connection, minecraft));
            }
            case "drop" -> minecraft.level.addEntity(new ItemEntity(2 * drops++, 64, 0, stack(w)));
            case "modmenu" -> {
                try {
                    for (ModMenuApi api : entrypoints("modmenu", ModMenuApi.class)) {
                        minecraft.setScreen(api.getModConfigScreenFactory().create(minecraft.screen));
                    }
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            case "move", "click" -> {
                mouseX = Integer.parseInt(w[1]);
                mouseY = Integer.parseInt(w[2]);
                if (w[0].equals("click") && minecraft.screen != null) {
                    minecraft.screen.mouseClicked(new MouseButtonEvent(mouseX, mouseY, 0), false);
                }
            }
            case "key" -> {
                if (minecraft.screen != null) minecraft.screen.keyPressed(new KeyEvent(Integer.parseInt(w[1])));
            }
            case "type" -> rest.codePoints().forEach(c -> {
                if (minecraft.screen != null) minecraft.screen.charTyped(new CharacterEvent(c));
            });
            case "render" -> lastFrame.forEach(out::println);
            default -> out.println("unknown command: " + w[0]);
        }
    }

    /** drop <item id> <count> [rarity] [name=<hover name>] [<enchantment id>=<level> ...] */
    private static ItemStack stack(String[] w) {
        Rarity rarity = Rarity.COMMON;
        String name = null;
        boolean inName = false;
        ItemEnchantments enchantments = new ItemEnchantments();
        for (int i = 4; i < w.length; i++) {
            int eq = w[i].indexOf('=');
            if (w[i].startsWith("name=")) {
                name = w[i].substring(5);
                inName = true;
            } else if (eq > 0) {
                String id = id(w[i].substring(0, eq));
                enchantments.set(new Holder<>(new Enchantment(Component.literal(title(id))), id), Integer.parseInt(w[i].substring(eq + 1)));
                inName = false;
            } else if (inName) {
                name += " " + w[i];
            } else {
                rarity = Rarity.valueOf(w[i].toUpperCase(Locale.ROOT));
            }
        }
        String id = id(w[1]);
        return new ItemStack(new Holder<>(new Item(), id), Integer.parseInt(w[2]), rarity,
                Component.literal(name != null ? name : title(id)), enchantments);
    }

    private static String id(String id) { return id.contains(":") ? id : "minecraft:" + id; }

    /** minecraft:diamond_sword -> Diamond Sword */
    private static String title(String id) {
        StringBuilder title = new StringBuilder();
        for (String word : id.substring(id.indexOf(':') + 1).split("_")) {
            if (word.isEmpty()) continue;
            title.append(title.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return title.toString();
    }

    private void frame() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        List<float[]> corners = new ArrayList<>();
        // Every render type gets the same consumer, which only records vertices: each two in a row
        // are taken as opposite corners of a box and written as one outline line.
        MultiBufferSource buffers = type -> (x, y, z) -> {
            corners.add(new float[] {x, y, z});
            if (corners.size() == 2) {
                graphics.drawn.add(outline(corners.get(0), corners.get(1)));
                corners.clear();
            }
        };
        WorldRenderContext context = new WorldRenderContext() {
            // Each call returns a new identity PoseStack, so a push or transform made by a
            // listener does not carry over to the next call.
            public PoseStack matrices() { return new PoseStack(); }

            public MultiBufferSource consumers() { return buffers; }
        };
        // AFTER_ENTITIES fires on every frame, even before any join, whereas Fabric API fires it
        // only while a level is being rendered.
        WorldRenderEvents.AFTER_ENTITIES.listeners.forEach(l -> l.afterEntities(context));
        if (minecraft.screen != null) minecraft.screen.extractRenderState(graphics, mouseX, mouseY, 0);
        lastFrame = graphics.drawn;
    }

    private String outline(float[] a, float[] b) {
        AABB box = new AABB(a[0], a[1], a[2], b[0], b[1], b[2]);
        String around = "nothing";
        for (Entity entity : minecraft.level.entitiesForRendering()) {
            if (entity instanceof ItemEntity item && box.contains(entity.getX(), entity.getY(), entity.getZ())) {
                around = item.getItem().getItemHolder().getRegisteredName() + " x" + item.getItem().getCount();
            }
        }
        return String.format(Locale.ROOT, "outline (%.3f, %.3f, %.3f)-(%.3f, %.3f, %.3f) around %s",
                a[0], a[1], a[2], b[0], b[1], b[2], around);
    }
}
