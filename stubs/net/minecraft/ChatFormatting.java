// Stand-in for Minecraft's ChatFormatting (Minecraft is not served here): styles are not drawn.
package net.minecraft;

public enum ChatFormatting {
    GRAY, DARK_GRAY, WHITE, AQUA, GOLD, GREEN, RED, BOLD
}
