package com.fenvorix.natureisalive;

import com.fenvorix.natureisalive.config.ConfigHandler;
import com.fenvorix.natureisalive.tickmanagement.TickHandler;

import net.minecraftforge.fml.common.Mod;

/**
 * Forge constructs this class when it loads the mod.
 */
@Mod("natureisalive")
public class NatureIsAlive {
    public NatureIsAlive() {
        ConfigHandler.init();
        TickHandler.register();
    }
}
