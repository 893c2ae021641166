/*
 * Draws one centred line near the top of the screen with FPS, ping, estimated server TPS and MSPT,
 * each part switchable and coloured through GarleLinConfig. Each HUD frame, extractRenderState
 * joins the enabled parts with separators and skips drawing if the line is empty. It then
 * positions the line, optionally scales it around its centre, fills a padded background and draws
 * the text. TPS and MSPT come from TpsTracker.
 */
package com.garlelin.client.hud;

import com.garlelin.client.config.GarleLinConfig;
import com.garlelin.client.tps.TpsTracker;

import net.minecraft.ChatFormatting;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

/**
 * Polished FPS counter HUD with offset and scale support
 */
public final class PerfOverlay {

    private static final int BOSS_BAR_Y = 6;

    public static void extractRenderState(GuiGraphicsExtractor g, DeltaTracker deltaTracker) {
        GarleLinConfig cfg = GarleLinConfig.INSTANCE;
        // The frame also ends early when there is no local player.
        if (!cfg.enabled) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        // Build the single compact line
        MutableComponent line = Component.empty();
        // Set once any part is appended, so a separator goes only between parts and never before
        // the first.
        boolean first = true;

        if (cfg.showFps) {
            int fps = mc.getFps();
            line.append(part("FPS: ", fpsStyle(fps, cfg)));
            line.append(part(String.valueOf(fps), fpsStyle(fps, cfg)));
            first = false;
        }

        if (cfg.showPing) {
            if (!first) line.append(sep());
            // Falls back to 0 with no connection or player entry, which shows as a green 0ms when
            // colour coding is on.
            int ping = getPing(mc);
            line.append(part("Ping: ", pingStyle(ping, cfg)));
            line.append(part(ping + "ms", pingStyle(ping, cfg)));
            first = false;
        }

        if (cfg.showTps) {
            if (!first) line.append(sep());
            // Until the tracker has a real sample, a gray placeholder replaces its initial default
            // of 20.
            if (TpsTracker.hasData()) {
                double tps = TpsTracker.getTps();
                line.append(part("TPS: ", tpsStyle(tps, cfg)));
                line.append(part(String.format("%.1f", tps), tpsStyle(tps, cfg)));
            } else {
                line.append(part("TPS: --", Style.EMPTY.withColor(ChatFormatting.GRAY)));
            }
            first = false;
        }

        if (cfg.showMspt) {
            if (!first) line.append(sep());
            if (TpsTracker.hasData()) {
                double mspt = TpsTracker.getMspt();
                line.append(part("MSPT: ", msptStyle(mspt, cfg)));
                line.append(part(String.format("%.1f", mspt), msptStyle(mspt, cfg)));
            } else {
                line.append(part("MSPT: --", Style.EMPTY.withColor(ChatFormatting.GRAY)));
            }
        }

        // If nothing is enabled, don't render
        if (line.getString().isEmpty()) return;

        // Centres the line before the offset: a 320-wide GUI and a 100-wide line give x = 110 +
        // xOffset. Only y is clamped, not x.
        int screenWidth = g.guiWidth();
        int textWidth = mc.font.width(line);

        // Apply user offset with safe clamping
        int x = (screenWidth - textWidth) / 2 + cfg.xOffset;
        int y = BOSS_BAR_Y + cfg.yOffset;

        // Prevent total off-screen placement
        if (y < 2) y = 2;
        // With a 240-high GUI, y is capped at 220.
        if (y > g.guiHeight() - 20) y = g.guiHeight() - 20;

        // Scaling applies to both background and text
        if (cfg.scale != 1.0f && cfg.scale > 0.1f) {
            // Translating to the text centre, scaling, then translating back makes the line scale
            // around its middle. Scales of 0.1 or less are drawn at normal size.
            g.pose().pushMatrix();

            // Center scaling on the text position
            float cx = x + textWidth / 2.0f;
            float cy = y + mc.font.lineHeight / 2.0f;
            g.pose().translate(cx, cy);
            g.pose().scale(cfg.scale, cfg.scale);
            g.pose().translate(-cx, -cy);
        }

        if (cfg.background) {
            int padX = 6, padY = 2;
            int bg = cfg.backgroundColor;
            // Zero alpha would make the fill invisible, so 0x00102030 becomes 0x80102030. Any
            // nonzero alpha is kept.
            if (bg >>> 24 == 0) bg = (bg & 0x00FFFFFF) | 0x80000000; // force some alpha
            g.fill(x - padX, y - padY, x + textWidth + padX, y + mc.font.lineHeight + padY, bg);
        }

        // Text with shadow
        g.text(mc.font, line, x, y, 0xFFFFFFFF, true);

        if (cfg.scale != 1.0f && cfg.scale > 0.1f) {
            // Popped under the same condition it was pushed, keeping the pose stack balanced for
            // later HUD elements.
            g.pose().popMatrix();
        }
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    private static MutableComponent part(String s, Style style) {
        return Component.literal(s).setStyle(style);
    }

    private static MutableComponent sep() {
        return Component.literal("  ").setStyle(Style.EMPTY.withColor(ChatFormatting.DARK_GRAY));
    }

    private static int getPing(Minecraft mc) {
        ClientPacketListener connection = mc.getConnection();
        if (connection == null || mc.player == null) return 0;
        PlayerInfo info = connection.getPlayerInfo(mc.player.getUUID());
        return info == null ? 0 : info.getLatency();
    }

    private static Style fpsStyle(int fps, GarleLinConfig cfg) {
        if (!cfg.colorCode) return Style.EMPTY.withColor(cfg.textColor);
        // 60 and up is green, 30 to 59 yellow, below 30 red. With colour coding off, each part
        // uses cfg.textColor.
        if (fps >= 60) return Style.EMPTY.withColor(ChatFormatting.GREEN);
        if (fps >= 30) return Style.EMPTY.withColor(ChatFormatting.YELLOW);
        return Style.EMPTY.withColor(ChatFormatting.RED);
    }

    private static Style pingStyle(int ping, GarleLinConfig cfg) {
        if (!cfg.colorCode) return Style.EMPTY.withColor(cfg.textColor);
        // Lower is better, so the bounds use <=: up to 80 ms is green, 81 to 150 yellow, above
        // that red.
        if (ping <= 80) return Style.EMPTY.withColor(ChatFormatting.GREEN);
        if (ping <= 150) return Style.EMPTY.withColor(ChatFormatting.YELLOW);
        return Style.EMPTY.withColor(ChatFormatting.RED);
    }

    private static Style tpsStyle(double tps, GarleLinConfig cfg) {
        if (!cfg.colorCode) return Style.EMPTY.withColor(cfg.textColor);
        if (tps >= 19.5) return Style.EMPTY.withColor(ChatFormatting.GREEN);
        if (tps >= 15) return Style.EMPTY.withColor(ChatFormatting.YELLOW);
        return Style.EMPTY.withColor(ChatFormatting.RED);
    }

    private static Style msptStyle(double mspt, GarleLinConfig cfg) {
        if (!cfg.colorCode) return Style.EMPTY.withColor(cfg.textColor);
        // The tracked value is wall time per tick, 50 ms at 20 TPS, so the bounds match tpsStyle's.
        if (mspt <= 1000 / 19.5) return Style.EMPTY.withColor(ChatFormatting.GREEN);
        // Green is up to about 51.3 ms, yellow up to about 66.7 ms, and red above that.
        if (mspt <= 1000 / 15.0) return Style.EMPTY.withColor(ChatFormatting.YELLOW);
        return Style.EMPTY.withColor(ChatFormatting.RED);
    }
}
