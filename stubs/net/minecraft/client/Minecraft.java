// Stand-in for Minecraft's client (Minecraft is not served here): the connection state, level and
// open screen that the host stand-in (net.minecraft.client.main.Main) drives.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static Minecraft instance;
    public final Font font = new Font();
    public ClientLevel level = new ClientLevel();
    public Screen screen;
    private final SoundManager soundManager = new SoundManager();
    private IntegratedServer singleplayerServer;
    private ClientPacketListener connection;
    private ServerData currentServer;

    public Minecraft() { instance = this; }

    public static Minecraft getInstance() { return instance; }

    public IntegratedServer getSingleplayerServer() { return singleplayerServer; }

    public ClientPacketListener getConnection() { return connection; }

    public ServerData getCurrentServer() { return currentServer; }

    public SoundManager getSoundManager() { return soundManager; }

    /** Connects to a world (null, null, null: disconnects); each connection has a new, empty level. */
    public void connect(IntegratedServer server, ClientPacketListener connection, ServerData data) {
        this.singleplayerServer = server;
        this.connection = connection;
        this.currentServer = data;
        this.level = new ClientLevel();
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, 400, 240);
    }
}
