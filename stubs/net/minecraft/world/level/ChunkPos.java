// Stand-in for the host (Minecraft): a chunk's position, 16 x 16 blocks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos {
    public final int f_45578_;
    public final int f_45579_;

    public ChunkPos(int x, int z) {
        this.f_45578_ = x;
        this.f_45579_ = z;
    }

    public ChunkPos(BlockPos pos) {
        this(pos.x() >> 4, pos.z() >> 4);
    }

    public int m_45604_() {
        return f_45578_ << 4;
    }

    public int m_45605_() {
        return f_45579_ << 4;
    }
}
