// Stand-in for Brigadier's CommandContext: a type only, handed to a Command.
package com.mojang.brigadier.context;

public class CommandContext<S> {
}
