// Stand-in for Minecraft's GUI drawing: records each call, with the pose applied.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.MutableComponent;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public record GuiGraphicsExtractor(int guiWidth, int guiHeight, List<String> drawn, Matrix3x2fStack pose) {

    public GuiGraphicsExtractor(int guiWidth, int guiHeight) { this(guiWidth, guiHeight, new ArrayList<>(), new Matrix3x2fStack(16)); }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add("fill " + at(x1, y1) + " " + at(x2, y2) + String.format(" #%08X", color));
    }

    public void text(Font font, MutableComponent text, int x, int y, int color, boolean shadow) {
        drawn.add("text " + at(x, y) + String.format(" #%08X", color) + (shadow ? " shadow" : "") + parts(text, color & 0xFFFFFF));
    }

    private String at(int x, int y) {
        Vector2f p = pose.transformPosition(x, y, new Vector2f());
        // Only m00 is reported as scale, so rotation or uneven scaling goes unrecorded; the game
        // applies the whole matrix.
        return p.x + "," + p.y + (pose.m00 != 1 ? " scale " + pose.m00 : "");
    }

    private static String parts(MutableComponent c, int rgb) {
        if (c.style.color() != null) rgb = c.style.color();
        String s = c.text.isEmpty() ? "" : String.format(" \"%s\"#%06X", c.text, rgb);
        for (MutableComponent part : c.parts) s += parts(part, rgb);
        return s;
    }
}
