// Stand-in for the Fabric loader; its config folder is ./config.
package net.fabricmc.loader.api;

import java.io.File;
import java.nio.file.Path;

public class FabricLoader {
	public static FabricLoader getInstance() {
		return new FabricLoader();
	}

	public Path getConfigDir() {
		new File("config").mkdirs();
		return Path.of("config").toAbsolutePath();
	}
}
