/*
 * Runs the mod outside a game for a set number of ticks and prints a census of blocks. main loads
 * the compiled classes under target/classes, constructs each one whose @Mod id is natureisalive
 * and gathers the public static @SubscribeEvent methods of its matching event bus subscribers. It
 * then builds a forest level with a small patch and one player and counts the blocks. Each tick it
 * sends a level tick event for every phase to the gathered methods, then counts again over the
 * same 8 x 12 x 8 box.
 */
package com.fenvorix.natureisalive.example;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Does the host's part for a few ticks: loads the mod, ticks a small patch of land and prints how
 * many blocks of each id it held before and after. Usage: ExampleHost [ticks]
 */
public class ExampleHost {
    private static final String MOD_ID = "natureisalive";

    public static void main(String[] args) throws Exception {
        // With no argument the run lasts 100 ticks; an argument that is not a number makes
        // parseInt throw before anything loads.
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 100;

        // Like the loader: construct the @Mod class and collect the subscribers of the mod's classes.
        List<Method> subscribers = new ArrayList<>();
        for (Class<?> type : modClasses()) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(MOD_ID)) {
                // The mod's constructor runs its setup (config and tick handler), so it has to run
                // here, before the first tick is sent.
                type.getConstructor().newInstance();
            }
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(MOD_ID)) {
                for (Method method : type.getMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                        subscribers.add(method);
                    }
                }
            }
        }

        ServerLevel level = new ServerLevel(ForgeRegistries.BIOMES.getValue(ResourceLocation.parse("forest")));
        // Dirt and grass under air, and a row of blocks beside water on top of them.
        for (int x = 0; x < 8; x++) {
            for (int z = 0; z < 8; z++) {
                // Layer at y 63 for x and z from 0 to 7: columns x 0 to 3 take one block and x 4
                // to 7 the other, all inside chunk (0, 0).
                level.m_46597_(new BlockPos(x, 63, z), (x < 4 ? Blocks.f_50493_ : Blocks.f_50440_).m_49966_());
            }
        }
        // Set at y 64 along z 0, one id per x, so the water at x 0 sits right beside the
        // cobblestone at x 1.
        String[] row = {"water", "cobblestone", "stone_bricks", "stone", "deepslate", "polished_granite", "oak_planks", "oak_sapling"};
        for (int x = 0; x < row.length; x++) {
            level.m_46597_(new BlockPos(x, 64, 0), ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse(row[x])).m_49966_());
        }
        // Standing at (4, 64, 4) puts the player in chunk (0, 0), the patch's own chunk.
        level.m_6907_().add(new ServerPlayer(new BlockPos(4, 64, 4)));

        Map<String, Integer> before = count(level);
        for (int tick = 0; tick < ticks; tick++) {
            for (TickEvent.Phase phase : TickEvent.Phase.values()) {
                TickEvent.LevelTickEvent event = new TickEvent.LevelTickEvent(phase, level);
                for (Method method : subscribers) {
                    // A subscriber is called only when its first parameter accepts a level tick
                    // event, so handlers for other event types are skipped.
                    if (method.getParameterTypes()[0].isInstance(event)) {
                        method.invoke(null, event);
                    }
                }
            }
        }
        Map<String, Integer> after = count(level);

        System.out.println("Blocks after " + ticks + " ticks:");
        // Ids from both counts are merged, so a block that vanished or appeared shows 0 on its
        // missing side, for example "cobblestone 1 -> 0".
        TreeMap<String, Integer> ids = new TreeMap<>(before);
        ids.putAll(after);
        for (String id : ids.keySet()) {
            System.out.printf("  %-32s %4d -> %4d%n", id, before.getOrDefault(id, 0), after.getOrDefault(id, 0));
        }
    }

    /** The classes of the mod's own package, as Maven built them. */
    private static List<Class<?>> modClasses() throws Exception {
        Path root = Path.of("target", "classes");
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root.resolve("com/fenvorix/natureisalive"))) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                // target/classes/com/fenvorix/natureisalive/NatureIsAlive.class becomes
                // com.fenvorix.natureisalive.NatureIsAlive.class here, and the next line drops the
                // ".class" suffix.
                String name = root.relativize(file).toString().replace('/', '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length())));
            }
        }
        return classes;
    }

    private static Map<String, Integer> count(ServerLevel level) {
        Map<String, Integer> counts = new TreeMap<>();
        for (int x = 0; x < 8; x++) {
            for (int y = 60; y < 72; y++) {
                for (int z = 0; z < 8; z++) {
                    Block block = level.m_8055_(new BlockPos(x, y, z)).m_60734_();
                    // Air is skipped; every other block is tallied under its registry path, for
                    // example "grass_block" rather than "minecraft:grass_block".
                    if (block != Blocks.f_50016_) {
                        counts.merge(ForgeRegistries.BLOCKS.getKey(block).m_135815_(), 1, Integer::sum);
                    }
                }
            }
        }
        return counts;
    }
}
