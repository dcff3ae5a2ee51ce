// Stand-in for mCoreConnector's PlayerAction packet: an action of a player towards a server.
package ru.velrira.mcoreconnector.network.protocol.packet.proxy;

public class PlayerAction {

    public enum Type { JOINSERVER }

    private final String player, server;
    private final Type type;

    public PlayerAction(String player, String server, Type type) {
        this.player = player;
        this.server = server;
        this.type = type;
    }

    @Override
    public String toString() {
        return "PlayerAction " + type + " player=" + player + " server=" + server;
    }
}
