// Stand-in for Minecraft's Connection to the server.
package net.minecraft.network;

import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

public class Connection {
    /**
     * Only prints the reason; the real one closes the connection.
     */
    public void disconnect(Component reason) {
        Main.print("disconnect: " + reason.getString());
    }
}
