/*
 * Drives the ZombieVsPlayers plugin end to end on the in-process Server class. Each test gets a
 * fresh temporary folder, a new Server, the plugin loaded from plugin.yml and twenty scheduler
 * ticks. It then fires Bukkit events through the plugin manager and checks teams, messages,
 * entities, inventories and the console log. The helpers share the server, plugin and world fields
 * that start() fills before every test. Tests that add team entries rely on those twenty ticks
 * having created the teams.
 */
package org.example.zvp.zombievsplayer;

import static org.bukkit.Material.*;
import static org.bukkit.entity.EntityType.*;
import static org.bukkit.event.block.Action.*;
import static org.bukkit.inventory.EquipmentSlot.*;
import static org.bukkit.potion.PotionEffectType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.Team;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class ZombieVsPlayersTest {
    @TempDir
    File dir;
    Server server;
    ZombieVsPlayers plugin;
    World world;

    /**
     * Ticks 20 before each test because the plugin's teams exist only from the twentieth tick on,
     * as enableKeepsConfigAndMakesTeamsAtTickTwenty checks; without them team("Zombie") returns
     * null and zombie() fails.
     */
    @BeforeEach
    void start() throws Exception {
        server = new Server(dir);
        plugin = (ZombieVsPlayers) server.loadPlugin();
        tick(20);
        world = server.getWorld();
    }

    void tick(int ticks) {
        server.getScheduler().tick(ticks);
    }

    /**
     * Goes through the static Bukkit server, which every new Server(...) replaces, so it reads the
     * scoreboard of the most recently built server.
     */
    Team team(String name) {
        return Bukkit.getScoreboardManager().getMainScoreboard().getTeam(name);
    }

    Player join(String name, double x) {
        return server.join(name, new Location(server.getWorld(), x, 64, 0.5));
    }

    /**
     * Adds the name to the Zombie team before joining, so the join handler already sees a zombie
     * and does not put the name on the Player team.
     */
    Player zombie(String name) {
        team("Zombie").addEntry(name);
        return join(name, 0.5);
    }

    Entity spawn(double x, EntityType type) {
        return world.spawnEntity(new Location(world, x, 64, 0.5), type);
    }

    /**
     * Runs the event through the registered handlers synchronously, then returns the cancel flag
     * as the handlers left it.
     */
    boolean cancelled(Event event) {
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    @Test
    void enableKeepsConfigAndMakesTeamsAtTickTwenty() throws Exception {
        // Writing here needs the plugin folder that start() created when it enabled the plugin in
        // this temp folder; the second Server below enables over the edited file.
        var config = new File(dir, "plugins/ZombieVsPlayers/config.yml").toPath();
        Files.writeString(config, "ZombiePrefix: Z\nPlayerPrefix: P");
        server = new Server(dir);
        plugin = (ZombieVsPlayers) server.loadPlugin();
        // Nineteen ticks is one short of team creation, so the join below finds no Zombie team
        // membership.
        tick(19);
        assertFalse(plugin.isInZombieTeam(join("Alex", 0)));
        tick(1);
        // The file is unchanged, so enabling again did not overwrite an existing config.
        assertEquals("ZombiePrefix: Z\nPlayerPrefix: P", Files.readString(config));
        Team zombie = team("Zombie"), player = team("Player");
        // The options are the raw command text the server stores for team modify, so the prefix
        // keeps its quotes, and Z and P come from the edited config.
        assertEquals("\"Z \" green false true {\"text\":\"Игроки \",\"color\":\"yellow\"} {\"text\":\"P \",\"color\":\"yellow\"} false",
                String.join(" ", zombie.getOption("prefix"), zombie.getOption("color"), zombie.getOption("friendlyFire"),
                zombie.getOption("seeFriendlyInvisibles"), player.getOption("displayName"), player.getOption("prefix"), player.getOption("friendlyFire")));
    }

    @Test
    void joinPutsOnlyNonZombiesOnPlayerTeam() {
        join("Alex", 0);
        zombie("Zed");
        assertEquals(List.of(true, false, true), List.of(team("Player").hasEntry("Alex"), team("Player").hasEntry("Zed"), team("Zombie").hasEntry("Zed")));
    }

    @Test
    void deathTurnsPlayerIntoZombieOnce() {
        Player alex = join("Alex", 0), bob = join("Bob", 0);
        cancelled(new PlayerDeathEvent(alex));
        // The repeated death must change nothing: Bob still ends with exactly one announcement.
        cancelled(new PlayerDeathEvent(alex));
        assertFalse(team("Player").hasEntry("Alex"));
        // The server logs every dispatched command with a leading "> ", so this shows the plugin
        // issued the skin command for Alex.
        assertTrue(plugin.isInZombieTeam(alex) && server.getLog().contains("> skin set Zombie Alex"));
        assertEquals(List.of("§cAlex §4стал зомби!"), bob.getMessages());
    }

    @Test
    void helpZombieSummonsForZombiesAndNotifiesThemOtherwise() {
        Player zed = zombie("Zed"), alex = server.join("Alex", new Location(world, 10.5, 70, -3.2));
        // Plain /help must trigger nothing.
        cancelled(new PlayerCommandPreprocessEvent(zed, "/help"));
        cancelled(new PlayerCommandPreprocessEvent(alex, "/helpzombie"));
        cancelled(new PlayerCommandPreprocessEvent(zed, "/helpzombie"));
        // Alex's call reaches Zed in block coordinates: 10.5 floors to 10 and -3.2 floors to -4.
        // Alex, not a zombie, gets no reply himself.
        assertEquals(List.of("§eAlex зовёт зомби: §c10 70 -4", "§2Зомби идут тебе на помощь!"), zed.getMessages());
        assertEquals(List.of(), alex.getMessages());
        // A zero-size box finds only entities at exactly Zed's spot, excluding Zed; players have
        // type PLAYER, so the three counted are summoned zombies.
        assertEquals(3, zed.getNearbyEntities(0, 0, 0).stream().filter(e -> e.getType() == ZOMBIE).count());
    }

    @Test
    void zombieRightClickingWithTntBlowsUpASecondLater() {
        Player zed = zombie("Zed"), alex = join("Alex", 0), bob = zombie("Bob");
        // One stack object is put in both Zed's and Alex's main hand, so its amount reflects every
        // removal from either hand.
        var tnt = new ItemStack(Material.TNT, 3);
        zed.getInventory().setItemInMainHand(tnt);
        alex.getInventory().setItemInMainHand(tnt);
        bob.getInventory().setItemInOffHand(new ItemStack(Material.TNT, 1));
        // Left clicks, and clicks by non-zombies, must go through uncancelled.
        assertFalse(cancelled(new PlayerInteractEvent(zed, LEFT_CLICK_BLOCK, null, HAND)));
        assertFalse(cancelled(new PlayerInteractEvent(alex, RIGHT_CLICK_AIR, null, HAND)));
        assertTrue(cancelled(new PlayerInteractEvent(zed, RIGHT_CLICK_AIR, null, HAND)));
        // Zed's off hand holds air, so this click takes no TNT: the shared stack ends at 2, one
        // below its start, while Bob's single off-hand TNT goes from 1 to 0.
        cancelled(new PlayerInteractEvent(zed, RIGHT_CLICK_AIR, null, OFF_HAND));
        cancelled(new PlayerInteractEvent(bob, RIGHT_CLICK_BLOCK, null, OFF_HAND));
        assertEquals(List.of(2, 0), List.of(tnt.getAmount(), bob.getInventory().getItemInOffHand().getAmount()));
        assertEquals(Material.TNT, zed.getEquipment().getHelmet().getType());
        // Health stays full for 19 ticks and drops to 0 on the 20th, so the blast comes exactly 20
        // ticks after the click.
        tick(19);
        assertEquals(20, zed.getHealth());
        tick(1);
        assertEquals(0, zed.getHealth());
        assertEquals(EntityType.TNT, zed.getNearbyEntities(0, 0, 0).get(2).getType());
    }

    @Test
    void zombiesCannotTradeWithVillagersOrUseBrewingStands() {
        Entity villager = spawn(1, VILLAGER);
        var stand = world.getBlockAt(1, 64, 0);
        stand.setType(BREWING_STAND);
        Player zed = zombie("Zed"), alex = join("Alex", 0);
        assertTrue(cancelled(new PlayerInteractEntityEvent(zed, villager)));
        assertFalse(cancelled(new PlayerInteractEntityEvent(alex, villager)));
        assertTrue(cancelled(new PlayerInteractEvent(zed, RIGHT_CLICK_BLOCK, stand, HAND)));
        // The block below Zed is untouched air, which stays usable; only the brewing stand is
        // blocked for zombies.
        assertFalse(cancelled(new PlayerInteractEvent(zed, RIGHT_CLICK_BLOCK, world.getBlockAt(0, 63, 0), HAND)));
        assertFalse(cancelled(new PlayerInteractEvent(alex, RIGHT_CLICK_BLOCK, stand, HAND)));
    }

    /**
     * Clears fire first so the returned ticks come only from this one move event.
     */
    int burn(Player player) {
        player.setFireTicks(0);
        cancelled(new PlayerMoveEvent(player));
        return player.getFireTicks();
    }

    @Test
    void zombiesBurnUnderOpenSkyByDayInClearWeather() {
        Player zed = zombie("Zed");
        // Zed already has 40 fire ticks right after joining, before any move event; Alex, not a
        // zombie, gets none.
        assertEquals(List.of(40, 40, 0), List.of(zed.getFireTicks(), burn(zed), burn(join("Alex", 0))));
        // The three zero results come from night time, a storm, and a stone roof at y 66 above
        // Zed's block at y 64, which lifts getHighestBlockYAt(0, 0) from -64 to 66.
        world.setTime(14000);
        assertEquals(0, burn(zed));
        world.setTime(13000);
        world.setStorm(true);
        assertEquals(0, burn(zed));
        world.setStorm(false);
        world.getBlockAt(0, 66, 0).setType(STONE);
        assertEquals(0, burn(zed));
    }

    @Test
    void onlyGolemsSnowmenAndWolvesMayTargetZombies() {
        Player zed = zombie("Zed");
        // A zombie mob may not target a Zombie-team player but may still target a normal one;
        // golems, snowmen and wolves may target zombies.
        assertTrue(cancelled(new EntityTargetLivingEntityEvent(spawn(5, ZOMBIE), zed)));
        assertFalse(cancelled(new EntityTargetLivingEntityEvent(spawn(5, ZOMBIE), join("Alex", 0))));
        for (EntityType type : List.of(IRON_GOLEM, SNOWMAN, WOLF)) {
            assertFalse(cancelled(new EntityTargetLivingEntityEvent(spawn(5, type), zed)));
        }
    }

    @Test
    void idleGolemsNearZombiesHuntThem() {
        Player zed = zombie("Zed"), alex = join("Alex", 0);
        // Zed stands at x 0.5, so the near golem is 9.5 blocks away and the far one 19.5; the busy
        // golem already targets Alex.
        var near = (IronGolem) spawn(10, IRON_GOLEM);
        var far = (IronGolem) spawn(20, IRON_GOLEM);
        var busy = (IronGolem) spawn(5, IRON_GOLEM);
        busy.setTarget(alex);
        // The periodic golem scan first runs 200 ticks after start() returns; one tick earlier no
        // golem has been sent.
        tick(199);
        assertNull(near.getTarget());
        tick(1);
        // The scan reached 9.5 blocks but not 19.5, and left the busy golem on Alex.
        assertEquals(Arrays.asList(zed, null, alex), Arrays.asList(near.getTarget(), far.getTarget(), busy.getTarget()));
        // Called directly with radius 20, the golem 19.5 blocks away is now within reach.
        plugin.setZombieTeamAsGolemTargets(20);
        assertSame(zed, far.getTarget());
    }

    @Test
    void respawnGivesEffectsAndSendsGolemsAtZombies() {
        // Alex stands 100 blocks away, and the golem is 2.5 blocks from Zed.
        Player zed = zombie("Zed"), alex = join("Alex", 100);
        var golem = (IronGolem) spawn(3, IRON_GOLEM);
        // A non-zombie respawn sends no golem; a zombie respawn makes the nearby golem target that
        // zombie at once.
        cancelled(new PlayerRespawnEvent(alex));
        assertNull(golem.getTarget());
        cancelled(new PlayerRespawnEvent(zed));
        assertSame(zed, golem.getTarget());
        // The effects arrive 20 ticks after the respawn, not at once.
        tick(19);
        assertNull(alex.getPotionEffect(NIGHT_VISION));
        tick(1);
        // 19999980 ticks is 999999 seconds times 20, the factor the server's effect give command
        // applies.
        assertEquals(List.of(new PotionEffect(WATER_BREATHING, 19999980, 255), new PotionEffect(NIGHT_VISION, 19999980, 255)),
                List.of(alex.getPotionEffect(WATER_BREATHING), alex.getPotionEffect(NIGHT_VISION)));
    }

    /**
     * Starts each meal at food level 2 with a stack of two and returns the cancel flag, food
     * level, stack size and regeneration effect, in that order.
     */
    List<?> eat(Player player, Material food) {
        player.setFoodLevel(2);
        var item = new ItemStack(food, 2);
        player.getInventory().setItemInMainHand(item);
        return Arrays.asList(cancelled(new PlayerItemConsumeEvent(player, item)), player.getFoodLevel(), item.getAmount(),
                player.getPotionEffect(REGENERATION));
    }

    @Test
    void zombiesEatRottenFoodSafely() {
        var regeneration = new PotionEffect(REGENERATION, 100, 1);
        // Rotten flesh lifts food from 2 to 20 with no regeneration; spider eyes and poisonous
        // potatoes reach 18 and give regeneration for 100 ticks at amplifier 1. Each cancelled
        // meal still costs one item (2 to 1), while bread, or a non-zombie eating, is left alone.
        assertEquals(Arrays.asList(true, 20, 1, null), eat(zombie("A"), ROTTEN_FLESH));
        assertEquals(List.of(true, 18, 1, regeneration), eat(zombie("B"), SPIDER_EYE));
        assertEquals(List.of(true, 18, 1, regeneration), eat(zombie("C"), POISONOUS_POTATO));
        assertEquals(Arrays.asList(false, 2, 2, null), eat(zombie("D"), BREAD));
        assertEquals(Arrays.asList(false, 2, 2, null), eat(join("E", 0), SPIDER_EYE));
    }
}
