/*
 * Defines one chat command class used in two modes. The player mode opens the boss panel. The
 * admin mode opens an admin panel or turns its arguments into an Action. Either way the work goes
 * to Service: a direct open call, or the Action serialized with Store.JSON.
 */
package com.ixvitor.nationworldbosses;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ChatComponentText;

public final class BossCommand extends CommandBase {
    /**
     * Fixed at construction; it selects the name, usage, aliases, access check and how arguments
     * are mapped.
     */
    private final boolean admin;

    public BossCommand(boolean admin) {
        this.admin = admin;
    }

    @Override
    public String func_71517_b() {
        return this.admin ? "bossadmin" : "bosses";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return this.admin ? "/bossadmin [criar <id>|spawn <id>|despawn <id>|reload]" : "/bosses";
    }

    @Override
    public int func_82362_a() {
        return 0;
    }

    @Override
    public boolean func_71519_b(ICommandSender sender) {
        return !this.admin
                || sender instanceof EntityPlayerMP && Service.admin((EntityPlayerMP) sender);
    }

    @Override
    public List func_71514_a() {
        return this.admin
                ? Arrays.asList("worldbossadmin")
                : Arrays.asList("boss", "worldboss", "worldbosses", "bossmundial", "bossesmundiais");
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        if (!(sender instanceof EntityPlayerMP)) {
            sender.func_145747_a(new ChatComponentText("Use no jogo."));
            return;
        }
        EntityPlayerMP player = (EntityPlayerMP) sender;
        // Access is checked again here, so a non-admin who reaches the admin command gets no
        // effect and no message.
        if (this.admin && !Service.admin(player)) return;
        if (args.length == 0) {
            if (this.admin) Service.openAdmin(player);
            else Service.open(player);
            return;
        }
        Models.Action action = new Models.Action();
        // A missing second argument becomes an empty id, e.g. "/bossadmin reload" sends op
        // "reload" with id "".
        action.id = args.length > 1 ? args[1] : "";
        if (this.admin) {
            // Only "criar" is translated. Other subcommands pass through lowercased, so "SPAWN x"
            // becomes op "spawn", id "x".
            action.op = args[0].equalsIgnoreCase("criar")
                    ? "create"
                    : args[0].toLowerCase(Locale.ROOT);
        } else {
            // Player mode ignores the first argument's text: "/bosses abc def" sends op "open"
            // with id "def".
            action.op = "open";
        }
        Service.request(player, Store.JSON.toJson(action));
    }
}
