/*
 * Runs the mod through the Launcher and checks the text record of a 427 by 240 frame. Config,
 * tracker and game objects are static and shared, so before each test a default config is
 * installed, the tracker reset and a player joined at 144 fps and 35 ms ping.
 */
package com.garlelin.client;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;

import com.garlelin.client.config.GarleLinConfig;
import com.garlelin.client.hud.PerfOverlay;
import com.garlelin.client.tps.TpsTracker;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GarleLinClientTest {

    private static final Path CONFIG = Path.of("config", "garlelin.json");
    private GarleLinConfig cfg;

    @BeforeClass
    public static void load() throws Exception {
        // Deleting the file makes loading write fresh defaults, which loadsAndDrawsTheLine reads
        // back.
        Files.deleteIfExists(CONFIG);
        Launcher.load();
    }

    @Before
    public void join() throws Exception {
        cfg = GarleLinConfig.INSTANCE = new GarleLinConfig();
        TpsTracker.reset();
        frame("join", "fps 144", "ping 35");
    }

    private static String frame(String... commands) throws Exception {
        for (String c : commands) Launcher.command(c);
        return Launcher.command("frame 427 240");
    }

    @Test
    public void loadsAndDrawsTheLine() throws Exception {
        assertTrue(HudElementRegistry.ELEMENTS.containsKey(Identifier.fromNamespaceAndPath("garlelin", "overlay")));
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.size());
        assertTrue(Files.readString(CONFIG).contains("\"backgroundColor\": -2147483648"));
        // 39 characters at 6 px make 234 px, so x is (427 - 234) / 2 = 96.5, cut to 96; the fill
        // adds 6 px on each side (90 to 336) and 2 px around the 9 px line (4 to 17).
        assertEquals("fill 90.0,4.0 336.0,17.0 #80000000\n"
                + "text 96.0,6.0 #FFFFFFFF shadow \"FPS: \"#55FF55 \"144\"#55FF55 \"  \"#555555 \"Ping: \"#55FF55 \"35ms\"#55FF55"
                + " \"  \"#555555 \"TPS: --\"#AAAAAA \"  \"#555555 \"MSPT: --\"#AAAAAA", frame());
    }

    @Test
    public void timePacketsGiveTheServerEstimate() throws Exception {
        frame("time 1000");
        assertFalse(TpsTracker.hasData());
        // The first packet only sets a baseline; 20 ticks in about 1000 ms then give about 50 ms a
        // tick.
        assertTrue(frame("wait 1000", "time 1020").contains("\"MSPT: \"#55FF55 \"5"));
    }

    @Test
    public void trackerDropsNonPositiveDeltasButMovesTheBaselineCapsTpsAndResets() throws Exception {
        TpsTracker.onTimePacket(100);
        Thread.sleep(100);
        TpsTracker.onTimePacket(100);
        // The repeated 100 and the step back to 50 add no sample but move the baseline, so 51
        // counts one tick in about 50 ms.
        TpsTracker.onTimePacket(50);
        assertFalse(TpsTracker.hasData());
        Thread.sleep(50);
        TpsTracker.onTimePacket(51);
        assertEquals(60, TpsTracker.getMspt(), 10);

        TpsTracker.reset();
        TpsTracker.onTimePacket(0);
        Thread.sleep(10);
        TpsTracker.onTimePacket(1000);
        // 1000 ticks in about 10 ms is capped at exactly 20 TPS.
        assertEquals(20.0, TpsTracker.getTps(), 0);
        TpsTracker.reset();
        assertFalse(TpsTracker.hasData());
    }

    @Test
    public void coloursChangeAtTheirBounds() throws Exception {
        // Command and expected fragment alternate: fps below 60 turns yellow and below 30 red;
        // ping above 80 turns yellow and above 150 red.
        String[] cases = {"fps 60", "\"60\"#55FF55", "fps 59", "\"59\"#FFFF55", "fps 30", "\"30\"#FFFF55", "fps 29", "\"29\"#FF5555",
                "ping 80", "\"80ms\"#55FF55", "ping 81", "\"81ms\"#FFFF55", "ping 150", "\"150ms\"#FFFF55", "ping 151", "\"151ms\"#FF5555"};
        for (int i = 0; i < cases.length; i += 2) assertTrue(cases[i], frame(cases[i]).contains(cases[i + 1]));
    }

    @Test
    public void pingIsZeroWithoutATabListEntry() throws Exception {
        Minecraft.getInstance().connection.players.clear();
        assertTrue(frame().contains("\"0ms\"#55FF55"));
    }

    @Test
    public void drawsNothingWhenDisabledWithoutPartsOrWithoutPlayer() throws Exception {
        cfg.enabled = false;
        assertEquals("", frame());
        cfg.enabled = true;
        cfg.showFps = cfg.showPing = cfg.showTps = cfg.showMspt = false;
        assertEquals("", frame());
        cfg.showFps = true;
        // Leaving clears player and connection, so nothing draws even though FPS is on.
        assertEquals("", frame("leave"));
    }

    @Test
    public void yIsKeptOnScreenAndTheUpperBoundWins() throws Exception {
        // From the default y of 6: -10 gives -4, raised to 2; 500 is cut to 240 - 20 = 220; at
        // height 10 that upper bound is -10, below 2, and it wins.
        cfg.yOffset = -10;
        assertTrue(frame().contains("text 96.0,2.0 "));
        assertTrue(Launcher.command("frame 427 10").contains("text 96.0,-10.0 "));
        cfg.yOffset = 500;
        assertTrue(frame().contains("text 96.0,220.0 "));
    }

    @Test
    public void scalesAroundTheCentreAndRestoresThePose() throws Exception {
        cfg.scale = 2.0f;
        GuiGraphicsExtractor g = new GuiGraphicsExtractor(427, 240);
        PerfOverlay.extractRenderState(g, null);
        // the line is 234 px wide at 96, 6: its centre 213, 10.5 stays put
        assertTrue(g.drawn().get(1).startsWith("text -21.0,1.5 scale 2.0 "));
        assertEquals(1.0f, g.pose().m00, 0);
        assertEquals(0.0f, g.pose().m20, 0);
        cfg.scale = 0.1f;
        assertTrue(frame().contains("text 96.0,6.0 #"));
    }

    @Test
    public void backgroundWithoutAlphaGetsHalfAlpha() throws Exception {
        cfg.backgroundColor = 0x00102030;
        assertTrue(frame().startsWith("fill 90.0,4.0 336.0,17.0 #80102030\n"));
        cfg.backgroundColor = 0x40102030;
        assertTrue(frame().startsWith("fill 90.0,4.0 336.0,17.0 #40102030\n"));
    }

    @Test
    public void configFileChangesTheFrameAndABrokenOneLeavesTheDefaults() throws Exception {
        Files.writeString(CONFIG, "{\"showPing\": false, \"xOffset\": 10, \"colorCode\": false, \"textColor\": 1193046}");
        GarleLinConfig.load();
        String frame = frame();
        // Without Ping the line is 27 characters, 162 px, so x is (427 - 162) / 2 cut to 132, plus
        // 10, giving 142; with colorCode off the values take textColor.
        assertTrue(frame, frame.contains("text 142.0,6.0 ") && frame.contains("\"144\"#123456") && !frame.contains("Ping"));

        Files.writeString(CONFIG, "{\"showPing\": false,");
        // The cut-off JSON fails to parse, so the defaults stay and the file is left as written.
        GarleLinConfig.load();
        assertTrue(GarleLinConfig.INSTANCE.showPing);
        assertEquals("{\"showPing\": false,", Files.readString(CONFIG));
    }
}
