// Stand-in for Forge's RegisterEvent: posted on each mod bus once, when the registries fill.
package net.minecraftforge.registries;

public class RegisterEvent {
}
