// Stand-in for Fabric API's PacketSender: named by the receivers only.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
