// Stand-in of Forge, written for this build; not Forge.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.EventBus;

public class MinecraftForge {
    /** The bus of game events. */
    public static final EventBus EVENT_BUS = new EventBus();
}
