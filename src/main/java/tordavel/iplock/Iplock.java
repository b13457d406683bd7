/*
 * Binds each player name to the first IP address it joins from, and logs and answers later joins
 * from a different address with a mismatch message. On startup the name-to-IP map is read from
 * iplock.json in the config directory, and only then is the join listener registered, so checks
 * see the stored entries. The listener reads and extends the shared static map, and writes the
 * whole map back to the file on a background thread whenever it records a new name.
 */
package tordavel.iplock;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Iplock implements ModInitializer {
    public static final String MOD_ID = "iplock";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Shared by the join listener and the background save; loadIpMap replaces this reference with
     * a new map rather than filling the old one.
     */
    public static Map<String, String> ip_map = new ConcurrentHashMap<>();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "iplock.json");

    @Override
    public void onInitialize() {
        loadIpMap();
        registerLoginListener();
        LOGGER.info("ipLock mod initialized. Using event-based login checks.");
    }

    private void registerLoginListener() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            String username = handler.field_14140.method_5477().getString();
            String fullAddress = handler.method_48107().toString();
            // Strip the leading host part and the trailing port, leaving only the IP
            String ip = fullAddress.replaceAll(".*/|:\\d+$", "");

            // Names are compared exactly, so a name that differs only in case gets its own entry.
            if (ip_map.containsKey(username)) {
                String storedIp = ip_map.get(username);
                if (!storedIp.equals(ip)) {
                    LOGGER.warn("Disconnecting {}: IP mismatch. Expected {}, got {}", username, storedIp, ip);
                    handler.method_52396(class_2561.method_43470("Your IP address does not match the one on record, contact an Admin for more information."));
                } else {
                    LOGGER.info("Player {} logged in with matching IP: {}", username, ip);
                }
            } else {
                LOGGER.info("Registering new user {} with IP {}", username, ip);
                ip_map.put(username, ip);
                // Saving runs off the join thread, and saveIpMap is synchronized so that saves
                // started by several new joins write the file one at a time.
                CompletableFuture.runAsync(Iplock::saveIpMap);
            }
        });
    }

    public static void loadIpMap() {
        // A missing file is created from the current map, which is empty at startup.
        if (!CONFIG_FILE.exists()) {
            LOGGER.info("ipLock.json not found, creating a new one.");
            saveIpMap();
            return;
        }

        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            Type type = new TypeToken<HashMap<String, String>>() {}.getType();
            Map<String, String> loadedMap = GSON.fromJson(reader, type);
            // Gson yields null for an empty file, which is treated as an empty map.
            if (loadedMap != null) {
                ip_map = new ConcurrentHashMap<>(loadedMap);
            } else {
                ip_map = new ConcurrentHashMap<>();
            }
            LOGGER.info("Successfully loaded {} IP entries from iplock.json", ip_map.size());
        } catch (IOException | JsonParseException e) {
            LOGGER.error("Failed to load iplock.json", e);
        }
    }

    public static synchronized void saveIpMap() {
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(ip_map, writer);
        } catch (IOException e) {
            LOGGER.error("Failed to save iplock.json", e);
        }
    }
}
