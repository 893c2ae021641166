package com.garlelin.client.mixin;

import com.garlelin.client.tps.TpsTracker;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hands each server time packet to the TPS tracker.
 */
@Mixin(ClientPacketListener.class)
public class ClientPacketListenerMixin {

    // At TAIL: the head also runs on the network thread, before the packet reaches the main thread.
    @Inject(method = "handleSetTime", at = @At("TAIL"))
    private void garlelin$onSetTime(ClientboundSetTimePacket packet, CallbackInfo ci) {
        TpsTracker.onTimePacket(packet.gameTime());
    }
}
