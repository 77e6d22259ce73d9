/*
 * Tests the settings file and the tick scheduling end to end: each test writes the file,
 * constructs the mod and, where needed, drives TickHandler.onWorldTick, then reads the file back
 * or checks ModConfig.
 */
package com.fenvorix.natureisalive;

import static com.fenvorix.natureisalive.TestHost.CONFIG;
import static com.fenvorix.natureisalive.TestHost.KEYS;
import static com.fenvorix.natureisalive.TestHost.configure;
import static com.fenvorix.natureisalive.TestHost.id;
import static com.fenvorix.natureisalive.TestHost.level;
import static com.fenvorix.natureisalive.TestHost.place;
import static com.fenvorix.natureisalive.TestHost.tick;
import static com.fenvorix.natureisalive.TestHost.tickUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvorix.natureisalive.config.ModConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.FileTime;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.TickEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class StartTest {
    @Test
    void constructingTheModWritesEveryKeyAndLoadsTheFile() throws IOException {
        Files.createDirectories(CONFIG.getParent());
        // Four kinds of line: a key with spaces around '=', an unknown key, a line with no '=' and
        // one with two.
        Files.writeString(CONFIG, "decayChance = 12.5\nunknownKey=3\nnot a setting\ntickRadius=1=2\n");

        new NatureIsAlive();

        Map<String, String> written = read();
        // The rewrite holds exactly the known keys, so unknownKey is dropped and keys absent from
        // the file are added.
        assertEquals(Set.copyOf(KEYS), written.keySet());
        assertEquals("12.5", written.get("decayChance"));
        assertEquals(12.5, ModConfig.decayChance);
        // This checks only that the file and the field agree after the "1=2" line, not which value
        // won.
        assertEquals(String.valueOf(ModConfig.tickRadius), written.get("tickRadius"));
    }

    @Test
    void aTickReloadsANewerFileAndRewritesOneThatDoesNotParse() throws IOException {
        configure("decayChance=1");
        ServerLevel level = level("forest");

        // Ten seconds ahead makes the file newer than the one configure wrote, so the single tick
        // that follows reloads it.
        edit("decayChance=7\n", 10);
        tick(level);
        assertEquals(7.0, ModConfig.decayChance);

        // Twenty seconds ahead keeps this edit newer than the previous one, which was dated ten
        // ahead.
        edit("decayChance=8\ntickRadius=two\n", 20);
        tick(level);
        Map<String, String> written = read();
        assertEquals(Set.copyOf(KEYS), written.keySet());
        // The bad value is written back as it stood, and decayChance=8 from the same edit is kept.
        assertEquals("two", written.get("tickRadius"));
        assertEquals("8", written.get("decayChance"));
    }

    @Test
    @Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void theTickWorksAtEndOnlyInLoadedChunksWithinTheRadius() throws IOException {
        configure("tickRadius=1", "grassSpreadChance=100", "decayChance=100");
        ServerLevel level = level("forest");
        BlockPos near = new BlockPos(20, 64, 5);
        BlockPos bedrock = near.m_7918_(1, 0, 0);
        // With the player in chunk (0, 0) and radius 1, near at x 20 lies in chunk 1 and far at x
        // 50 in chunk 3, out of reach.
        BlockPos far = new BlockPos(50, 64, 5);
        place(level, near, "dirt");
        place(level, bedrock, "bedrock");
        place(level, far, "dirt");
        // A loaded chunk of bedrock alone gives no block to work on, and the tick still ends.
        place(level, new BlockPos(-10, 64, 5), "bedrock");

        // START ticks alone never turn the dirt, over all 2000 tries.
        assertFalse(tickUntil(level, TickEvent.Phase.START, () -> !id(level, near).equals("dirt")));

        assertTrue(tickUntil(level, () -> id(level, near).equals("grass_block")));
        // Decay would take an exposed bedrock block that the tick picked.
        assertFalse(tickUntil(level, () -> !id(level, bedrock).equals("bedrock") || !id(level, far).equals("dirt")));
    }

    private static Map<String, String> read() throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(CONFIG)) {
            String[] parts = line.split("=");
            values.put(parts[0], parts[1]);
        }
        return values;
    }

    /** Replaces the file and dates it ahead, so that the next tick sees it as newer. */
    private static void edit(String text, int secondsAhead) throws IOException {
        Files.writeString(CONFIG, text);
        Files.setLastModifiedTime(CONFIG, FileTime.fromMillis(System.currentTimeMillis() + secondsAhead * 1000L));
    }
}
