// Stand-in for Minecraft's time packet.
package net.minecraft.network.protocol.game;

public record ClientboundSetTimePacket(long gameTime) {}
