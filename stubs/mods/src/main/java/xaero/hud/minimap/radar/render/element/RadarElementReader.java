// Stand-in for Xaero's minimap's xaero.hud.minimap.radar.render.element.RadarElementReader, written for this project from the mod's calls.
package xaero.hud.minimap.radar.render.element;

import net.minecraft.class_1297;

/** Reads entities for the radar; a hidden one gets no marker. */
public class RadarElementReader {
    public boolean isHidden(class_1297 entity, RadarRenderContext context) {
        return entity.method_5767();
    }
}
