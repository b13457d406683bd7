// Stand-in for the Fabric API's join event; sender and server are unused by the mod.
package net.fabricmc.fabric.api.networking.v1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.class_3244;

public class ServerPlayConnectionEvents {
	public static final Event JOIN = new Event();

	public interface Join {
		void onPlayReady(class_3244 handler, Object sender, Object server);
	}

	public static class Event {
		private final List<Join> listeners = new CopyOnWriteArrayList<>();

		public void register(Join listener) {
			listeners.add(listener);
		}

		public Join invoker() {
			return (handler, sender, server) -> listeners.forEach(l -> l.onPlayReady(handler, sender, server));
		}
	}
}
