// Stand-in of Forge, written for this build; not Forge.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
