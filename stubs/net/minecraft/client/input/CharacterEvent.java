// Stand-in for Minecraft's CharacterEvent (Minecraft is not served here).
package net.minecraft.client.input;

public record CharacterEvent(int codepoint) {
}
