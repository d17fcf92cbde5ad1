// Stand-in for Minecraft's InputWithModifiers (Minecraft is not served here): a key or mouse input.
package net.minecraft.client.input;

public interface InputWithModifiers {
}
