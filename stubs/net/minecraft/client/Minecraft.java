// Stand-in for Minecraft's client.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public final Font font = new Font();
    /**
     * Set by hand here; Minecraft counts rendered frames itself.
     */
    public int fps;
    public ClientPacketListener connection;

    public static Minecraft getInstance() { return INSTANCE; }
    public int getFps() { return fps; }
    public ClientPacketListener getConnection() { return connection; }
}
