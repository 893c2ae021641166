// Stand-in for Minecraft's formattings.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Minecraft defines many more.
     */
    GREEN(0x55FF55), YELLOW(0xFFFF55), RED(0xFF5555), GRAY(0xAAAAAA), DARK_GRAY(0x555555);

    public final int rgb;

    ChatFormatting(int rgb) { this.rgb = rgb; }
}
