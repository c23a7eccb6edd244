// Stand-in for Minecraft's matrix stack (intermediary class_4587).
package net.minecraft;

public class class_4587 {
}
