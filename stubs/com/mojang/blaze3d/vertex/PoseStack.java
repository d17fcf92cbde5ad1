// Stand-in for Minecraft's PoseStack (Minecraft is not served here): the camera does not move.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
