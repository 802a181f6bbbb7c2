// Stand-in of Minecraft, written for this build; not the game.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS;

    /** Success on the client, which shows the swing; consume on the server. */
    public static InteractionResult m_19078_(boolean clientSide) {
        return clientSide ? SUCCESS : CONSUME;
    }
}
