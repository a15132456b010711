/*
 * Turns players who die into members of a scoreboard team named Zombie and applies that team's
 * rules through Bukkit event handlers and console commands. On enable it registers itself as
 * listener and, one second later, creates and styles the Zombie and Player teams and starts a
 * repeating task that sets nearby iron golems on zombie players. Every handler reads membership
 * through isInZombieTeam, which looks up names on the main scoreboard, so the teams made by the
 * delayed commands are the shared state. Zombies burn in daylight, are not targeted by most mobs,
 * eat special foods, can call zombies or blow themselves up with TNT.
 */
package org.example.zvp.zombievsplayer;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowman;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * Serves as both the plugin and its own listener, so handlers reach getConfig and the scheduler
 * directly.
 */
public final class ZombieVsPlayers extends JavaPlugin implements Listener {
    @Override
    public void onEnable() {
        // Registers every @EventHandler method below; without it none of them would fire.
        getServer().getPluginManager().registerEvents(this, this);
        // Runs 20 ticks after enabling, so the config saved and loaded at the end of onEnable is
        // already in memory when the prefixes are read.
        Bukkit.getScheduler().runTaskLater(this, () -> {
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "team add Zombie");
            // A missing key gives an empty prefix; the quoted prefix still ends with a space.
            String zombiePrefix = getConfig().getString("ZombiePrefix", "");
            // Вызов команды team modify Zombie prefix с префиксом из файла конфигурации
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "team modify Zombie prefix \"" + zombiePrefix + " \"");
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "team modify Zombie color green");
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "team modify Zombie friendlyFire false");
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "team modify Zombie seeFriendlyInvisibles true");
            // The Player team gets a JSON text display name, and its prefix below is also a JSON
            // component so it carries the yellow color itself.
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "team add Player {\"text\":\"Игроки \",\"color\":\"yellow\"}");
            String playerPrefix = getConfig().getString("PlayerPrefix", "");
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "team modify Player prefix {\"text\":\"" + playerPrefix + " \",\"color\":\"yellow\"}");
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "team modify Player friendlyFire false");
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "team modify Player seeFriendlyInvisibles true");
            // Starts only after the teams exist: first run at once, then every 200 ticks (10
            // seconds), with radius 15.
            Bukkit.getScheduler().runTaskTimer(this, () -> setZombieTeamAsGolemTargets(15), 0L, 200L);
        }, 20L);
        // With false an existing config.yml is left as is; the bundled one is copied only when
        // absent.
        saveResource("config.yml", false);
        loadConfig();
    }

    @Override
    public void onDisable() {

    }
    @EventHandler
    public void onPlayerInteract(PlayerInteractEntityEvent event) {
        // Clicks on other entities, and players outside the Zombie team, pass through unchanged.
        if (event.getRightClicked() instanceof Villager) {
            Player player = event.getPlayer();
            if (isInZombieTeam(player)) {
                event.setCancelled(true); // Отмена взаимодействия с жителем
            }
        }
    }

    @EventHandler
    public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        // Splits on single spaces; the first token keeps its slash and is compared ignoring case,
        // so "/HelpZombie now" also matches and extra words are ignored.
        String[] command = event.getMessage().split(" ");

        if (command.length > 0 && command[0].equalsIgnoreCase("/helpzombie")) {
            // Zombie callers get the summon message and three zombies at their feet; anyone else
            // alerts every online zombie to their position.
            if (isInZombieTeam(player)) {
                // Отправка сообщения для игроков в зомби-команде
                String summonMessage = getConfig().getString("summon_message");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', summonMessage));
                summonZombies(player);
            } else {
                String notifyMessage = getConfig().getString("notify_message");
                for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                    if (isInZombieTeam(onlinePlayer)) {
                        // Colors are translated before placeholders are filled, so a player name
                        // is inserted as is; coordinates are block coordinates, e.g. x = -3.2
                        // becomes -4.
                        onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', notifyMessage)
                                .replace("%player%", player.getName())
                                .replace("%x%", String.valueOf(player.getLocation().getBlockX()))
                                .replace("%y%", String.valueOf(player.getLocation().getBlockY()))
                                .replace("%z%", String.valueOf(player.getLocation().getBlockZ())));
                    }
                }
            }
        }
    }

    /**
     * Each call spawns a separate zombie at the same exact location, giving three per use.
     */
    private void summonZombies(Player player) {
        // Спавн зомби рядом с игроком
        player.getWorld().spawnEntity(player.getLocation(), EntityType.ZOMBIE);
        player.getWorld().spawnEntity(player.getLocation(), EntityType.ZOMBIE);
        player.getWorld().spawnEntity(player.getLocation(), EntityType.ZOMBIE);
    }

    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        // Retargets golems around every online zombie, not only the one respawning.
        if (isInZombieTeam(player))
            setZombieTeamAsGolemTargets(15);

        // Applies to every respawning player regardless of team: duration 999999 ticks, amplifier
        // 255, and the trailing true hides particles.
        getServer().getScheduler().runTaskLater(this, () -> {
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "effect give " + player.getName() + " water_breathing 999999 255 true");
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "effect give " + player.getName() + " night_vision 999999 255 true");
        }, 20L); // 20 тактов (1 секунда) задержки
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();

        // Проверяем, находится ли игрок в зомби-команде
        if (isInZombieTeam(player)) {
            // Проверяем, было ли событие вызвано правым кликом мыши
            if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
                // Проверяем, находится ли в руке игрока блок TNT
                ItemStack mainHandItem = player.getInventory().getItemInMainHand();
                ItemStack offHandItem = player.getInventory().getItemInOffHand();

                // The first part fires only for the hand holding TNT, so the click is handled
                // once: main-hand event with TNT in main hand passes (true == true); off-hand
                // event with TNT in main hand fails (false == true); off-hand event with TNT only
                // in off hand passes (false == false).
                if ((event.getHand() == EquipmentSlot.HAND) == (mainHandItem.getType() == Material.TNT)
                        && (mainHandItem.getType() == Material.TNT || offHandItem.getType() == Material.TNT)) {
                    // Отменяем стандартное событие, чтобы не разместить блок
                    event.setCancelled(true);

                    // Забираем один TNT из руки и надеваем TNT на голову игрока
                    if (mainHandItem.getType() == Material.TNT) {
                        // A stack of 1 drops to 0, which empties the slot.
                        mainHandItem.setAmount(mainHandItem.getAmount() - 1);
                    } else {
                        offHandItem.setAmount(offHandItem.getAmount() - 1);
                    }
                    // Replaces whatever helmet was worn with a single TNT.
                    player.getEquipment().setHelmet(new ItemStack(Material.TNT));

                    // Вызываем TNT через секунду
                    Bukkit.getScheduler().runTaskLater(this, () -> summonTNT(player.getLocation(), player), 20L);
                }
            }
            // Checked separately from the TNT branch, so a right-click on a brewing stand is
            // blocked even without TNT.
            if (isInZombieTeam(player) && event.getAction() == Action.RIGHT_CLICK_BLOCK) {
                Block clickedBlock = event.getClickedBlock();
                if (clickedBlock != null && clickedBlock.getType() == Material.BREWING_STAND) {
                    // Отменяем стандартное событие, чтобы не открыть алхимическую стойку
                    event.setCancelled(true);
                }
            }
        }
    }

    /**
     * The kill goes through onPlayerDeath, where the player is already in the Zombie team, so no
     * second conversion or broadcast happens.
     */
    private void summonTNT(Location location, Player player) {
        // Убиваем игрока
        Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "kill " + player.getName());

        // Вызываем взрыв TNT
        String command = "summon tnt " + location.getX() + " " + location.getY() + " " + location.getZ();
        // Coordinates are joined as raw doubles, keeping the fractional position.
        Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), command);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // Non-zombie players are unaffected, since checkIfPlayerShouldBurn checks the team again
        // before igniting.
        checkIfPlayerShouldBurn(event.getPlayer());
        Player player = event.getPlayer();

        // Every non-zombie joins the Player team on each login, while zombies stay zombies because
        // membership is kept by name on the main scoreboard.
        if (!isInZombieTeam(player))
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "team join Player " + player.getName());
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        // Move events fire often, so a zombie walking in sunlight has its fire refreshed again and
        // again.
        if (isInZombieTeam(player))
            checkIfPlayerShouldBurn(player);
    }

    private void checkIfPlayerShouldBurn(Player player) {
        // Burning needs world time 0 to 13000 inclusive and clear weather: time 6000 with clear
        // sky goes on to the sky check, 14000 or rain ends it here.
        if (player.getWorld().getTime() >= 0 && player.getWorld().getTime() <= 13000 && player.getWorld().isClearWeather()) {
            if (isPlayerUnderSky(player)) {
                // Если игрок находится на открытом воздухе, то он будет гореть
                if (isInZombieTeam(player)) {
                    makePlayerBurn(player);
                }
            }
        }
    }

    private boolean isPlayerUnderSky(Player player) {
        World world = player.getWorld();
        int playerY = player.getLocation().getBlockY();
        // E.g. highest block at Y 64 and player at Y 65 counts as open sky; under a roof at Y 70
        // it does not.
        int skyY = world.getHighestBlockYAt(player.getLocation().getBlockX(), player.getLocation().getBlockZ());

        // Если Y-координата игрока больше или равна Y-координате самого высокого блока в этой точке,
        // то игрок находится на открытом воздухе
        return playerY >= skyY;
    }

    private void makePlayerBurn(Player player) {
        // Sets rather than adds, so repeated calls hold the fire at 40 ticks instead of stacking.
        player.setFireTicks(40); // Поджигаем игрока на 40 тактов (2 секунды)
    }

    @EventHandler
    public void onEntityTarget(EntityTargetLivingEntityEvent event) {
        LivingEntity target = event.getTarget();
        // Проверяем, является ли цель игроком и состоит ли он в зомби-команде
        if (target instanceof Player) {
            Player player = (Player) target;
            if (isInZombieTeam(player)) {

                Entity entity = event.getEntity();
                // These types return with the event untouched, so they can still target zombies;
                // every other entity's targeting of a zombie player is cancelled.
                if (entity instanceof IronGolem || entity instanceof Snowman || entity instanceof Wolf) {
                    return; // Голем, снеговик или волк могут атаковать зомби
                }
                // Если игрок из зомби-команды, отменяем событие
                event.setCancelled(true);
            }
        }
    }

    /**
     * getNearbyEntities takes half-sizes, so radius 15 searches a box 30 blocks wide around each
     * zombie; golems that already have a target keep it, so a golem near two zombies takes the
     * first one reached.
     */
    public void setZombieTeamAsGolemTargets(int radius) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (isInZombieTeam(player)) {
                List<Entity> nearbyEntities = player.getNearbyEntities(radius, radius, radius);
                for (Entity entity : nearbyEntities) {
                    if (entity instanceof IronGolem) {
                        IronGolem golem = (IronGolem) entity;
                        if (golem.getTarget() == null) {
                            golem.setTarget(player);
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();

        // Проверяем, состоит ли игрок уже в зомби-команде
        if (!isInZombieTeam(player)) {
            // Если нет, добавляем его в зомби-команду
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "team join Zombie " + player.getName());

            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "skin set Zombie " + player.getName());

            // Отправляем сообщение о превращении в зомби
            String transformMessage = getConfig().getString("transform_zombie");
            // Broadcast goes to every online player, with %player% replaced after color
            // translation.
            Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', transformMessage).replace("%player%", player.getName()));
        }
    }

    @EventHandler
    public void onPlayerConsume(PlayerItemConsumeEvent event) {
        Player player = event.getPlayer();
        ItemStack item = event.getItem();
        Material itemType = item.getType();

        // Проверяем, находится ли игрок в зомби-команде
        if (isInZombieTeam(player)) {
            // Проверяем тип употребляемого предмета
            if (itemType == Material.ROTTEN_FLESH) {
                // Если это гнилое мясо, отменяем событие и добавляем голод
                event.setCancelled(true);
                // The event is cancelled, so the item is removed by hand; removeItem takes one
                // matching item from anywhere in the inventory.
                player.getInventory().removeItem(new ItemStack(Material.ROTTEN_FLESH, 1));
                // Adding 32 always passes the cap, so rotten flesh fills the bar: food 3 gives 35,
                // capped to 20.
                player.setFoodLevel(Math.min(20, player.getFoodLevel() + 32)); // Добавляем 32 пункта голода
            } else if (itemType == Material.SPIDER_EYE) {
                // Если это паучий глаз, отменяем событие и добавляем 16 пунктов голода
                event.setCancelled(true);
                // E.g. food 10 gives 26, capped to 20; food 2 gives 18.
                player.setFoodLevel(Math.min(20, player.getFoodLevel() + 16)); // Добавляем 16 пункта голода
                player.getInventory().removeItem(new ItemStack(Material.SPIDER_EYE, 1));
                // 100 ticks (5 seconds) of Regeneration at amplifier 1, i.e. level II.
                player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 100, 1));
            } else if (itemType == Material.POISONOUS_POTATO) {
                // Если это ядовитый картофель, отменяем событие и добавляем 16 пунктов голода
                event.setCancelled(true);
                player.getInventory().removeItem(new ItemStack(Material.POISONOUS_POTATO, 1));
                player.setFoodLevel(Math.min(20, player.getFoodLevel() + 16)); // Добавляем 16 пункта голода
                player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 100, 1));
            }
        }
    }

    public boolean isInZombieTeam(Player player) {
        Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
        Team zombieTeam = scoreboard.getTeam("Zombie");
        // Before the delayed setup creates the team, getTeam returns null and every player counts
        // as non-zombie.
        return zombieTeam != null && zombieTeam.hasEntry(player.getName());
    }
    private boolean isInZombieTeam(Location location) {

        // Searches a box reaching 1 block in each direction from the location, keeping only
        // players; true when any of them is a zombie.
        List<Player> nearbyPlayers = location.getWorld().getNearbyEntities(location, 1, 1, 1, entity -> entity instanceof Player)
                .stream().map(entity -> (Player) entity).collect(Collectors.toList());

        for (Player player : nearbyPlayers) {
            if (isInZombieTeam(player)) {
                return true;
            }
        }
        return false;
    }

    private void loadConfig() {
        // getConfig loads config.yml from the data folder on its first call and keeps it in
        // memory.
        getConfig();
    }
}
