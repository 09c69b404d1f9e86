/*
 * Bukkit plugin entry point that registers the listener and the command executors on enable, seeds
 * the shared online-player list, and loads the forbidden-player lists from ForbiddenPlayers.yml in
 * the data folder into the static fields of BlockHeadVar. On disable it writes those lists back
 * under the keys players and protection. The custom config loads lazily: getCustomConfig calls
 * reloadCustomConfig the first time, which also sets customConfigFile, so saveCustomConfig writes
 * only after a load has happened.
 */
package main;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class BlockHead extends JavaPlugin {
	 private FileConfiguration customConfig = null;
	  private File customConfigFile = null;
	  
   public void onEnable(){
	   new BlockHeadListener(this);
	   // No join event fires for players already online at enable, so they get their join-order
	   // slots here; the listener adds later arrivals.
	   for(Player player : getServer().getOnlinePlayers()) BlockHeadVar.Players.add(player.getName());
	   // Each command gets its own executor instance, but they share state only through the static
	   // fields of BlockHeadVar.
	   this.getCommand("ashead").setExecutor(new BlockHeadCommands(this));
	   this.getCommand("blockhead").setExecutor(new BlockHeadCommands(this));
	   
	   File file = new File(this.getDataFolder(), "ForbiddenPlayers.yml");
	   List<?> players = getCustomConfig().getList("players");
	   @SuppressWarnings("unchecked")
	   List<String> protection = (List<String>) getCustomConfig().getList("protection");
	
	   // The lists are loaded only when the file exists and has a players list; when the file does
	   // not exist the bundled copy is written out instead, and the lists stay empty for this run.
	   if(!(players == null && file.exists())){
		   if(file.exists()){
			   // The casts require the loaded lists to be ArrayList instances, or enable fails
			   // with a ClassCastException.
			   BlockHeadVar.playersToBan = (ArrayList<String>) players;
			   BlockHeadVar.playerProtection = (ArrayList<String>) protection;
		   }
	 
		   else saveResource("ForbiddenPlayers.yml", true);
	   
	   }
   }
   
   
 	

     public void onDisable() {
         	
   	 Object[] listBan = BlockHeadVar.playersToBan.toArray();
   	 Object[] listProtection = BlockHeadVar.playerProtection.toArray();
   	
   	 if(listBan == null) return;
   	
   	 // Both lists are written under the same keys onEnable reads, keeping entry i of players
   	 // paired with entry i of protection.
   	 getCustomConfig().set("players", listBan);
 	 getCustomConfig().set("protection", listProtection);
 	 saveCustomConfig();
     }
 	 
 	 
 	
     /**
      * Reads the file from disk on each call and layers the jar's bundled ForbiddenPlayers.yml
      * underneath as defaults, so keys missing from the file fall back to it.
      */
     public void reloadCustomConfig() {
   	    if (customConfigFile == null) {
   	    customConfigFile = new File(getDataFolder(), "ForbiddenPlayers.yml");
   	    }
   	    customConfig = YamlConfiguration.loadConfiguration(customConfigFile);
   	    
   	 
   	    
   	    // Look for defaults in the jar
   	    InputStream defConfigStream = getResource("ForbiddenPlayers.yml");
   
   	    if (defConfigStream != null) {
   	        @SuppressWarnings("deprecation")
   			YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
   	        customConfig.setDefaults(defConfig);
   	    }
   	
     }
     public FileConfiguration getCustomConfig() {
    	        if (customConfig == null) reloadCustomConfig();
    	        
    	        return customConfig;
    	    }
    	    public void saveCustomConfig() {
   	    // Both fields are set only by reloadCustomConfig, so nothing is written until the config
   	    // has been loaded at least once.
   	    if (customConfig == null || customConfigFile == null) {
   	        return;
   	    }
 			try {
 				getCustomConfig().save(customConfigFile);
 			}catch (IOException ex) {
 			    this.getLogger().log(Level.SEVERE, "Could not save file to " + customConfigFile, ex);
 			}
   	    }
    	    /**
    	     * Overrides JavaPlugin.saveDefaultConfig to handle ForbiddenPlayers.yml instead of
    	     * config.yml; the false flag leaves an existing file untouched.
    	     */
    	    public void saveDefaultConfig() {
   	    if (customConfigFile == null) {
   	        reloadCustomConfig();
   	    }
   	    if (!customConfigFile.exists()) {            
   	         saveResource("ForbiddenPlayers.yml", false);
   	        }
   	    }
     }
