// Stand-in for Minecraft's ClientPacketListener (Minecraft is not served here): a connection.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
