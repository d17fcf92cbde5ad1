// Stand-in for Fabric API's PacketSender (not served here): no packets are sent.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
