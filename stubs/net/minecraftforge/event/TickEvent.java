// Stand-in for the host (Forge): the events posted at the start and at the end of a tick.
package net.minecraftforge.event;

import net.minecraft.world.level.Level;

public class TickEvent {
    public enum Phase {
        START, END
    }

    public static class LevelTickEvent extends TickEvent {
        public final Phase phase;
        public final Level level;

        public LevelTickEvent(Phase phase, Level level) {
            this.phase = phase;
            this.level = level;
        }
    }
}
