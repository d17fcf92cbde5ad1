// Stand-in for Minecraft's Holder (Minecraft is not served here): a registered value and its id.
package net.minecraft.core;

public class Holder<T> {
    private final T value;
    private final String registeredName;

    public Holder(T value, String registeredName) {
        this.value = value;
        this.registeredName = registeredName;
    }

    public T value() { return value; }

    public String getRegisteredName() { return registeredName; }
}
