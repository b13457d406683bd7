// Stand-in for the game server with the Fabric loader: it starts the mod and fires the joins.
package host;

import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.*;
import java.util.Scanner;
import java.util.concurrent.*;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.*;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.*;

public class Server {
	public static void main(String[] args) throws Exception {
		boolean datagen = args.length > 0 && args[0].equals("datagen");
		var generator = new FabricDataGenerator();
		var mod = JsonParser.parseReader(new InputStreamReader(Server.class.getResourceAsStream("/fabric.mod.json")));
		// Only the main or fabric-datagen entrypoints run; the real loader also runs the client or
		// server ones.
		for (var entrypoint : mod.getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray(datagen ? "fabric-datagen" : "main")) {
			Object instance = Class.forName(entrypoint.getAsString()).getConstructor().newInstance();
			if (datagen) {
				((DataGeneratorEntrypoint) instance).onInitializeDataGenerator(generator);
			} else {
				((ModInitializer) instance).onInitialize();
			}
		}
		if (datagen) {
			System.out.println("Packs created: " + generator.packs.size());
			return;
		}
		Scanner in = new Scanner(System.in);
		while (in.hasNext()) {
			String name = in.next(), address = in.next();
			int port = address.lastIndexOf(':');
			var handler = new class_3244(new class_3222(class_2561.method_43470(name)), new InetSocketAddress(
					InetAddress.getByName(address.substring(0, port)), Integer.parseInt(address.substring(port + 1))));
			// Sender and server are null here, where the game passes real ones.
			ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, null, null);
			System.out.println(name + (handler.reason == null ? " stayed" : " was disconnected: " + handler.reason.getString()));
		}
		ForkJoinPool.commonPool().awaitQuiescence(10, TimeUnit.SECONDS);
	}
}
