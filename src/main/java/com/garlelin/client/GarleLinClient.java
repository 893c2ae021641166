/*
 * Client entry point: it loads settings, clears the server-speed estimator and adds the
 * performance line as the last HUD element. It also registers an end-of-tick callback that calls
 * the tracker only while a player exists.
 */
package com.garlelin.client;

import com.garlelin.client.config.GarleLinConfig;
import com.garlelin.client.hud.PerfOverlay;
import com.garlelin.client.tps.TpsTracker;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client-side only. Never loaded on the server.
 */
public class GarleLinClient implements ClientModInitializer {

    /**
     * Used both as the logger name and as the namespace of the overlay's HUD identifier.
     */
    public static final String MOD_ID = "garlelin";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitializeClient() {
        // Config loads first so GarleLinConfig.INSTANCE is filled before any HUD frame reads it.
        GarleLinConfig.load();
        TpsTracker.init();

        // Register the overlay as a HUD element
        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath(MOD_ID, "overlay"),
                PerfOverlay::extractRenderState);

        // Keep MSPT tracker ticking
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.player != null) TpsTracker.tick();
        });

        LOGGER.info("Perf HUD loaded (client-side only). Server TPS/MSPT estimated from time packets.");
    }
}
