// Stand-in of Minecraft, written for this build; not the game.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static Component m_237119_() {
        return () -> "";
    }
}
