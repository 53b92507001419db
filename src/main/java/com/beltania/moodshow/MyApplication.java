/*
 * Keeps app-wide settings in memory. onCreate loads brightMode, brightLevel, lan, power, sound and
 * name from the private "config" preferences, where the numbers are stored as strings, and copies
 * lan into Lan.sel. The setters only change these fields and nothing here writes back to
 * preferences, so rssi, blueName and blueMac start from their defaults on every launch.
 */
package com.beltania.moodshow;

import android.app.Application;
import android.content.SharedPreferences;

public class MyApplication extends Application {

	private String name;
	private int rssi;
	/**
	 * These defaults are kept when the matching key is missing or holds an empty string.
	 */
	private int brightMode = 1;
	private int brightLevel = 0;
	private int lan = 0;
	private int power = 1;
	private int sound = 1;
	private String blueName = "";
	private String blueMac = "";
	
    @Override
    public void onCreate() {
        super.onCreate();
        
        SharedPreferences sharePrefer=getSharedPreferences("config", MODE_PRIVATE);
        String brightModeStr = sharePrefer.getString("brightMode", null);
        // Integer.parseInt accepts only decimal int text: a stored "2" gives 2, while any other
        // text throws NumberFormatException out of onCreate.
        if (brightModeStr!=null && !brightModeStr.isEmpty()) brightMode=Integer.parseInt(brightModeStr);
        String brightLevelStr = sharePrefer.getString("brightLevel", null);
        if (brightLevelStr!=null && !brightLevelStr.isEmpty()) brightLevel=Integer.parseInt(brightLevelStr);
        String lanStr = sharePrefer.getString("lan", null);
        if (lanStr!=null && !lanStr.isEmpty()) lan=Integer.parseInt(lanStr);
        // This runs after lan is parsed, so Lan.sel gets the stored value, or 0 when there is
        // none.
        Lan.sel = lan;
        String powerStr = sharePrefer.getString("power", null);
        if (powerStr!=null && !powerStr.isEmpty()) power=Integer.parseInt(powerStr);
        String soundStr = sharePrefer.getString("sound", null);
        if (soundStr!=null && !soundStr.isEmpty()) sound=Integer.parseInt(soundStr);
        // Unlike the numbers, name has no default and stays null when the key is absent.
        name=sharePrefer.getString("name", null);
    }

	public int getBrightMode() {
		return brightMode;
	}

	public void setBrightMode(int brightMode) {
		this.brightMode = brightMode;
	}

	public int getBrightLevel() {
		return brightLevel;
	}

	public void setBrightLevel(int brightLevel) {
		this.brightLevel = brightLevel;
	}

	public int getLan() {
		return lan;
	}

	public void setLan(int lan) {
		this.lan = lan;
	}

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public int getSound() {
		return sound;
	}

	public void setSound(int sound) {
		this.sound = sound;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRssi() {
		return rssi;
	}

	public void setRssi(int rssi) {
		this.rssi = rssi;
	}

	public String getBlueName() {
		return blueName;
	}

	public void setBlueName(String blueName) {
		this.blueName = blueName;
	}

	public String getBlueMac() {
		return blueMac;
	}

	public void setBlueMac(String blueMac) {
		this.blueMac = blueMac;
	}	
}
