// Stand-in for Fabric Loader, written for this project (not Fabric's code).
package net.fabricmc.api;

/** The side a program runs as. */
public enum EnvType {
    CLIENT,
    SERVER
}
