// Stand-in for the host (Minecraft): a "namespace:path" id.
package net.minecraft.resources;

public record ResourceLocation(String m_135827_, String m_135815_) {
    /** An id without a colon is in the "minecraft" namespace. */
    public static ResourceLocation parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new ResourceLocation("minecraft", id)
            : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
    }

    @Override
    public String toString() {
        return m_135827_ + ":" + m_135815_;
    }
}
