// Stand-in for Minecraft's local player.
package net.minecraft.client.player;

import java.util.UUID;

public class LocalPlayer {
    private final UUID uuid = UUID.randomUUID();

    public UUID getUUID() { return uuid; }
}
