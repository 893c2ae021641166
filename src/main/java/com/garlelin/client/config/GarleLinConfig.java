/*
 * Holds the overlay settings as public fields of one static instance; load() swaps in a new
 * instance, parsed by Gson from the config file or left at defaults, so callers must read INSTANCE
 * afresh rather than keep a reference.
 */
package com.garlelin.client.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.garlelin.client.GarleLinClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import net.fabricmc.loader.api.FabricLoader;

/** Settings from config/garlelin.json; a field missing from the file keeps its default. */
public final class GarleLinConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static GarleLinConfig INSTANCE = new GarleLinConfig();

    public boolean enabled = true;
    public boolean showFps = true;
    public boolean showPing = true;
    public boolean showTps = true;
    public boolean showMspt = true;
    public boolean colorCode = true;
    public int textColor = 0xFFFFFF;
    public int xOffset = 0;
    public int yOffset = 0;
    public float scale = 1.0f;
    public boolean background = true;
    /**
     * As an int this is -2147483648, the form Gson writes to the file.
     */
    public int backgroundColor = 0x80000000;

    /** Reads the file into INSTANCE, or writes the defaults to it when it is missing. */
    public static void load() {
        // Resetting first means a failed read leaves defaults, not values from an earlier load.
        INSTANCE = new GarleLinConfig();
        Path file = FabricLoader.getInstance().getConfigDir().resolve("garlelin.json");
        try {
            if (Files.notExists(file)) {
                Files.createDirectories(file.getParent());
                Files.writeString(file, GSON.toJson(INSTANCE));
                return;
            }
            GarleLinConfig loaded = GSON.fromJson(Files.readString(file), GarleLinConfig.class);
            // Gson returns null for an empty file; the defaults then stay.
            if (loaded != null) INSTANCE = loaded;
        } catch (IOException | JsonParseException e) {
            GarleLinClient.LOGGER.warn("Could not read {}, using defaults: {}", file, e.toString());
        }
    }
}
