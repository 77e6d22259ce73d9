/*
 * Mutable static settings that ConfigHandler overwrites from its file and the functions read. Each
 * chance they use is a percent compared with a roll in [0, 100), so 0.001 passes 1 time in 100,000
 * and 100.0 passes every roll.
 */
package com.fenvorix.natureisalive.config;

public class ModConfig {
    public static int tickRadius = 4;
    public static int mossConversionRadius = 2;
    public static double mossConversionChance = 10.0;
    public static double decayChance = 0.001;
    public static double grassSpreadChance = 0.1;
    public static double cobbleDowngradeChance = 0.001;
    public static double crackedDowngradeChance = 0.001;
    public static double polishedDowngradeChance = 0.001;
    public static double grassSpawnChance = 0.007;
    public static double flowerSpawnChance = 0.0003;
    public static double grassGrowthChance = 0.0001;
    public static double saplingSpawnChance = 0.0001;
    public static double saplingGrowthChance = 100.0;
}
