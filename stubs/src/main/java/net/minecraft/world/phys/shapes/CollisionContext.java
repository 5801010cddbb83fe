// Stand-in for Minecraft's CollisionContext, written from this mod's calls.
package net.minecraft.world.phys.shapes;

/** Who asks for a shape; the shapes in this stand-in do not depend on it. */
public interface CollisionContext {
}
