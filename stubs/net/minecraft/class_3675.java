// Stand-in for Minecraft's input utilities (intermediary class_3675) and its kind of key (class_307).
package net.minecraft;

public class class_3675 {
    public enum class_307 { field_1668 }
}
