// Stand-in for Minecraft's Frustum (class_4604), written for this project from the mod's calls:
// the stand-in sees everything.
package net.minecraft;

public class class_4604 {
}
