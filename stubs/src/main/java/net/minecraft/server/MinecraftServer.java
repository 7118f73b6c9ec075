// Stand-in for Minecraft 1.20.1's MinecraftServer: tasks run at once.
package net.minecraft.server;

public class MinecraftServer {
    /**
     * Runs on the caller's thread; Minecraft queues calls from other threads.
     */
    public void execute(Runnable task) {
        task.run();
    }
}
