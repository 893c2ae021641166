/*
 * Estimates server tick speed from how far game time advanced against local wall-clock time
 * between consecutive onTimePacket calls. Each valid pair becomes a sample in a window of the last
 * 20, and recalculate turns the window totals into ms per tick and TPS. hasData stays false until
 * the first sample.
 */
package com.garlelin.client.tps;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.util.Mth;

/**
 * Estimates server MSPT/TPS using smoothed sliding window
 */
public final class TpsTracker {

    private static final int SAMPLE_SIZE = 20; // Number of samples to average (wider = smoother, slower)

    private record Sample(long nanoDelta, long gameTimeDelta) {}

    private static final Deque<Sample> samples = new ArrayDeque<>(SAMPLE_SIZE + 2);

    private static long lastPacketNano = 0L;
    private static long lastGameTime = -1L;

    private static double estimatedMspt = 50.0;
    private static double estimatedTps = 20.0;
    private static boolean hasEstimate = false;

    public static void init() {
        samples.clear();
        lastPacketNano = 0L;
        lastGameTime = -1L;
        // The old estimates stay in place; a false hasData is what hides them.
        hasEstimate = false;
    }

    /** Call this every time a time packet is received. */
    public static void onTimePacket(long gameTime) {
        long now = System.nanoTime();

        // The first call after init only records a baseline.
        if (lastPacketNano != 0L && lastGameTime >= 0L) {
            long nanoDelta = now - lastPacketNano;
            long gtDelta = gameTime - lastGameTime;

            // A repeated or backwards game time adds no sample, but the baseline still moves to
            // this packet.
            if (gtDelta > 0 && nanoDelta > 0) {
                samples.addLast(new Sample(nanoDelta, gtDelta));

                // Keep only last SAMPLE_SIZE samples
                while (samples.size() > SAMPLE_SIZE) {
                    samples.removeFirst();
                }

                // Recalculate average
                recalculate();
            }
        }

        lastPacketNano = now;
        lastGameTime = gameTime;
    }

    private static void recalculate() {
        if (samples.isEmpty()) return;

        long totalNano = 0L;
        long totalGt = 0L;

        for (Sample s : samples) {
            totalNano += s.nanoDelta;
            totalGt += s.gameTimeDelta;
        }

        if (totalGt <= 0) return;

        // Twenty samples of 1 s and 20 ticks give 20000 ms / 400 = 50 ms (20 TPS); 20 ticks every
        // 2 s give 100 ms (10 TPS).
        double msPerTick = (totalNano / 1_000_000.0) / totalGt;
        estimatedMspt = Mth.clamp((float) msPerTick, 0.1f, 1000.0f);
        // 40 ms per tick reads as 20 TPS, not 25.
        estimatedTps = Mth.clamp((float) (1000.0 / estimatedMspt), 0.1f, 20.0f);
        hasEstimate = true;
    }

    /** Called every client tick; currently does nothing. */
    public static void tick() {}

    public static double getMspt() { return estimatedMspt; }
    public static double getTps() { return estimatedTps; }
    public static boolean hasData() { return hasEstimate; }
    public static void reset() { init(); }
}
