// Stand-in for Xaero's minimap's xaero.hud.minimap.radar.render.element.RadarRenderContext, written for this project from the mod's calls.
package xaero.hud.minimap.radar.render.element;

/** What the radar is drawing for (the stand-in carries nothing). */
public class RadarRenderContext {
}
