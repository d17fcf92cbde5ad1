// Stand-in for Minecraft's GuiGraphicsExtractor (Minecraft is not served here): it records what a
// frame draws as lines of text, which the host stand-in's `render` command prints.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    public final List<String> drawn = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void text(Font font, Component text, int x, int y, int color) {
        drawn.add("text " + x + "," + y + ": " + text.getString());
    }

    public void setTooltipForNextFrame(Component text, int x, int y) {
        drawn.add("tooltip " + x + "," + y + ": " + text.getString());
    }

    public void setTooltipForNextFrame(Font font, List<Component> lines, Optional<?> image, int x, int y) {
        drawn.add("tooltip " + x + "," + y + ": "
                + lines.stream().map(Component::getString).collect(Collectors.joining(" | ")));
    }
}
