/*
 * Static state shared by the commands and the listener, which extend this class to reach it
 * unqualified. The 1000-slot arrays are indexed by a player's position in Players, and
 * playersToBan and playerProtection are parallel lists.
 */
package main;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Scanner;

public class BlockHeadVar {
	public static ArrayList<String> playersToBan = new ArrayList<String>(1000);
	public static ArrayList<String> playerProtection = new ArrayList<String>(1000);
	public static int[] TheItemId = new int[1000];
	public static String[] TheItemName = new String[1000];
	public static ArrayList<String> Players = new ArrayList<String>(1000);
	public static int index;
	public static File thefile;
	public static PrintWriter Ofile;
	public static Scanner Ifile;
	public static boolean[] Virtual = new boolean[1000];
}
