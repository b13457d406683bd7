// Stand-in for the game's connection of one player; it keeps its disconnect reason.
package net.minecraft;

import java.net.SocketAddress;

public class class_3244 {
	public final class_3222 field_14140;
	private final SocketAddress address;
	public class_2561 reason;

	public class_3244(class_3222 player, SocketAddress address) {
		this.field_14140 = player;
		this.address = address;
	}

	public SocketAddress method_48107() {
		return address;
	}

	public void method_52396(class_2561 reason) {
		this.reason = reason;
	}
}
