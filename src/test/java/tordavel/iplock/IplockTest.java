/*
 * Checks the IP lock through the stubs: each test starts with no config/iplock.json, an empty
 * ip_map and a fresh onInitialize, then fires joins on the JOIN event and reads the reason the
 * handler kept, null meaning the player stayed.
 */
package tordavel.iplock;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.Map;
import java.util.concurrent.*;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.*;
import org.junit.jupiter.api.*;
import tordavel.iplock.client.IplockDataGenerator;

class IplockTest {
	static final Path FILE = Path.of("config/iplock.json");

	@BeforeEach
	void start() throws Exception {
		// Lets pool tasks from the previous test finish before the file and map are reset.
		ForkJoinPool.commonPool().awaitQuiescence(5, TimeUnit.SECONDS);
		Files.deleteIfExists(FILE);
		Iplock.ip_map.clear();
		new Iplock().onInitialize();
	}

	static class_2561 join(String name, String ip) {
		class_3244 handler = new class_3244(new class_3222(class_2561.method_43470(name)), new InetSocketAddress(ip, 25565));
		ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, null, null);
		return handler.reason;
	}

	@Test
	void startCreatesTheFileAndLoadsIt() throws Exception {
		assertEquals("{}", Files.readString(FILE));
		Iplock.ip_map.put("Steve", "127.0.0.1");
		// An empty file must load as an empty map, dropping the entry put above.
		Files.writeString(FILE, "");
		new Iplock().onInitialize();
		assertTrue(Iplock.ip_map.isEmpty());
		// A malformed file has no assertion; onInitialize only needs not to throw.
		Files.writeString(FILE, "{");
		new Iplock().onInitialize();
		Files.writeString(FILE, "{\"Steve\": \"127.0.0.2\"}");
		new Iplock().onInitialize();
		assertNotNull(join("Steve", "127.0.0.1"));
		assertNull(join("Steve", "127.0.0.2"));
	}

	@Test
	void firstJoinIsSavedAndLaterJoinsChecked() throws Exception {
		assertNull(join("Steve", "127.0.0.1"));
		// The save is awaited on the common pool before the file is read.
		ForkJoinPool.commonPool().awaitQuiescence(5, TimeUnit.SECONDS);
		assertTrue(Files.readString(FILE).contains("\"Steve\": \"127.0.0.1\""));
		assertNull(join("Steve", "127.0.0.1"));
		assertTrue(join("Steve", "127.0.0.2").getString().startsWith("Your IP address does not match"));
	}

	@Test
	void namesAreExactAndOnlyTheIpIsKept() {
		join("Steve", "127.0.0.1");
		join("steve", "::1");
		// Names keep their case, and ::1 is stored as the bracketed full IPv6 form, without the
		// port.
		assertEquals(Map.of("Steve", "127.0.0.1", "steve", "[0:0:0:0:0:0:0:1]"), Iplock.ip_map);
	}

	@Test
	void dataGenerationCreatesOnePack() {
		var generator = new FabricDataGenerator();
		new IplockDataGenerator().onInitializeDataGenerator(generator);
		assertEquals(1, generator.packs.size());
	}
}
