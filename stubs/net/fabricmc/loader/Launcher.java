// Stand-in for the host: loads the mod as Fabric Loader would, then plays the game from stdin.
package net.fabricmc.loader;

import java.io.InputStreamReader;
import java.util.Scanner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;

public final class Launcher {
    private static final String USAGE = "usage: join | leave | fps N | ping N | time N | wait MS | tick | frame W H";
    private static final Minecraft mc = Minecraft.getInstance();
    private static final PlayerInfo self = new PlayerInfo();

    public static void main(String[] args) throws Exception {
        load();
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String out = command(in.nextLine());
            if (!out.isEmpty()) System.out.println(out);
        }
    }

    /** Applies the mod's mixins, then runs its client entrypoints. */
    public static void load() throws Exception {
        // Only string entries of "mixins" and only each config's "client" list are read, and the
        // classes are merely listed for handleSetTime to call by reflection; Fabric Loader also
        // takes object entries and weaves mixins into the target bytecode.
        JsonObject mod = read("fabric.mod.json");
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            JsonObject mixins = read(config.getAsString());
            for (JsonElement name : mixins.getAsJsonArray("client")) {
                ClientPacketListener.MIXINS.add(Class.forName(mixins.get("package").getAsString() + "." + name.getAsString()));
            }
        }
        // Only "client" entrypoints run here; Fabric Loader runs "main" entrypoints before them.
        for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
    }

    private static JsonObject read(String resource) {
        return JsonParser.parseReader(new InputStreamReader(Launcher.class.getResourceAsStream("/" + resource))).getAsJsonObject();
    }

    /** Runs one command and returns what it prints. */
    public static String command(String line) throws Exception {
        String[] w = line.trim().split("\\s+");
        try {
            switch (w[0] + "/" + (w.length - 1)) {
                case "join/0" -> {
                    mc.player = new LocalPlayer();
                    mc.connection = new ClientPacketListener();
                    mc.connection.players.put(mc.player.getUUID(), self);
                }
                case "leave/0" -> { mc.player = null; mc.connection = null; }
                case "fps/1" -> mc.fps = Integer.parseInt(w[1]);
                case "ping/1" -> self.latency = Integer.parseInt(w[1]);
                case "time/1" -> {
                    if (mc.connection != null) mc.connection.handleSetTime(new ClientboundSetTimePacket(Long.parseLong(w[1])));
                }
                case "wait/1" -> Thread.sleep(Long.parseLong(w[1]));
                case "tick/0" -> ClientTickEvents.END_CLIENT_TICK.forEach(l -> l.accept(mc));
                case "frame/2" -> {
                    GuiGraphicsExtractor g = new GuiGraphicsExtractor(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
                    HudElementRegistry.ELEMENTS.values().forEach(e -> e.accept(g, new DeltaTracker()));
                    return String.join("\n", g.drawn());
                }
                default -> { return USAGE; }
            }
        } catch (NumberFormatException e) {
            return USAGE;
        }
        return "";
    }
}
