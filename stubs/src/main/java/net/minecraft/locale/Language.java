// Stand-in for Minecraft's Language, written from this mod's calls.
package net.minecraft.locale;

public class Language {
}
