// Stand-in for Minecraft's text style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Colour only; Minecraft's holds more.
 */
public record Style(Integer color) {
    public static final Style EMPTY = new Style(null);

    public Style withColor(ChatFormatting formatting) { return new Style(formatting.rgb); }
    public Style withColor(int rgb) { return new Style(rgb); }
}
