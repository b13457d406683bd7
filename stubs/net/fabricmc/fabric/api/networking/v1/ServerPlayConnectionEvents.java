// Stand-in for the Fabric API's join event; the mod uses neither sender nor server.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_3244;

public class ServerPlayConnectionEvents {
	public static final Event JOIN = new Event();

	public interface Join {
		void onPlayReady(class_3244 handler, Object sender, Object server);
	}

	public static class Event {
		private final List<Join> listeners = new ArrayList<>();

		public void register(Join listener) {
			listeners.add(listener);
		}

		public Join invoker() {
			return (handler, sender, server) -> listeners.forEach(l -> l.onPlayReady(handler, sender, server));
		}
	}
}
