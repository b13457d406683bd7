// Stand-in for the game's server-side player.
package net.minecraft;

public class class_3222 {
	private final class_2561 name;

	public class_3222(class_2561 name) {
		this.name = name;
	}

	public class_2561 method_5477() {
		return name;
	}
}
