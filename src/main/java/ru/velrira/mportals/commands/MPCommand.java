/*
 * Handles the admin portal command for players: it first requires a player sender with the
 * mPortals.admin permission, then dispatches on the first argument to create, delete or list
 * portals. Both create subcommands check that the name is free, take the corners of the player's
 * WorldEdit selection and pass them to Portal.create. A menu portal gets type 0 and a server
 * portal gets type 1. Every branch returns true, so Bukkit never prints the command's usage line.
 */
package ru.velrira.mportals.commands;

import com.sk89q.worldedit.bukkit.selections.Selection;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.velrira.mportals.Main;
import ru.velrira.mportals.data.Portal;

public class MPCommand implements CommandExecutor {
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Команда доступна только игрокам.");
			return true;
		}
		Player pl = (Player) sender;
		// The permission check comes after the player check, so a console sender always gets the
		// player-only message.
		if(!sender.hasPermission("mPortals.admin")) {
			sender.sendMessage(ChatColor.RED + "У вас недостаточно прав.");
			return true;
		}
		if(args.length == 0) {
			sender.sendMessage(ChatColor.YELLOW + "/" + label + " createmenu [название] [меню] - Создать портал.");
			sender.sendMessage(ChatColor.YELLOW + "/" + label + " createtp [название] [сервер] - Создать портал.");
			sender.sendMessage(ChatColor.YELLOW + "/" + label + " delete [название] - Удалить портал.");
			sender.sendMessage(ChatColor.YELLOW + "/" + label + " list - Показать список порталов.");
			return true;
		}
		if(args.length > 0) {
			if(args[0].equalsIgnoreCase("createmenu")) {
				if(args.length == 1) {
					sender.sendMessage(ChatColor.RED + "Укажите название портала.");
					return true;
				}
				// The lookup lowercases the name, so "Spawn" and "spawn" count as the same portal.
				// A taken name is reported before a missing menu argument.
				if(Portal.get(args[1]) != null) {
					sender.sendMessage(ChatColor.RED + "Указанное название портала уже занято.");
					return true;
				}
				if(args.length == 2) {
					sender.sendMessage(ChatColor.RED + "Укажите название меню.");
					return true;
				}
				// Without a selection this gives null, and the command stops before anything is
				// stored.
				Selection sel = Main.getWE().getSelection(pl);
				if(sel == null) {
					sender.sendMessage(ChatColor.RED + "Выделите зону телепортации.");
					return true;
				}
				// The minimum and maximum points become pos1 and pos2, because Portal.inPortal
				// expects pos1 to be the lower corner on every axis. Type 0 marks a menu portal,
				// and args[2] is stored as its command.
				Portal p = Portal.create(args[1], args[2], sel.getMinimumPoint(), sel.getMaximumPoint(), 0);
				sender.sendMessage(ChatColor.GREEN + "Портал \"" + p.getName() + "\" успешно создан.");
				return true;
			}
			if(args[0].equalsIgnoreCase("createtp")) {
				if(args.length == 1) {
					sender.sendMessage(ChatColor.RED + "Укажите название портала.");
					return true;
				}
				if(Portal.get(args[1]) != null) {
					sender.sendMessage(ChatColor.RED + "Указанное название портала уже занято.");
					return true;
				}
				if(args.length == 2) {
					sender.sendMessage(ChatColor.RED + "Укажите сервер.");
					return true;
				}
				Selection sel = Main.getWE().getSelection(pl);
				if(sel == null) {
					sender.sendMessage(ChatColor.RED + "Выделите зону телепортации.");
					return true;
				}
				// This matches createmenu except for type 1, with args[2] naming the server.
				Portal p = Portal.create(args[1], args[2], sel.getMinimumPoint(), sel.getMaximumPoint(), 1);
				sender.sendMessage(ChatColor.GREEN + "Портал \"" + p.getName() + "\" успешно создан.");
				return true;
			}
			if(args[0].equalsIgnoreCase("delete")) {
				if(args.length == 1) {
					sender.sendMessage(ChatColor.RED + "Укажите название портала.");
					return true;
				}
				Portal p = Portal.get(args[1]);
				if(p == null) {
					sender.sendMessage(ChatColor.RED + "Данного портала не существует.");
					return true;
				}
				// remove drops both the table row and the map entry, but p still holds its name
				// for the message.
				p.remove();
				sender.sendMessage(ChatColor.GREEN + "Портал \"" + p.getName() + "\" успешно удален.");
				return true;
			}
			if(args[0].equalsIgnoreCase("list")) {
				if(Portal.portals.size() == 0) {
					sender.sendMessage(ChatColor.RED + "На сервере еще нет порталов.");
					return true;
				}
				// p holds a start index, not a page number. With no page argument it stays 0,
				// which is the first page.
				int p = 0;
				if(args.length > 1) {
					try {
						// Non-numeric text throws NumberFormatException, and values below 1 are
						// thrown explicitly, so both cases reach the same message.
						if(Integer.parseInt(args[1]) < 1) { throw new Exception(); }
						p = Integer.parseInt(args[1]);
					} catch (Exception e) {
						sender.sendMessage(ChatColor.RED + "Номер страницы должен быть положительным числом.");
						return true;
					}
					// page number to index of its first entry
					p = (p - 1) * 10;
					// With 25 portals, page 3 gives p=20 and leaves 5 entries to show. Page 4
					// gives p=30, and 25-30 <= 0, so it is rejected as empty.
					if(Portal.portals.size() - p <= 0) {
						sender.sendMessage(ChatColor.RED + "Указанная страница пуста.");
						return true;
					}
				}
				int t = 0;
				// Because p is a multiple of 10, ceil(p/10)+1 gives back the page number: p=20
				// shows 3. The total for 25 portals is ceil(2.5)=3.
				sender.sendMessage(ChatColor.YELLOW + "Список порталов (" + ((int) Math.ceil((double) p / 10) + 1) + "/" + (int) Math.ceil((double) Portal.portals.size() / 10) + "):");
				// t counts the lines printed and stops at 10, so a page shows entries p to p+9.
				for(int i = p; i < Portal.portals.size() && t != 10; i++) {
					t++;
					// Entries follow the map's iteration order, not name order. Pages stay
					// consistent only while the map is unchanged.
					Portal portal = (Portal) Portal.portals.values().toArray()[i];
					sender.sendMessage(ChatColor.YELLOW + " - " + portal.getName() + ChatColor.YELLOW + " (" + portal.getCommand() + ")");
				}
				return true;
			}
			sender.sendMessage(ChatColor.RED + "Неизвестная подкоманда.");
			return true;
		}
		return true;
	}
}
