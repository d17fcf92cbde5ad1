// Stand-in for Minecraft's SoundEvents (Minecraft is not served here).
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
    public static final Holder<SoundEvent> UI_BUTTON_CLICK =
            new Holder<>(new SoundEvent("minecraft:ui.button.click"), "minecraft:ui.button.click");
}
