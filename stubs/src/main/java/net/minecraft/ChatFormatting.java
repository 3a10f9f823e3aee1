// Stand-in for Minecraft's ChatFormatting: the colours the mod styles chat with.
package net.minecraft;

public enum ChatFormatting {
    GRAY, DARK_GRAY, GOLD, AQUA, LIGHT_PURPLE, RED, YELLOW, GREEN
}
