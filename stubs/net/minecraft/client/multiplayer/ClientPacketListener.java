// Stand-in for Minecraft's connection: a tab list, and a time packet handler that runs mixins.
package net.minecraft.client.multiplayer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.protocol.game.ClientboundSetTimePacket;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class ClientPacketListener {
    public static final List<Class<?>> MIXINS = new ArrayList<>();
    public final Map<UUID, PlayerInfo> players = new HashMap<>();

    public PlayerInfo getPlayerInfo(UUID id) { return players.get(id); }

    /**
     * Calls matching mixin methods on the caller's thread; Minecraft first hands the packet to its
     * main thread.
     */
    public void handleSetTime(ClientboundSetTimePacket packet) throws ReflectiveOperationException {
        for (Class<?> mixin : MIXINS) {
            for (Method m : mixin.getDeclaredMethods()) {
                if (!Arrays.equals(m.getParameterTypes(), new Class<?>[] {ClientboundSetTimePacket.class, CallbackInfo.class})) continue;
                m.setAccessible(true);
                m.invoke(mixin.getDeclaredConstructor().newInstance(), packet, new CallbackInfo("handleSetTime", false));
            }
        }
    }
}
