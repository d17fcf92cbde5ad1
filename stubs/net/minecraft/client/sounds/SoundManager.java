// Stand-in for Minecraft's SoundManager (Minecraft is not served here): there is no sound device, so nothing plays.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    public void play(SimpleSoundInstance sound) {
    }
}
