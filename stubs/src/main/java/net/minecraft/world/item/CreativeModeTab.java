// Stand-in for Minecraft's CreativeModeTab: only its keys are used, so it holds nothing.
package net.minecraft.world.item;

public class CreativeModeTab {
}
