// Stand-in for Minecraft's text components.
package net.minecraft.network.chat;

public class Component {
    public static MutableComponent empty() { return literal(""); }
    public static MutableComponent literal(String text) { return new MutableComponent(text); }
}
