/*
 * Holds the app's user-visible text for menus, prompts and messages. It also holds the tables that
 * turn menu choices into numeric codes and "[FT...]" tags for fonts, actions and stay times. Most
 * arrays have one entry per language, in LANG_* order, and the mutable static sel picks the entry:
 * with sel = LANG_CHINESE (1), element 1 is read. Two-dimensional tables are indexed
 * [sel][choice], so the row picks the language and the column picks the option. A few lists are
 * flat and shared by all languages, and parallel lists must keep the same order; the class has no
 * methods.
 */
package com.beltania.moodshow;

public class Lan {
    /**
     * Language codes. Each is the index of that language's entry in the per-language arrays, so
     * LangNumber (5) must stay one more than the largest code.
     */
    public static final int LANG_WESTERN	= 0x00;
    public static final int LANG_CHINESE	= 0x01;
    public static final int LANG_JAPANESE	= 0x02;
    public static final int LANG_KOREAN	=	0x03;
    public static final int LANG_TCHINESE	= 0x04;
 
    /**
     * Action codes are not contiguous: 4, 6 and 13 to 16 are skipped. The digit in each name is
     * the menu position, not the value, so past position 3 a position differs from its code and
     * actionMatrixid does the mapping; for example, position 4 gives ACTIONID_4SNOW = 5.
     */
    public static final int ACTIONID_0AUTO        =	0;
    public static final int ACTIONID_1HOLD        =	1;
    public static final int ACTIONID_2ROTATE      =	2;
    public static final int ACTIONID_3ROTATE_R    = 3;
    public static final int ACTIONID_4SNOW        =	5;
    public static final int ACTIONID_5TRIANGLE    =	7;
    public static final int ACTIONID_6WIDE        = 8;
    public static final int ACTIONID_7ROLL_L      =	9;
    public static final int ACTIONID_8ROLL_R      =	10;
    public static final int ACTIONID_9ROLL_U      =	11;
    public static final int ACTIONID_10ROLL_D     =	12;
    public static final int ACTIONID_11FLICKER     =	17;
    
    /**
     * Values run from 0 to 11 with no gaps. Each parallel font table therefore needs exactly 12
     * entries, one more than ASIAFONT_JPN32.
     */
    public static final int ASIAFONT_NONE      = 0;
	public static final int ASIAFONT_CHN12     = 1;
	public static final int ASIAFONT_CHNST16   = 2;
	public static final int ASIAFONT_CHNHT16   = 3;
	public static final int ASIAFONT_BIG12     = 4;
	public static final int ASIAFONT_BIG16     = 5;
	public static final int ASIAFONT_KOR16     = 6;
	public static final int ASIAFONT_KOR16B    = 7;
	public static final int ASIAFONT_JPN16     = 8;
	public static final int ASIAFONT_CHNST32   = 9;
	public static final int ASIAFONT_CHNHT32   =10;
	public static final int ASIAFONT_JPN32     =11;


    /**
     * Active language, which must be one of the LANG_* values, 0 to LangNumber - 1. Lookups read
     * it when they index an array, so changing it affects only text fetched afterwards, and
     * strings already taken keep the old language. It is neither final nor range-checked: a value
     * outside 0..4 throws ArrayIndexOutOfBoundsException at the next lookup. It starts as
     * LANG_CHINESE.
     */
    public static int sel = LANG_CHINESE; 
    
    /**
     * Number of languages. It is the required length of every per-language array and of each
     * matrix's outer dimension, so adding a language means adding an entry to all of them in
     * LANG_* order.
     */
    public static final int LangNumber		=	5;

    /**
     * Per-language prompt with LangNumber entries; element LANG_WESTERN (0) is the English text.
     */
    public static String[] pleaseSelectEnglishFont = {
	    "Please choose English fonts",
	    "\u8BF7\u9009\u62E9\u82F1\u6587\u5B57\u4F53",
	    "\u82F1\u8A9E\u306E\u30D5\u30A9\u30F3\u30C8\u3092\u9078\u629E\u3057\u3066\u304F\u3060\u3055\u3044",
	    "\uC601\uC5B4 \uAE00\uAF34\uC744 \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624",
	    "\u8ACB\u9078\u64C7\u82F1\u6587\u5B57\u9AD4"
    };
    

    /**
     * Display names for the Asian fonts. This is a single list shared by every language and is not
     * indexed by sel. Each position matches the ASIAFONT_* constant with that value.
     */
    public static String[] asiaFontMatrix = {	
			"None",
		   	"\u4E2D\u658712",
			"\u4E2D\u6587\u5B8B\u4F53",
			"\u4E2D\u6587\u9ED1\u4F53",
			"\u7E41\u4F5312",
			"\u7E41\u4F5316",
			"\uD55C\uAD6D16",
			"\uD55C\uAD6DBOLD",
			"\u65E5\u672C\u8A9E16",
			"\u5B8B\u4F5332\u70B9",
			"\u9ED1\u4F5332\u70B9",
			"\u65E5\u672C\u8A9E32"
    };
    
	/**
	 * Device font IDs for the Asian font choices, parallel to asiaFontMatrix and
	 * asiaFontIndexMatrix. An ASIAFONT_* value is the index into all three. Written in hex, each
	 * ID gives the tag at the same position: ASIAFONT_CHNHT16 = 3 selects 545 = 0x221 and
	 * "[FT221]". Positions 0 and 1 share 512 and "[FT200]", so a search by ID or by tag stops at
	 * position 0.
	 */
	public static final int[] chiFontMatrixid ={ 		512, 512, 528,
			545, 768, 769, 
			1280, 1281, 1792,	576, 577,
			1856
						
	};	
    
	/**
	 * Each tag is "[FT" + the ID in hex + "]". For example, ASIAFONT_JPN32 = 11 gives 1856 = 0x740
	 * and "[FT740]". Position 0, the "None" choice, still carries a real tag.
	 */
	public static String[] asiaFontIndexMatrix = {	
		"[FT200]",
		"[FT200]",
		"[FT210]",
	   	"[FT221]",
		"[FT300]",
		"[FT301]",
		"[FT500]",
		"[FT501]",
		"[FT700]",
		"[FT240]",
		"[FT241]",
		"[FT740]"
};	
    
    /**
     * Flat list of five names, not indexed by sel. Its order differs from engFontMatrix1: "16x8
     * Thin" is position 1 here, but "Thin 16" is position 5 there. An index into this list is
     * therefore not an index into engFontMatrixid or engFontIndexMatrix.
     */
    public static String[] engFontMatrix = {
	    	"16x8 Normal",
		   	"16x8 Thin",
			"16x8 Thick",
			"16x8 Digit",
			 "16x8 MinCho"

	};    
    
    
    
    
	/**
	 * English font names shared by all languages. Position i names the font whose ID is
	 * engFontMatrixid[i] and whose tag is engFontIndexMatrix[i]. The order is not by ID: Digit 32
	 * and Verdana 32 at positions 8 and 9 (IDs 304, 305) come before MinCho 16 at position 10
	 * (288). Any lookup must go by position, not by sorted IDs.
	 */
	public static String[] engFontMatrix1 = {

    	"Sans 5x7",
	   	"Sans 6x7",
	    "Sans 7x7",
		"Efont 12",
	    "System",
		"Thin 16",
		"Thick 16",
		"Digit 16",
		"Digit 32",
		"Verdana 32",
		"MinCho 16",
		"PMomCho 16",
		 "LED 8x16",
		 "Thailand",
		 "Gulim 16", 
		 "GulimBold"

    };

    /**
     * Written in hex, each ID gives the tag at the same position. Position 12, "LED 8x16", is 281
     * = 0x119 and "[FT119]"; position 13, "Thailand", is 368 = 0x170 and "[FT170]". The IDs are
     * all distinct, so a search by ID stops at a single position.
     */
    public static final int[] engFontMatrixid = {

    	256,
		257,
		258,
		264,
		272,
		273,
		274,
		280,
		304,
		305,
		288,
		289,
		281,
		368,
		275,
		276,
		279
    	
    };
    
    /**
     * Tags for engFontMatrix1 by position; for example, position 5, "Thin 16", has ID 273 = 0x111
     * and "[FT111]". Reordering this list, engFontMatrix1 or engFontMatrixid without the other two
     * pairs a font name with another font's ID or tag.
     */
    public static String[] engFontIndexMatrix = {
		"[FT100]",
		"[FT101]",
		"[FT102]",
		"[FT108]",
		"[FT110]",
		"[FT111]",
		"[FT112]",
		"[FT118]",
		"[FT130]",
		"[FT131]",
		"[FT120]",
		"[FT121]",
		"[FT119]",
		"[FT170]",
		"[FT113]",
		"[FT114]"
    	
    };

    /**
     * Per-language heading for the color choice; the choices themselves come from colorMatrix.
     */
    public static String[] pleaseSelectColor = {
	    	"Please select the text color",
	    	"\u8bf7\u9009\u62e9\u6587\u672c\u989c\u8272",
	    	"\u6587\u5b57\u8272\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044",
	    	"\uBB38\uC790\uC0C9\uC744 \uC120\uD0DD\uD574\uC8FC\uC138\uC694",
	    	"\u8ACB\u9078\u64C7\u6587\u672C\u984F\u8272"
    };

    /**
     * Color names indexed [sel][color]. Every row has seven entries in the same color order, so a
     * column picked in one language names the same color in all of them; for example, column 3 in
     * row 0 is "Blue". Each row is a separate array, so every row needs all seven entries for each
     * language to work.
     */
    public static String colorMatrix[][] = {

	{ "Red", "Green", "Yellow", "Blue", "Purple", "Cyan", "White" },
	{ "\u7ea2\u8272", "\u7eff\u8272", "\u9ec4\u8272", "\u84dd\u8272", "\u7d2b\u8272", "\u9752\u8272", "\u767d\u8272" },
	{ "\u8d64", "\u30b0\u30ea\u30fc\u30f3", "\u30a4\u30a8\u30ed\u30fc", "\u30d6\u30eb\u30fc", "\u30d1\u30fc\u30d7\u30eb",
	  "\u30b7\u30a2\u30f3", "\u767d" },
	{ "\ub808\ub4dc", "\ucd08\ub85d", "\ub178\ub791", "\ube14\ub8e8", "\ud37c\ud50c",
	  "\uccad\ub85d", "\ud654\uc774\ud2b8" },
	{ "\u7d05\u8272", "\u7da0\u8272", "\u9ec3\u8272", "\u85cd\u8272", "\u7d2b\u8272",
	  "\u9752\u8272", "\u767d\u8272" }
	    
    };
    
    /**
     * Same [sel][color] shape and column order as colorMatrix, with seven columns per row. Row 0
     * is written in upper case.
     */
    public static String textMatrix[][] = {

	{ "RED", "GREEN", "YELLOW", "BLUE", "PINK", "CYAN", "WHITE", },
	{ "\u7ea2\u8272", "\u7eff\u8272", "\u9ec4\u8272", "\u84dd\u8272", "\u7c89\u8272", "\u9752\u8272", "\u767d\u8272" },
	{ "\u8d64", "\u30b0\u30ea\u30fc\u30f3", "\u30a4\u30a8\u30ed\u30fc", "\u30d6\u30eb\u30fc", "\u30d1\u30fc\u30d7\u30eb",
	  "\u30b7\u30a2\u30f3", "\u767d" },
	{ "\ub808\ub4dc", "\ucd08\ub85d", "\ub178\ub791", "\ube14\ub8e8", "\ud37c\ud50c",
	  "\uccad\ub85d", "\ud654\uc774\ud2b8" },
	{ "\u7d05\u8272", "\u7da0\u8272", "\u9ec3\u8272", "\u85cd\u8272", "\u7d2b\u8272",
	  "\u9752\u8272", "\u767d\u8272" }
    };


    
    /**
     * Per-language heading for the action choice, whose options come from actionMatrix.
     */
    public static String[] pleaseSelectAction = {
    	"Please select the action effect",
    	"\u8bf7\u9009\u62e9\u52a8\u4f5c\u6548\u679c",
    	"\u518d\u751f\u52b9\u679c\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044",
    	"\uC7AC\uC0DD \uD6A8\uACFC\uB97C \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624",
    	"\u8ACB\u9078\u64C7\u52D5\u4F5C\u6548\u679C"
    };
    /**
     * Maps an action menu position to its device code. Position i here matches column i of every
     * actionMatrix row; for example, column 10, "Roll down", gives ACTIONID_10ROLL_D = 12, and
     * column 11, "Flicker", gives 17. There are twelve entries, the same as each actionMatrix row.
     */
    public static final int[] actionMatrixid = {
    	ACTIONID_0AUTO,
    	ACTIONID_1HOLD   ,
    	ACTIONID_2ROTATE   ,
    	ACTIONID_3ROTATE_R   ,
    	ACTIONID_4SNOW,
    	ACTIONID_5TRIANGLE  ,
    	ACTIONID_6WIDE  ,
    	ACTIONID_7ROLL_L  ,
    	ACTIONID_8ROLL_R  ,
    	ACTIONID_9ROLL_U  ,
    	ACTIONID_10ROLL_D  ,
    	ACTIONID_11FLICKER

    };
      
    /**
     * Action names indexed [sel][position], with twelve columns per row in actionMatrixid order.
     * To show the name for a stored code, search actionMatrixid for that code and use the index
     * found as the column. The codes are distinct, so the search finds only one index.
     */
    public static String actionMatrix[][] = {

			{ "Auto", "Hold", "Rotate", "Rotate right", "Snow", "Triangle", "Wide", "Roll left", "Roll right", "Roll up", "Roll down", "Flicker"},
			{ "\u81EA\u52A8", "\u9759\u6B62", "\u8D70\u9A6C\u706F", "\u53F3\u8D70", "\u98D8\u96EA", "\u4E09\u89D2",
			  "\u5BBD\u5B57", "\u5DE6\u8FDB", "\u53F3\u8FDB", "\u4E0A\u8FDB", "\u4E0B\u8FDB", "\u95EA\u70C1" },
			{ "\u81EA\u52D5", "\u505C\u6B62", "\u5DE6\u306B\u79FB\u52D5", "\u53F3\u306B\u79FB\u52D5", "\u96EA\u304C\u964D\u308B",
			  "\u4E09\u89D2", "\u30EF\u30A4\u30C9\u30D5\u30A9\u30F3\u30C8", "\u5DE6\u304B\u3089\u5165\u308B", "\u53F3\u304B\u3089\u5165\u308B",
			  "\u4E0A\u304B\u3089\u5165\u308B", "\u4E0B\u304B\u3089\u5165\u529B", "\u70B9\u6EC5" },
			{ "\uC790\uB3D9", "\uC5EC\uC804\uD788", "\uACC4\uC18D \uC67C\uCABD\uC73C\uB85C \uC774\uB3D9",
			  "\uACC4\uC18D \uC624\uB978\uCABD\uC73C\uB85C \uC774\uB3D9", "\uB208\uC774 \uB0B4\uB9BC", "\uC0BC\uAC01\uD615",
			  "\uB113\uC740 \uBAB8", "\uC67C\uCABD\uC5D0\uC11C \uC785\uB825", "\uC624\uB978\uCABD\uC5D0\uC11C \uC785\uB825",
			  "\uC704\uC5D0\uC11C \uC785\uB825", "\uC544\uB798\uC5D0\uC11C \uC785\uB825", "\uAE5C\uBC15\uC784" },
			{ "\u81EA\u52D5", "\u975C\u6B62", "\u8D70\u99AC\u71C8\u5DE6", "\u8D70\u99AC\u71C8\u53F3", "\u98C4\u96EA",
			  "\u4E09\u89D2", "\u5BEC\u5B57", "\u5DE6\u9032", "\u53F3\u9032", "\u4E0A\u9032", "\u4E0B\u9032", "\u9583\u720D" }
			  
			

    };

    /**
     * Per-language heading for the stay-time choice.
     */
    public static String pleaseSelectStay[] = {
	"Please select the stay time",
	"\u8bf7\u9009\u62e9\u505c\u7559\u65f6\u95f4",
	"\u505c\u6B62\u6642\u9593\u3092\u9078\u629E\u3057\u3066\u304F\u3060\u3055\u3044",
	"\uccb4\ub958 \uc2dc\uac04\uc744 \uc120\ud0dd\ud558\uc2ed\uc2dc\uc624",
	"\u8ACB\u9078\u64C7\u505c\u7559\u6642\u9593"
    };
    /**
     * Seven stay times in seconds, starting with 0. The six labels in each stayMatrix row spell
     * the nonzero values, 1 to 15, in the same order. Label j therefore matches PlaySeconds[j +
     * 1]; for example, label 3, "5s", matches 5.
     */
    public static final int[] PlaySeconds={0,1,2,3,5,10,15};
    /**
     * Seven codes, as many as PlaySeconds. They rise with gaps (2, then 8 to 11, then 13 and 14),
     * so no step size in this class turns a seconds value into one of them.
     */
    public static final int[] stayMatrixid = {
    	2, 8, 9, 10, 11, 13, 14

    };
    /**
     * Stay labels indexed [sel][j], with six columns per row, one fewer than PlaySeconds and
     * stayMatrixid. The rows use the same numbers and differ only in the unit text after each
     * number.
     */
    public static String stayMatrix[][] = {

    		{ "1s", "2s", "3s", "5s", "10s", "15s"},
		{ "1\u79D2", "2\u79D2", "3\u79D2", "5\u79D2", "10\u79D2", "15\u79D2" },
		{ "1\u79D2", "2\u79D2", "3\u79D2", "5\u79D2", "10\u79D2", "15\u79D2" },
		{ "1\uCD08", "2\uCD08", "3\uCD08", "5\uCD08", "10\uCD08", "15\uCD08" },
		{ "1\u79D2", "2\u79D2", "3\u79D2", "5\u79D2", "10\u79D2", "15\u79D2" }
    };
   
    
    
    
      
	/**
	 * Editor font style names indexed [sel][style], with five columns per row. Row 0 uses
	 * upper-case, identifier-style names rather than prose.
	 */
	public static String[][] editFontMatrix = {

		{ "DEFAULT", "DEFAULT_BOLD","MONOSPACE", "SANS_SERIF", "SERIF" },
		{ "\u5E38\u89C4", "\u9ED1\u4F53", "\u7B49\u5BBD", "\u65E0\u886C\u7EBF", "\u886C\u7EBF" },
		{ "\u5F93\u6765\u306E", "\u592A\u5B57","\u7B49\u5BBD", "\u65E0\u886C\u7EBF", "\u886C\u7EBF" },
		{ "\uAE30\uC874\uC758", "\uBE14\uB799 \uD398\uC774\uC2A4", "\uC544\uC774\uC18C \uBA54\uD2B8\uB9AD",	"\uC0B0\uC138 \uB9AC\uD504", "\uC138\uB9AC\uD504" },
		{ "\u5E38\u898F", "\u9ED1\u9AD4","\u7B49\u5BEC", "\u7121\u896F\u7DDA", "\u896F\u7DDA" }
    };    
    
	  
	/**
	 * Seven point sizes; column i holds size 10 + i, so column 2 is "12". Every row is the same,
	 * so the result does not depend on sel. The table still has LangNumber rows, so a [sel][i]
	 * lookup works for any valid sel.
	 */
	public static String[][] fontSizeMatrix = {

			{ "10", "11", "12",  "13","14", "15", "16" },
			{ "10", "11", "12",  "13","14", "15", "16" },
			{ "10", "11", "12",  "13","14", "15", "16" },
		{ "10", "11", "12",  "13","14", "15", "16" },
		{ "10", "11", "12",  "13","14", "15", "16" }
	};    
	    
 
    /**
     * Five speed choices per row, running from column 0, the fastest ("Fast" in row 0), to column
     * 4, the slowest ("Slowest").
     */
    public static String[][] walkSpeedMatrix = {

    	{ "Fast", "Normal", "Slow",         "Slower",        "Slowest" },
		{ "\u6700\u5FEB", "\u6807\u51C6", "\u6162\u901F", "\u66F4\u6162", "\u6700\u6162" },
		{ "\u65E9\u3044", "\u3084\u3084\u65E9\u3044", "\u666E\u901A",  "\u3084\u3084\u9045\u3044", "\u9045\u3044" },
		{ "\uAC00\uC7A5 \uBE60\uB978", "\uD45C\uC900", "\uB290\uB9B0 \uC18D\uB3C4", "\uB290\uB9AC\uAC8C", "\uAC00\uC7A5 \uB290\uB9BC" },
		{ "\u6700\u5FEB", "\u6A19\u51C6", "\u6162\u901F", "\u66F4\u6162", "\u6700\u6162" }
    };
    
    /**
     * Only element LANG_CHINESE differs. The other four languages all get the English label
     * "Windows".
     */
    public static String[] multiWndLabel = {
    	"Windows","\u5206\u533A\u9009\u62E9",
    	"Windows", "Windows", "Windows"
    };
    
   	/**
   	 * Three window choices per row in the same order. Rows other than LANG_CHINESE reuse the
   	 * English labels, so a column means the same choice in every row.
   	 */
   	public static String[][] multiWndMatrix = {

		 { "Auto", "Up Window", "Left Widnow"},
		 { "\u81EA\u52A8", "\u4E0A\u5206\u533A", "\u5DE6\u5206\u533A" },
		 { "Auto", "Up Window", "Left Widnow"},
		 { "Auto", "Up Window", "Left Widnow"},
		 { "Auto", "Up Window", "Left Widnow"}
      };
    
    
	/**
	 * Per-language message for the case where Bluetooth is off, LangNumber entries.
	 */
	public static String[] blueNotOpen = {
    	"Bluetooth is not opened", 
    	"\u84DD\u7259\u672A\u6253\u5F00",
    	"\u30D6\u30EB\u30FC\u30C8\u30A5\u30FC\u30B9\u304C\u958B\u304B\u308C\u3066\u3044\u307E\u305B\u3093",
    	"\uBE14\uB8E8\uD22C\uC2A4\uAC00 \uCF1C\uC838 \uC788\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4",
    	"\u85CD\u7259\u672A\u6253\u958B"
    };

    /**
     * Per-language main-menu title. This array and the caption arrays that follow keep the LANG_*
     * order, so any of them can be indexed by sel.
     */
    public static String[] openingMenu ={
    	"Main Menu", 
    	"\u5F00\u59CB\u83DC\u5355",
    	"\u30B9\u30BF\u30FC\u30C8\u30E1\u30CB\u30E5\u30FC",
    	"\uC2DC\uC791 \uBA54\uB274",
    	"\u958B\u59CB\u83DC\u55AE"
    };
    
    /**
     * Caption for the text item, with one entry per language.
     */
    public static String[] text ={
    	"Text", 
    	"\u6587\u672C",
    	"\u30C6\u30AD\u30B9\u30C8",
    	"\uBB38\uC790",
    	"\u6587\u672C"
    };
    
    /**
     * Caption for the clock item. It is separate from timer, the alarm caption, and from timing.
     */
    public static String[] time ={
    	"Time", 
    	"\u65F6\u949F",
    	"\u6642\u8A08",
    	"\uC2DC\uACC4",
    	"\u6642\u9418"
    };
    
    /**
     * Alarm caption. Its index 2 entry has the same text as the index 2 entry of timing.
     */
    public static String[] timer ={
    	"Alarm", 
    	"\u95F9\u949F",
    	"\u30BF\u30A4\u30DE\u30FC",
    	"\uC54C\uB78C \uC2DC\uACC4",
    	"\u9B27\u9418"
    };
    
    /**
     * Captions for adding content (here) and adding a program (next); they are separate arrays so
     * each can carry its own wording per language.
     */
    public static String[] addContent ={
    	"Add content", 
    	"\u6DFB\u52A0\u5185\u5BB9",
    	"\u30B3\u30F3\u30C6\u30F3\u30C4\u3092\u8FFD\u52A0\u3059\u308B",
    	"\uB0B4\uC6A9 \uCD94\uAC00",
    	"\u6DFB\u52A0\u5167\u5BB9"
    };    

    public static String[] addProgramContent ={
    	"Add Program", 
    	"\u6DFB\u52A0\u8282\u76EE",
    	"\u30B7\u30E7\u30FC\u3092\u8FFD\u52A0",
    	"\uC1FC \uCD94\uAC00",
    	"\u6DFB\u52A0\u7BC0\u76EE"
    };    
    
    /**
     * Tools caption. Its elements 1 and 4 hold the same text.
     */
    public static String[] function ={
    	"Tools",
   		"\u5DE5\u5177\u7BB1",
    	"\u30C4\u30FC\u30EB\u30DC\u30C3\u30AF\u30B9",
    	"\uB3C4\uAD6C\uC0C1\uC790",
    	"\u5DE5\u5177\u7BB1"
    };
    
    public static String[] systemSettings ={
    	"System Setup", 
    	"\u7CFB\u7EDF\u8BBE\u7F6E",
    	"\u30B7\u30B9\u30C6\u30E0\u8A2D\u5B9A",
    	"\uC2DC\uC2A4\uD15C \uC124\uC815",
    	"\u7CFB\u7D71\u8A2D\u7F6E"
    };
    
    /**
     * Caption for sending the time, one per language. Its English entry matches checktime's
     * English entry.
     */
    public static String[] immediatelyTiming ={
    	"Send Time", 
    	"\u7ACB\u5373\u6821\u65F6",
    	"\u5373\u6642\u4FEE\u6B63"	,
    	"\uC989\uC2DC \uC815\uD655\uD55C \uC2DC\uAC04",
    	"\u7ACB\u5373\u6821\u6642"
    };  
    
	/**
	 * Prompt placed before a Bluetooth ID. Four of the five entries end with a colon, so the ID
	 * can be appended directly; element 2 has no colon.
	 */
	public static String[] bluetoothID ={
		"Bluetooth ID is:", 
	   	"\u5F53\u524D\u84DD\u7259\u7684ID\u53F7\u662F:",
		"\u73FE\u5728\u306EBluetooth ID\u756A\u53F7\u306F",
		"\uD604\uC7AC \uBE14\uB8E8\uD22C\uC2A4 ID \uBC88\uD638:",
	   	"\u7576\u524D\u85CD\u7259\u7684ID\u865F\u662F:"
};    
    
	/**
	 * Plain setup caption, kept apart from setting, which carries a trailing separator.
	 */
	public static String[] setup ={
    	"Setup", 
       	"\u8BBE\u7F6E",
    	"\u8A2D\u5B9A",
    	"\uC124\uC815",
    	"\u8A2D\u7F6E"
    };
    
	/**
	 * Every entry ends with ": ", so a setting value can be appended without adding a separator.
	 */
	public static String[] setting ={
    	"Setting: ", 
       	"\u8BBE\u7F6E: ",
    	"\u8A2D\u5B9A: ",
    	"\uC124\uC815: ",
    	"\u8A2D\u7F6E: "
    };
    
	/**
	 * Brightness caption; its English entry is "Dim".
	 */
	public static String[] brightness ={
    	"Dim", 
       	"\u4EAE\u5EA6",
    	"\u660E\u308B\u3055",
    	"\uBC1D\uAE30",
    	"\u4EAE\u5EA6"
    };
    
	public static String[] auto ={
    	"Auto", 
       	"\u81EA\u52A8",
    	"\u81EA\u52D5",
    	"\uC790\uB3D9",
    	"\u81EA\u52D5"
    };
    
    /**
     * The minus and plus entries form a pair of captions for stepping a value down and up.
     */
    public static String[] minus ={
    	"Minus -", 
        	"\u624B\u52A8\u51CF",
    	"\u624B\u52D5\u30C0\u30A6\u30F3",
    	"\uC218\uB3D9 \uCD95\uC18C",
    	"\u624B\u52D5\u6E1B"
    };
    
    public static String[] plus ={
    	"Plus +", 
        	"\u624B\u52A8\u52A0",
    	"\u624B\u52D5\u30A2\u30C3\u30D7",
    	"\uC218\uB3D9\uC73C\uB85C \uC99D\uAC00",
    	"\u624B\u52D5\u52A0"
    };
    
    /**
     * Caption for the timing item, per language; stopwatch and countdown below name the timing
     * modes.
     */
    public static String[] timing ={
    	"Timing", 
       	"\u8BA1\u65F6\u5668",
    	"\u30BF\u30A4\u30DE\u30FC",
    	"\uD0C0\uC774\uBA38",
    	"\u8A08\u6642\u5668"
    };
    
    public static String[] stopwatch ={
    	"Stopwatch", 
       	"\u79D2\u8868",
    	"\u30B9\u30C8\u30C3\u30D7\u30A6\u30A9\u30C3\u30C1",
    	"\uC2A4\uD1B1\uC6CC\uCE58",
    	"\u79D2\u8868"
    };
    
    public static String[] countdown ={
    	"Countdown", 
       	"\u5012\u8BA1\u65F6",
    	"\u30AB\u30A6\u30F3\u30C8\u30C0\u30A6\u30F3",
    	"\uCE74\uC6B4\uD2B8 \uB2E4\uC6B4",
    	"\u5012\u8A08\u6642"
    };
    
    /**
     * Power and sound captions; on and off below give the two states shown beside them.
     */
    public static String[] power ={
    	"Power", 
       	"\u7535\u6E90",
    	"\u96FB\u6E90",
    	"\uC804\uC6D0",
    	"\u96FB\u6E90"
    };
    
    public static String[] sound ={
    	"Sound", 
       	"\u58F0\u97F3",
    	"\u97F3",
    	"\uC18C\uB9AC",
    	"\u8072\u97F3"
    };
    
    /**
     * On and off must keep the same LANG_* order so that a pair taken with one sel is in one
     * language.
     */
    public static String[] on ={
    	"On", 
       	"\u5F00\u542F",
    	"\u958B\u304F",
    	"\uC624\uD508",
    	"\u958B\u555F"
    };
    
    public static String[] off ={
    	"Off", 
       	"\u5173\u95ED",
    	"\u9589\u3058\u308B",
    	"\uB2EB\uAE30",
    	"\u95DC\u9589"
    };
    
    /**
     * Caption for the beep/tone setting.
     */
    public static String[] promptTone ={
    	"Tone", 
       	"\u63D0\u793A\u97F3",
    	"\u30D3\u30FC\u30D7\u97F3",
    	"\uACBD\uACE0\uC74C",
    	"\u63D0\u793A\u97F3"
    };
    
    /**
     * Program list captions: the editor, the programs held on the sign, and reading program names
     * from the sign.
     */
    public static String[] programList ={
    	"Program Editor", 
       	"\u8282\u76EE\u7F16\u8F91\u5217\u8868",
    	"\u30D7\u30ED\u30B0\u30E9\u30E0",
    	"\uD504\uB85C\uADF8\uB7A8 \uD3B8\uC9D1 \uBAA9\uB85D",
    	"\u7BC0\u76EE\u7DE8\u8F2F\u5217\u8868"
    };
    
    public static String[] PrestoreList ={
    	"Programs in Sign", 
       	"\u5C4F\u4E0A\u8282\u76EE\u9009\u64AD",
    	"\u30D7\u30ED\u30B0\u30E9\u30E0\u9078\u629E",
    	"\uD504\uB85C\uADF8\uB7A8 \uC120\uD0DD",
    	"\u5C4F\u4E0A\u7BC0\u76EE\u9078\u64AD"
    };

    /**
     * The English entry ends with a trailing space, which is included if the text is joined to
     * more text.
     */
    public static String[] readList ={
    	"Get Program Name from LED Sign ", 
       	"\u8BFB\u53D6LED\u5C4F\u4E0A\u8282\u76EE",
    	"LED \u753B\u9762\u4E0A\u306E\u30D7\u30ED\u30B0\u30E9\u30E0\u3092\u8AAD\u3080",
    	"LED \uD654\uBA74\uC5D0\uC11C \uD504\uB85C\uADF8\uB7A8\uC744 \uC77D\uC73C\uC2ED\uC2DC\uC624",
    	"\u8B80\u53D6LED\u5C4F\u4E0A\u7BC0\u76EE"
    };
    
    /**
     * Element 2 holds the same English text as element 0, not a separate entry for that language.
     */
    public static String[] readCurrAlas ={
    	"Search playing program ", 
       	"\u67E5\u8BE2\u5F53\u524D\u64AD\u653E\u8282\u76EE",
    	"Search playing program ",
    	"\uD604\uC7AC \uC7AC\uC0DD\uC911\uC778 \uD504\uB85C\uADF8\uB7A8 \uC870\uD68C",
    	"\u67E5\u8A62\u7576\u524D\u64AD\u653E\u7BC0\u76EE"
    };
    
    /**
     * Cancel caption; with sure below, it gives the two button labels of a confirm dialog.
     */
    public static String[] cancel ={
    	"Cancel", 
    	"\u53D6\u6D88",
    	"\u30AD\u30E3\u30F3\u30BB\u30EB",
    	"\uCDE8\uC18C",
    	"\u53D6\u6D88"
    };
    
    public static String[] multi ={
    	"Multi", 
      	"\u591A\u9009",
    	"\u8907\u6570\u9078\u629E",
    	"\uC5EC\uB7EC \uAC1C \uC120\uD0DD",
    	"\u591A\u9078"
    };
    
    /**
     * Send caption; sendEmpty and commTimeout below are messages about the send step.
     */
    public static String[] send ={
    	"Send", 
       	"\u53D1\u9001",
    	"\u9001\u308B",
    	"\uBCF4\uB0B4\uAE30",
    	"\u767C\u9001"
    };
    
    /**
     * Per-language message for a communication timeout.
     */
    public static String[] commTimeout ={
    	"Communication timeout", 
      	"\u901A\u8baf\u8d85\u65F6",
    	"\u901A\u4FE1\u30BF\u30A4\u30E0\u30A2\u30A6\u30C8",
    	"\uD1B5\uC2E0 \uD0C0\uC784 \uC544\uC6C3",
    	"\u901A\u8A0A\u8D85\u6642"
    };
    
    /**
     * The lowest and highest brightness messages are a pair shown at the two ends of the
     * brightness range.
     */
    public static String[] brightIsTheLowest ={
    	"The brightness is the lowest", 
      	"\u4EAE\u5EA6\u4E3A\u6700\u4F4E\u503C",
    	"\u660E\u308B\u3055\u306F\u6700\u4F4E\u5024",
    	"\uBC1D\uAE30\uAC00 \uAC00\uC7A5 \uB0AE\uC740 \uAC12\uC785\uB2C8\uB2E4", 
    	"\u4EAE\u5EA6\u70BA\u6700\u4F4E\u503C"
    };
    
    public static String[] brightIsTheHighest ={
    	"The brightness is the highest", 
      	"\u4EAE\u5EA6\u4E3A\u6700\u9AD8\u503C",
    	"\u660E\u308B\u3055\u306F\u6700\u9AD8\u5024",
    	"\uBC1D\uAE30\uAC00 \uAC00\uC7A5 \uB192\uC740 \uAC12\uC785\uB2C8\uB2E4", 
    	"\u4EAE\u5EA6\u70BA\u6700\u9AD8\u503C"
    };    
    
    /**
     * The limit of one program appears only in this text; no constant in this class holds it, so
     * the text and any check elsewhere must be changed together.
     */
    public static String[] timeProgramExceed ={
    	"The total number of clock programs can't exceed 1", 
      	"\u65F6\u949F\u8282\u76EE\u603B\u6570\u91CF\u4E0D\u80FD\u8D85\u8FC71\u6761",
    	"\u30AF\u30ED\u30C3\u30AF\u30D7\u30ED\u30B0\u30E9\u30E0\u306E\u7DCF\u6570\u306F1\u3092\u8D85\u3048\u308B\u3053\u3068\u306F\u3067\u304D\u307E\u305B\u3093\u3002", 
    	"\uCD1D \uC2DC\uACC4 \uD504\uB85C\uADF8\uB7A8 \uC218\uB294 1 \uAC1C\uB97C \uCD08\uACFC \uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4.", 
    	"\u6642\u9418\u7BC0\u76EE\u7E3D\u6578\u91CF\u4E0D\u80FD\u8D85\u904E1\u689D"
    };
    
    /**
     * Same limit of one as timeProgramExceed; the count is written in the text of each entry.
     */
    public static String[] timerProgramExceed ={
    	"The total number of clock programs can't exceed 1", 
      	"\u5B9A\u65F6\u5668\u8282\u76EE\u603B\u6570\u91CF\u4E0D\u80FD\u8D85\u8FC71\u6761",
    	"\u30BF\u30A4\u30DE\u30FC\u30D7\u30ED\u30B0\u30E9\u30E0\u306E\u7DCF\u6570\u306F1\u3064\u3092\u8D85\u3048\u308B\u3053\u3068\u306F\u3067\u304D\u307E\u305B\u3093\u3002", 
    	"\uCD1D \uD0C0\uC774\uBA38 \uD504\uB85C\uADF8\uB7A8 \uC218\uB294 1 \uAC1C\uB97C \uCD08\uACFC \uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4.", 
    	"\u5B9A\u6642\u5668\u7BC0\u76EE\u7E3D\u6578\u91CF\u4E0D\u80FD\u8D85\u904E1\u689D"
    };
    
    public static String[] sendEmpty ={
    	"Send empty", 
      	"\u53D1\u9001\u4E3A\u7A7A",
    	"\u30B3\u30F3\u30C6\u30F3\u30C4\u304C\u9001\u4FE1\u3055\u308C\u3066\u3044\u307E\u305B\u3093",
    	"\uBE44\uC6B0\uAE30", 
    	"\u767C\u9001\u70BA\u7A7A"
    };
    
    /**
     * Prefix for notices. Every entry ends with a colon so the notice text can follow.
     */
    public static String[] reminder ={
    	"Notice:", 
      	"\u6E29\u99A8\u63D0\u793A:",
    	"\u30D2\u30F3\u30C8:",
    	"\uD504\uB86C\uD504\uD2B8:", 
    	"\u6eab\u99A8\u63D0\u793A:"
    };
    
   
    /**
     * Confirmation questions for exiting (here) and deleting (next), one per language.
     */
    public static String[] doYouWantToExit ={
    	"Sure to exit?", 
      	"\u786E\u8BA4\u8981\u9000\u51FA\u5417\uFF1F",
    	"\u672C\u5F53\u306B\u7D42\u4E86\u3057\u307E\u3059\u304B\uFF1F",
    	"\uC885\uB8CC \uD558\uC2DC\uACA0\uC2B5\uB2C8\uAE4C?", 
    	"\u78BA\u8A8D\u8981\u9000\u51FA\u55CE\uFF1F"
    };
    
    public static String[] doYouWantToDelete ={
    	"Do you want to delete?", 
      	"\u786E\u8BA4\u8981\u5220\u9664\u5417\uFF1F",
    	"\u524A\u9664\u3057\u3066\u3088\u308D\u3057\u3044\u3067\u3059\u304B\uFF1F",
    	"\uC815\uB9D0\uB85C \uC0AD\uC81C \uD558\uC2DC\uACA0\uC2B5\uB2C8\uAE4C?", 
    	"\u78BA\u8A8D\u8981\u522A\u9664\u55CE\uFF1F"
    };
    
    /**
     * Confirm-button caption. It is separate from isOK, which holds short fixed text.
     */
    public static String[] sure ={
    	"OK", 
      	"\u786E\u8BA4",
    	"\u6C7A\u5B9A\u3059\u308B",
    	"\uD655\uC778", 
    	"\u78BA\u8A8D"
    };
    
    /**
     * Per-language busy message; each entry ends with "...".
     */
    public static String[] waitAMoment ={
    	"Please wait a moment...", 
      	"\u8BF7\u7A0D\u5019...",
    	"\u304A\u5F85\u3061\u304F\u3060\u3055\u3044...",
    	"\uAE30\uB2E4\uB824\uC8FC\uC138\uC694...", 
    	"\u8ACB\u7A0D\u5019..."
    };
    
    /**
     * Captions for the list actions stick, delete, upward and down.
     */
    public static String[] stick ={
    	"Stick", 
      	"\u6307\u5B9A",
    	"\u6307\u5B9A",
    	"\uBA85\uCE6D", 
    	"\u6307\u5B9A"
    };
    
    public static String[] delete ={
    	"Delete", 
      	"\u5220\u9664",
    	"\u524A\u9664\u3059\u308B",
    	"\uC0AD\uC81C", 
    	"\u522A\u9664"
    };
    
    public static String[] upward ={
    	"Upward", 
      	"\u4E0A\u79FB",
    	"\u4E0A\u306B\u79FB\u52D5",
    	"\uC704\uB85C \uC774\uB3D9", 
    	"\u4E0A\u79FB"
    };
    
    public static String[] down ={
    	"Down", 
      	"\u4E0B\u79FB",
    	"\u4E0B\u306B\u79FB\u52D5",
    	"\uC544\uB798\uB85C \uC774\uB3D9", 
    	"\u4E0B\u79FB"
    };
    
    /**
     * Elements 1 and 2 are lower-case "ok" and the rest are "OK". None is translated, unlike sure.
     */
    public static String[] isOK ={
    	"OK", 
      	"ok",
    	"ok",
    	"OK", 
    	"OK"
    };
    
    /**
     * The reachedTop and reachedDown messages pair with the upward and down captions above.
     */
    public static String[] reachedTop ={
    	"It has reached the top and cannot be moved up", 
      	"\u5DF2\u5230\u8FBE\u6700\u4E0A\u65B9\uFF0C\u65E0\u6CD5\u4E0A\u79FB",
    	"\u9802\u70B9\u306B\u9054\u3057\u3066\u3044\u3066\u4E0A\u306B\u79FB\u52D5\u3067\u304D\u306A\u3044",
    	"\uC815\uC0C1\uC5D0 \uB3C4\uB2EC\uD588\uACE0 \uC704\uB85C \uC774\uB3D9\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4", 
    	"\u5DF2\u5230\u9054\u6700\u4E0A\u65B9\uFF0C\u7121\u6CD5\u4E0A\u79FB"
    };
    
    public static String[] reachedDown ={
    	"Has reached the bottom, cannot move down", 
      	"\u5DF2\u5230\u8FBE\u6700\u4E0B\u65B9\uFF0C\u65E0\u6CD5\u4E0B\u79FB",
    	"\u5E95\u306B\u9054\u3057\u3066\u3044\u3066\u4E0B\u306B\u79FB\u52D5\u3067\u304D\u306A\u3044",
    	"\uBC14\uB2E5\uC5D0 \uB3C4\uB2EC\uD588\uC73C\uBA70 \uC544\uB798\uB85C \uC774\uB3D9\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4", 
    	"\u5DF2\u5230\u9054\u6700\u4E0B\u65B9\uFF0C\u7121\u6CD5\u4E0B\u79FB"
    };
    
    /**
     * All five entries are the same string, so the app name does not change with sel.
     */
    public static String[] appName ={
    	"iPanels for LED Display", 
      	"iPanels for LED Display", 
    	"iPanels for LED Display",  
    	"iPanels for LED Display", 
    	"iPanels for LED Display"
    };
    
    /**
     * Progress captions for searching and connecting, one per language.
     */
    public static String[] searching ={
    	"Searching",
      	"\u6B63\u5728\u641C\u7D22",
    	"\u691C\u7D22\u3057\u3066\u3044\u307E\u3059",
    	"\uAC80\uC0C9 \uC911", 
    	"\u6B63\u5728\u641C\u7D22"
    };
    
    public static String[] connecting ={
    	"Connecting", 
      	"\u6B63\u5728\u8FDE\u63A5",
    	"\u63A5\u7D9A\u3057\u3066\u3044\u307E\u3059",
    	"\uC5F0\uACB0 \uC911", 
    	"\u6B63\u5728\u9023\u63A5"
    };    
    
    /**
     * Per-language prompt to choose a Bluetooth device.
     */
    public static String[] selectBle ={
    	"Please select a bluetooth", 
      	"\u8BF7\u9009\u62E9\u4E00\u4E2A\u84DD\u7259",
    	"Bluetooth\u3092\u9078\u629E\u3057\u3066\u304F\u3060\u3055\u3044",
    	"\uBE14\uB8E8\uD22C\uC2A4\uB97C \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624", 
    	"\u8ACB\u9078\u64C7\u4E00\u500B\u85CD\u7259"
    }; 
    
    /**
     * Entries 0 and 2 contain "\r\n", so they span two lines wherever the text widget honors line
     * breaks; the other entries are a single line.
     */
    public static String[] tryagain ={
    	"Bluetooth is not found! \r\nTry again?", 
      	"\u627E\u4E0D\u5230\u8BBE\u5907\uFF0C\u662F\u5426\u518D\u8BD5\uFF1F",
    	"\u30C7\u30D0\u30A4\u30B9\u304C\u898B\u3064\u304B\u308A\u307E\u305B\u3093\u3002\r\n\u518D\u8A66\u884C\u3059\u308B\u304B\u7D42\u4E86\u3059\u308B\u3053\u3068\u304C\u3067\u304D\u307E\u3059",
    	"\uAE30\uAE30\uB97C \uCC3E\uC744 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4. \uB2E4\uC2DC \uC2DC\uB3C4 \uD558\uC2DC\uACA0\uC2B5\uB2C8\uAE4C?", 
    	"\u627E\u4E0D\u5230\u8A2D\u5099\uFF0C\u662F\u5426\u518D\u8A66\uFF1F"
    }; 
    
    /**
     * Element 2 holds the same English text as element 0.
     */
    public static String[] tenMeters ={
    	"< 10 meters", 
      	"< 10\u7C73\u8303\u56F4\u5185",
    	"< 10 meters",
    	"< 10 \uBBF8\uD130 \uC774\uB0B4", 
    	"< 10\u7C73\u7BC4\u570D\u5167"
    }; 
    
    /**
     * Per-language message that Bluetooth is needed to communicate.
     */
    public static String[] hasBle ={
    	"It is necessary to turn on Bluetooth to communicate", 
      	"\u5FC5\u987B\u62E5\u6709\u84DD\u7259\uFF0C\u624D\u53EF\u4EE5\u6B63\u5E38\u901A\u8BAF",
    	"\u6B63\u3057\u304F\u901A\u4FE1\u3059\u308B\u305F\u3081\u306BBluetooth\u304C\u5FC5\u8981\u3067\u3059",
    	"\uC81C\uB300\uB85C \uD1B5\uC2E0\uD558\uB824\uBA74 \uBE14\uB8E8\uD22C\uC2A4\uAC00 \uC788\uC5B4\uC57C\uD569\uB2C8\uB2E4", 
    	"\u5FC5\u9808\u64C1\u6709\u85CD\u7259\uFF0C\u624D\u53EF\u4EE5\u6B63\u5E38\u901A\u8A0A"
    };     
    
    
    /**
     * One-line per-language arrays for the text editor screen. Each one still has LangNumber
     * entries in LANG_* order.
     */
    public static String[] textEditor = {"Text Editor", "\u6587\u672C\u7F16\u8F91\u5668", "\u30C6\u30AD\u30B9\u30C8\u30A8\u30C7\u30A3\u30BF", "\uD14D\uC2A4\uD2B8 \uD3B8\uC9D1\uAE30","\u6587\u672C\u7DE8\u8F2F\u5668"};
    public static String[] save ={"Save", "\u4FDD\u5B58", "\u4FDD\u5B58\u3059\u308B", "\uC800\uC7A5","\u4FDD\u5B58"};
    public static String[] textContent ={"Text content", "\u6587\u672C\u5185\u5BB9", "\u30C6\u30AD\u30B9\u30C8\u30B3\u30F3\u30C6\u30F3\u30C4", "\uD14D\uC2A4\uD2B8 \uB0B4\uC6A9","\u6587\u672C\u5167\u5BB9"};
    public static String[] engFont ={"English Font", "\u82F1\u8BED\u5B57\u4F53", "\u6587\u5B57\u306E\u30D5\u30A9\u30F3\u30C8", "\uC601\uC5B4 \uD3F0\uD2B8","\u82F1\u8A9E\u5B57\u9AD4"};    
    public static String[] asiaFont ={"Asia Font", "\u4E9A\u6D32\u5B57\u4F53", "\u30A2\u30B8\u30A2\u306E\u30D5\u30A9\u30F3\u30C8", "\uC544\uC2DC\uC544 \uAE00\uAF34","\u4E9E\u6D32\u5B57\u9AD4"};    
    public static String[] color ={"Color", "\u989C\u8272", "\u8272", "\uC0C9\uAE54","\u984F\u8272"};    
    public static String[] action ={"Action", "\u52A8\u4F5C", "\u30A2\u30AF\u30B7\u30E7\u30F3", "\uD589\uB3D9","\u52D5\u4F5C"};    
    public static String[] stay ={"Stay Time", "\u505C\u7559", "\u3068\u3069\u307E\u308B", "\uCCB4\uC7AC","\u505C\u7559"};    
    
    /**
     * Captions for editor font style and size; their options come from editFontMatrix and
     * fontSizeMatrix.
     */
    public static String[] editFont ={"edit font", "\u7F16\u8F91\u5B57\u4F53", "\u30D5\u30A9\u30F3\u30C8\u3092\u7DE8\u96C6", "\uAE00\uAF34 \uD3B8\uC9D1","\u7de8\u8f2f\u5b57\u9ad4"};
    public static String[] fontSize ={"font size", "\u5B57\u4F53\u5927\u5C0F", "\u30D5\u30A9\u30F3\u30C8\u30B5\u30A4\u30BA", "\uD3F0\uD2B8 \uC0AC\uC774\uC988","\u5b57\u9ad4\u5927\u5c0f"};

    public static String[] editColor ={"Font Color", "\u7f16\u8f91\u8272\u5f69","\u8272\u3092\u7DE8\u96C6", "\uC0C9\uC0C1 \uD3B8\uC9D1","\u7de8\u8f2f\u8272\u5f69"};
    public static String[] showAction ={"Action", "\u663e\u793a\u52a8\u4f5c","\u8868\u793A\u30A2\u30AF\u30B7\u30E7\u30F3", "\uC561\uC158 \uD50C\uB808\uC774","\u986f\u793a\u52d5\u4f5c"};
    
    /**
     * Element 2 adds a seconds unit to the caption, while the other entries do not.
     */
    public static String[] stayTime ={"Stay Time", "\u505c\u7559\u65f6\u95f4","\u6ede\u5728\u6642\u9593\uFF3B\u79D2\uFF3D", "\uCCB4\uB958 \uC2DC\uAC04","\u505c\u7559\u6642\u9593"};
    public static String[] walkSpeed ={"Speed", "\u8d70\u52a8\u901f\u5ea6","\u30B9\u30D4\u30FC\u30C9", "\uC774\uB3D9 \uC18D\uB3C4","\u79fb\u52d5\u901f\u5ea6"};
    public static String[] editHint ={"Text", "\u5185\u5bb9","\u5185\u5bb9", "\uB0B4\uC6A9","\u5167\u5bb9"};
    
    /**
     * Per-language message for empty text content.
     */
    public static String[] tips ={"Text content cannot be empty", "\u6587\u5B57\u5185\u5BB9\u4E0D\u80FD\u4E3A\u7A7A","\u30C6\u30AD\u30B9\u30C8\u30B3\u30F3\u30C6\u30F3\u30C4\u306F\u7A7A\u306B\u3067\u304D\u307E\u305B\u3093", "\uD14D\uC2A4\uD2B8 \uB0B4\uC6A9\uC740 \uBE44\uC6CC \uB458 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4","\u6587\u5b57\u5167\u5bb9\u4e0d\u80fd\u70ba\u7a7a"};
    public static String[] timeEditor ={"Time editor", "\u65F6\u949F\u7F16\u8F91\u5668","\u30AF\u30ED\u30C3\u30AF\u30A8\u30C7\u30A3\u30BF", "\uC2DC\uACC4 \uD3B8\uC9D1\uAE30","\u6642\u9418\u7de8\u8f2f\u5668"};
    public static String[] hourFormat ={"Hour Format", "\u65F6\u683C\u5F0F","\u6642\u9593\u8868\u793A\u30D5\u30A9\u30FC\u30DE\u30C3\u30C8", "\uC2DC\uAC04 \uD615\uC2DD","\u6642\u9593\u683C\u5f0f"};
    /**
     * Column 0 of both dateFormatMatrix and timeFormatMatrix is the "none" choice. This message
     * covers the case where both are set to column 0, which would leave nothing to show.
     */
    public static String[] oneSelectFromTwo ={"The minimum selection of date format and time format", "\u65E5\u671F\u683C\u5F0F\u548C\u65F6\u95F4\u683C\u5F0F\u6700\u5C11\u9009\u62E9\u4E00\u4E2A","\u65E5\u4ED8\u5F62\u5F0F\u3068\u6642\u523B\u5F62\u5F0F\u306E\u5C11\u306A\u304F\u3068\u30821\u3064\u3092\u9078\u629E\u3057\u3066\u304F\u3060\u3055\u3044", "\uB0A0\uC9DC \uD615\uC2DD \uBC0F \uC2DC\uAC04 \uD615\uC2DD \uC911 \uD558\uB098 \uC774\uC0C1\uC744 \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624.","\u65e5\u671f\u683c\u5f0f\u548c\u6642\u9593\u683c\u5f0f\u6700\u5c11\u9078\u64c7\u4e00\u500b"};
    
    public static String[] dateFormat ={"Date Format", "\u65E5\u671F\u683C\u5F0F","\u65E5\u4ED8\u30D5\u30A9\u30FC\u30DE\u30C3\u30C8", "\uB0A0\uC9DC \uD615\uC2DD","\u65e5\u671f\u683c\u5f0f"};
    public static String[] pleaseSelectDateFormat ={"Please select the date format", "\u8BF7\u9009\u62E9\u65E5\u671F\u683C\u5F0F","\u65E5\u4ED8\u5F62\u5F0F\u3092\u9078\u629E\u3057\u3066\u304F\u3060\u3055\u3044", "\uB0A0\uC9DC \uD615\uC2DD\uC744 \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624","\u8acb\u9078\u64c7\u65e5\u671f\u683c\u5f0f"};
    /**
     * Four columns per row. Column 0 is the row's own "none" label, and columns 1 to 3 are the
     * same pattern strings in every row, so a chosen column means the same format in any language.
     * For example, column 2, "YYYY-M-D", gives month and day without zero padding.
     */
    public static String[][] dateFormatMatrix ={
	{ "No choise","YYYY-MM-DD","YYYY-M-D","YYYY/M/D" },
	{ "\u4E0D\u663E\u793A","YYYY-MM-DD","YYYY-M-D","YYYY/M/D" },
	{ "\u8868\u793A\u3055\u308C\u306A\u3044","YYYY-MM-DD","YYYY-M-D","YYYY/M/D" },
	{ "\uD45C\uC2DC\uB418\uC9C0 \uC54A\uC74C","YYYY-MM-DD","YYYY-M-D","YYYY/M/D" },
	{ "\u4E0D\u986F\u793A","YYYY-MM-DD","YYYY-M-D","YYYY/M/D" }
    };

    public static String[] timeFormat ={"Time Format", "\u65F6\u95F4\u683C\u5F0F","\u6642\u9593\u30D5\u30A9\u30FC\u30DE\u30C3\u30C8", "\uC2DC\uAC04 \uD615\uC2DD","\u6642\u9593\u683C\u5f0f"};
    public static String[] pleaseSelectTimeFormat ={"Please select the time format", "\u8BF7\u9009\u62E9\u65F6\u95F4\u683C\u5F0F","\u6642\u9593\u5f62\u5f0f\u3092\u9078\u629E\u3057\u3066\u304F\u3060\u3055\u3044", "\uC2DC\uAC04 \uD615\uC2DD\uC744 \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624","\u8acb\u9078\u64c7\u6642\u9593\u683c\u5f0f"};
    /**
     * Two columns per row: column 0 is the "none" label, and column 1 is the only time pattern,
     * "HH:MM:SS", the same in every row.
     */
    public static String[][] timeFormatMatrix ={
    		{ "No choise","HH:MM:SS" },
    		{ "\u4E0D\u663E\u793A","HH:MM:SS" },
    		{ "\u8868\u793A\u3055\u308C\u306A\u3044","HH:MM:SS" },
    		{ "\uD45C\uC2DC\uB418\uC9C0 \uC54A\uC74C","HH:MM:SS" },
    		{ "\u4E0D\u986F\u793A","HH:MM:SS" }
    };
    
    /**
     * Per-language font prompt and countdown-format prompt; the countdown choices come from
     * countdownMatrix.
     */
    public static String[] pleaseSelectFont ={"Please select the font font", "\u8BF7\u9009\u62E9\u5B57\u4F53","\u30D5\u30A9\u30F3\u30C8\u3092\u9078\u629E\u3057\u3066\u304F\u3060\u3055\u3044", "\uAE00\uAF34\uC744 \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624","\u8acb\u9078\u64c7\u5b57\u9ad4"};
    public static String[] pleaseSelCountdownFormat ={"Please select the countdown format", "\u8BF7\u9009\u62E9\u5012\u8BA1\u65F6\u6A21\u5F0F","\u30AB\u30A6\u30F3\u30C8\u30C0\u30A6\u30F3\u30E2\u30FC\u30C9\u3092\u9078\u629E\u3057\u3066\u304F\u3060\u3055\u3044", "\uCE74\uC6B4\uD2B8 \uB2E4\uC6B4 \uBAA8\uB4DC\uB97C \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624","\u8acb\u9078\u64c7\u5012\u8a08\u6642\u6a21\u5f0f"};
    /**
     * A flat list of three formats, not indexed by sel, so these labels are the same for every
     * language.
     */
    public static String[] countdownMatrix ={ "DAY","H:M:S","HH:M:S" };
    
    /**
     * Its English entry is "Send Time", the same as immediatelyTiming's English entry.
     */
    public static String[] checktime ={"Send Time", "\u6821\u65F6","\u6821\u6b63\u6642\u9593", "\uc218\uc815 \uc2dc\uac04","\u6821\u6b63\u6642\u9593"};

    /**
     * Captions for the alarm editor screen: editor title, end time and mode.
     */
    public static String[] timerEditor ={"Alarm editor", "\u95f9\u949f\u7f16\u8f91\u5668","\u30BF\u30A4\u30DE\u30FC\u30A8\u30C7\u30A3\u30BF","\uC54C\uB78C \uC2DC\uACC4 \uD3B8\uC9D1\uAE30","\u9b27\u9418\u7de8\u8f2f\u5668"};
    public static String[] deadline ={"Deadline", "\u622a\u81f3\u65f6\u95f4","\u7D42\u4E86\u6642\u9593","\uC885\uB8CC \uC2DC\uAC04","\u622a\u6b62\u6642\u9593"};
    public static String[] mode ={"Mode", "\u6a21\u5f0f","\u30E2\u30FC\u30C9","\uBAA8\uB4DC","\u6a21\u5f0f"};

    /**
     * Prefix and suffix captions for text placed before and after a value.
     */
    public static String[] prefix ={"Prefix", "\u524d\u7f00","\u63A5\u982D\u8F9E","\uC811\uB450\uC0AC","\u524d\u7db4"};
    public static String[] suffix ={"Suffix", "\u540e\u7f00","\u63A5\u5C3E\u8F9E","\uC811\uBBF8\uC0AC","\u5f8c\u7db4"};

    /**
     * Color captions for the clock and for the text around it.
     */
    public static String[] timeColor ={"Time color", "\u65f6\u949f\u989c\u8272","\u6642\u8A08\u306E\u8868\u793A\u8272","\uC2DC\uACC4 \uC0C9","\u6642\u9418\u984f\u8272"};
    public static String[] textColor ={"Text color", "\u6587\u5b57\u989c\u8272","\u6587\u5B57\u306E\u8272","\uAE00\uC790 \uC0C9","\u6587\u5b57\u984f\u8272"};

    /**
     * Reset, start and pause are the control captions for the running timing modes.
     */
    public static String[] reset ={"Reset", "\u590d\u4f4d","\u30EA\u30BB\u30C3\u30C8","\uB9AC\uC14B","\u8907\u4f4d"};
    public static String[] start ={"Start", "\u5f00\u59cb","\u958B\u59CB","\uC2DC\uC791","\u958B\u59cb"};
    public static String[] pause ={"Pause", "\u6682\u505c","\u4E00\u6642\u505C\u6B62","\uC77C\uC2DC \uC911\uC9C0","\u66ab\u505c"};
    
    /**
     * Unit captions for hours, minutes and seconds, one per language.
     */
    public static String[] hour ={"Hour", "\u65F6","\u6642","\uC2DC\uAC04","\u6642"};
    public static String[] min ={"Min", "\u5206","\u5206","\uBD84","\u5206"};
    public static String[] sec ={"Sec", "\u79D2","\u79D2","\uB458\uC9F8","\u79D2"};
    
    /**
     * Per-language caption for the display color setting.
     */
    public static String[] displayColour ={"display colour", "\u663e\u793a\u8272\u5f69","\u8868\u793A\u8272","\uB514\uC2A4\uD50C\uB808\uC774 \uC0C9\uC0C1","\u986f\u793a\u8272\u5f69"};

    /**
     * Per-language prompt above the language list.
     */
    public static String[] pleaseSeleteLan ={"Please select the language", "\u8bf7\u9009\u62e9\u8bed\u8a00",
    	"\u8A00\u8A9E\u3092\u9078\u629E\u3057\u3066\u304F\u3060\u3055\u3044",
    	"\uc5b8\uc5b4 \uc720\ud615\uc744 \uc120\ud0dd\ud558\uc2ed\uc2dc\uc624",
    	"\u8ACB\u9078\u64C7\u8A9E\u8A00"
    }; 
    
    /**
     * A flat list of five language names, one per LANG_* position, with element 0 "English".
     * Unlike the per-language arrays, each entry is itself a language name.
     */
    public static String[] lanMatrix ={"English", "\u7b80\u4f53\u4e2d\u6587", "\u65e5\u672c\u8a9e", "\uc911\uad6d\uc5b4 \uac04\uccb4", "\u7e41\u9ad4\u4e2d\u6587"}; 
    /**
     * Per-language caption for the language setting.
     */
    public static String[] lanSetting ={"Language", "\u8bed\u8a00\u8bbe\u7f6e", "\u8a00\u8a9e\u8a2d\u5b9a", "\uc5b8\uc5b4 \uc124\uc815", "\u8a9e\u8a00\u8a2d\u7f6e"}; 
    /**
     * Prefix for the playing program. Every entry ends with ": " so the name can follow; element 2
     * holds the same English text as element 0.
     */
    public static String[] PreText ={"Playing: ", "\u64ad\u653e: ", "Playing: ", "\uD50C\uB808\uC774: ", "\u64ad\u653e: "}; 

}
