// Stand-in for Minecraft's font: 6 px a character, 9 px a line.
package net.minecraft.client.gui;

import net.minecraft.network.chat.MutableComponent;

public class Font {
    public final int lineHeight = 9;

    public int width(MutableComponent text) { return text.getString().length() * 6; }
}
