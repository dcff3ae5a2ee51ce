// Stand-in for mCoreConnector, the network's link to its core server (not rebuilt): it prints each packet it is given.
package ru.velrira.mcoreconnector;

public class CoreConnector {

    private static final CoreConnector instance = new CoreConnector();
    public boolean connected = true;

    public static CoreConnector getInstance() {
        return instance;
    }

    public boolean isConnected() {
        return connected;
    }

    public void sendPacket(Object packet) {
        System.out.println("[mCoreConnector] sent " + packet);
    }
}
