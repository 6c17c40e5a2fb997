/*
 * Keeps one row of save data in a SQLite table and mirrors it in fields. Loading the class creates
 * the static instance, which opens the database through MyHelper with GameMainActivity.activity as
 * context; initDB then either loads the stored row into the fields or inserts a zeroed row.
 * Callers change fields through setters and persist them with saveDB, while delDB writes zeros
 * back. The three arrays share the single other column: buildOther flattens them and parseOther
 * rebuilds them, so both must keep the same group order.
 */
package com.zalvetro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gameFrame.T;
import com.zalvetro.zwdzxgs.GameMainActivity;

/**
 * 数据存储类 layer 当前关卡 layers 通过关卡 money 钱 score 分数 isold 是否已存档
 * levelStars、propCounts、title 以字符串形式保存在 other 字段中
 */
public class DB {
	/**
	 * Built when the class loads. The constructor also assigns this field, so any later new DB()
	 * replaces it.
	 */
	public static DB db = new DB();
	private MyHelper m_Helper;
	private SQLiteDatabase dbsql;
	private final String DB_NAME = "chuangwei.db";
	private final int VERSION = 1;
	private final String TB_NAME = "tabchuangwei";
	private final String ID = "_id";
	private final String LAYER = "layer";
	private final String LAYERS = "layers";
	private final String MONEY = "money";
	private final String SCORE = "score";
	private final String GMODE = "gmode";
	private final String GMODE1 = "gmode1";
	private final String GMODE2 = "gmode2";
	private final String ISOLD = "isold";
	private final String OTHER = "other";
	private int layer = 0;
	private int layers = 0;
	private int money = 0;
	private int score = 0;
	private int gmode = 0;
	private int gmode1 = 0;
	private int gmode2 = 0;
	private int isold = 0;
	private String other = "";
	/**
	 * Four rows of eight, with only the first entry 0 and all others -1. parseOther swaps in whole
	 * rows, whatever length getInts returns.
	 */
	private int[][] levelStars = { { 0, -1, -1, -1, -1, -1, -1, -1 },
			{ -1, -1, -1, -1, -1, -1, -1, -1 },
			{ -1, -1, -1, -1, -1, -1, -1, -1 },
			{ -1, -1, -1, -1, -1, -1, -1, -1 } };
	private int[] propCounts = new int[4];
	public int[] title = new int[4];

	class MyHelper extends SQLiteOpenHelper {

		public MyHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Columns are read and written by name through ContentValues and
			// getColumnIndexOrThrow, so their order here does not matter.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TB_NAME + " (" + ID
					+ " INTEGER PRIMARY KEY," + LAYER + " INTEGR," + LAYERS
					+ " INTEGR," + MONEY + " INTEGR," + SCORE + " INTEGR,"
					+ GMODE + " INTEGR," + ISOLD + " INTEGR," + OTHER
					+ " VARCHAR," + GMODE1 + " INTEGR," + GMODE2 + " INTEGR )");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Raising VERSION therefore discards saved progress. initDB then finds the table empty
			// and inserts a zeroed row.
			db.execSQL("DROP TABLE IF EXISTS " + TB_NAME);
			onCreate(db);
		}
	}

	/**
	 * Expects either a blank string or at least six ";"-separated groups: the levelStars rows, then
	 * propCounts, then title, each comma-separated. Fewer groups throw. A blank string keeps the
	 * current arrays.
	 */
	private void parseOther(String names) {
		if (!names.trim().equals("")) {
			String[] strS = names.split(";");
			for (int i = 0; i < levelStars.length; i++) {
				levelStars[i] = T.TS.getInts(strS[i], ",");
			}
			// With four levelStars rows, a value like "r0;r1;r2;r3;p;t;" splits into six groups:
			// indices 0 to 3 are rows, 4 is propCounts and 5 is title.
			propCounts = T.TS.getInts(strS[levelStars.length], ",");
			title = T.TS.getInts(strS[levelStars.length + 1], ",");
		}
	}

	/**
	 * reset 为 true 时重置为初始数据，为 false 时保存当前数据
	 */
	private ContentValues getValue(boolean reset) {
		ContentValues values = new ContentValues();
		// Reset clears the scalar fields in memory too. It does not touch levelStars, propCounts or
		// title; only the stored string is emptied.
		if (reset) {
			layer = 0;
			values.put(LAYER, layer);
			layers = 0;
			values.put(LAYERS, layers);
			money = 0;
			values.put(MONEY, money);
			score = 0;
			values.put(SCORE, score);
			gmode = 0;
			values.put(GMODE, gmode);
			isold = 0;
			values.put(ISOLD, isold);
			other = "";
			values.put(OTHER, other);
			gmode1 = 0;
			values.put(GMODE1, gmode1);
			gmode2 = 0;
			values.put(GMODE2, gmode2);
		} else {
			values.put(LAYER, layer);
			values.put(LAYERS, layers);
			values.put(MONEY, money);
			values.put(SCORE, score);
			values.put(GMODE, gmode);
			// Any write through this path marks the save as existing, so getIsold returns true
			// from now on.
			isold = 1;
			values.put(ISOLD, isold);
			// Must run before the put below, or the stale other string would be stored.
			buildOther();
			values.put(OTHER, other);
			values.put(GMODE1, gmode1);
			values.put(GMODE2, gmode2);
		}

		return values;
	}

	private void initDB() {
		// 产生一个Cursor对象，是查询结果
		Cursor cursor = dbsql.query(TB_NAME, null, null, null, null, null, null);
		// 判断查询结果是否有数据
		if (!cursor.isAfterLast()) {
			// 获取列索引，返回标名称所在的下标索引;
			int layerColumn = cursor.getColumnIndexOrThrow(LAYER);
			int layersColumn = cursor.getColumnIndexOrThrow(LAYERS);
			int moneyColumn = cursor.getColumnIndexOrThrow(MONEY);
			int scoreColumn = cursor.getColumnIndexOrThrow(SCORE);
			int gmodeColumn = cursor.getColumnIndexOrThrow(GMODE);
			int isoldColumn = cursor.getColumnIndexOrThrow(ISOLD);
			int otherColumn = cursor.getColumnIndexOrThrow(OTHER);
			int gmode1Column = cursor.getColumnIndexOrThrow(GMODE1);
			int gmode2Column = cursor.getColumnIndexOrThrow(GMODE2);
			cursor.moveToFirst(); // 将游标移动到第一行
			// If the table ever held several rows, the last row's values win.
			while (!cursor.isAfterLast()) {
				layer = cursor.getInt(layerColumn);
				layers = cursor.getInt(layersColumn);
				money = cursor.getInt(moneyColumn);
				score = cursor.getInt(scoreColumn);
				gmode = cursor.getInt(gmodeColumn);
				isold = cursor.getInt(isoldColumn);
				other = cursor.getString(otherColumn);
				gmode1 = cursor.getInt(gmode1Column);
				gmode2 = cursor.getInt(gmode2Column);
				// 将游标移动到下一行
				cursor.moveToNext();
			}
			this.parseOther(other);
		} else {
			// The first insert into an empty SQLite table gets rowid 1, which is the row saveDB
			// and delDB update through _id = 1.
			dbsql.insert(TB_NAME, ID, getValue(true));
		}

		// 关闭游标对象
		cursor.close();
	}

	/**
	 * Assigning db keeps the static instance pointing at the newest object.
	 */
	public DB() {
		db = this;
		initData();
	}

	private void initData() {
		m_Helper = new MyHelper(GameMainActivity.activity, DB_NAME, null, VERSION);
		// On first run this triggers MyHelper.onCreate, and when VERSION rises it triggers
		// onUpgrade, before initDB queries the table.
		dbsql = m_Helper.getWritableDatabase();
		// 判断是否第一次调用数据库，初始化表格内容
		this.initDB();
	}

	/**
	 * Group order must match parseOther. Each group ends with ";", and Java's split drops the
	 * trailing empty piece.
	 */
	private void buildOther() {
		// Four levelStars rows give four groups, and then propCounts and title add two more, for
		// six groups in all.
		other = "";
		for (int i = 0; i < levelStars.length; i++) {
			other += T.TS.getStrs(levelStars[i], ",") + ";";
		}
		other += T.TS.getStrs(propCounts, ",") + ";";
		other += T.TS.getStrs(title, ",") + ";";
	}

	public void delDB() {
		// Scalars are zeroed in memory and in the row, but the arrays keep their in-memory values.
		// After a restart, the blank other leaves them at their declared defaults.
		dbsql.update(TB_NAME, getValue(true), ID + " = 1", null);
	}

	public int getGmode() {
		return gmode;
	}

	public int getGmode1() {
		return gmode1;
	}

	public int getGmode2() {
		return gmode2;
	}

	/**
	 * True only when isold is exactly 1.
	 */
	public boolean getIsold() {
		if (isold == 1)
			return true;
		else
			return false;
	}

	public int getLayer() {
		return layer;
	}

	public int getLayers() {
		return layers;
	}

	/**
	 * These getters return the live arrays, so edits made by callers are written out by the next
	 * saveDB.
	 */
	public int[][] getLevelStars() {
		return levelStars;
	}

	public int getMoney() {
		return money;
	}

	public int[] getPropCounts() {
		return propCounts;
	}

	public int getScore() {
		return score;
	}

	public int[] getTitle() {
		return title;
	}

	public void saveDB() {
		// Rebuilds other from the arrays and sets isold to 1 before updating row _id 1.
		dbsql.update(TB_NAME, getValue(false), ID + " = 1", null);
	}

	public void setGmode(int gmode) {
		this.gmode = gmode;
	}

	public void setGmode1(int gmode1) {
		this.gmode1 = gmode1;
	}

	public void setGmode2(int gmode2) {
		this.gmode2 = gmode2;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public void setLayers(int layers) {
		this.layers = layers;
	}

	/**
	 * Stores the caller's array itself, so later changes to that array reach the next save.
	 */
	public void setLevelStars(int[][] levelStars) {
		this.levelStars = levelStars;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setPropCounts(int[] propCounts) {
		this.propCounts = propCounts;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setTitle(int[] title) {
		this.title = title;
	}

	@Override
	public String toString() {
		// The order matches the column list, with the raw other string in the middle.
		return layer + " " + layers + " " + money + " " + score + " " + gmode
				+ " " + isold + " " + other + " " + gmode1 + " " + gmode2;
	}
}
