/*
 * Seeds the local poem database from two bundled text assets. initialize starts a background task
 * that checks the type table first and the poem table second. For each table that is empty, it
 * reads the matching asset, parses it with Gson into a holder and inserts the holder's list row by
 * row. The raw asset text is also kept in the static jtypes and jpoetrys fields.
 */
package com.bravalix.poem.model;

import android.content.Context;

import com.zalvatia.j.RunnableTask;
import com.google.gson.Gson;
import com.bravalix.application.App;
import com.bravalix.domain.dao.PoemDao;
import com.bravalix.domain.dao.TypeDao;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class DataLoader {

	/**
	 * Gson fills lt by field name, so the asset's JSON must hold its array under the key "lt".
	 */
	public static class TypeListHolder {
        public List<PoemType> lt = null;
    }

	public static class PoemListHolder {
		public List<Poem> lt = null;
	}
	private static String jtypes = "";
    private static String jpoetrys = "";

    public static void initialize(final Context context) {
        com.zalvatia.AfFramework.taskExecutor().execute(new RunnableTask() {
            @Override
            protected void onWorking() throws IOException {
                TypeDao typeDao = new TypeDao(context);
                // Seeding runs only on an empty table, so later launches insert nothing twice.
                if (typeDao.count() == 0) {
                    String text = jtypes = readTypeFromFile();
                    Gson gson = new Gson();
                    TypeListHolder holder = gson.fromJson(text, TypeListHolder.class);
                    for (PoemType poemType : holder.lt) {
                        typeDao.insert(poemType);
                    }
                }
                PoemDao poemDao = new PoemDao(context);
                if (poemDao.count() == 0) {
                	String text = jpoetrys = readPoetryFromFile();
                    Gson gson = new Gson();
                    PoemListHolder holder = gson.fromJson(text, PoemListHolder.class);
                    for (Poem poem : holder.lt) {
                        poemDao.insert(poem);
                    }
                }
            }
        });
    }
    // 读入TXT文件  
    public static String readTypeFromFile() throws IOException {  
        InputStream is = App.getInstance().getAssets().open("jtypes.txt");
        // available() is taken as the full asset length; readFully throws EOFException if fewer
        // bytes arrive.
        int length = is.available();
        // Prepends the big-endian byte order mark so the "Unicode" charset, an alias of UTF-16,
        // decodes the asset bytes as big-endian UTF-16.
        byte[] head = new byte[]{(byte) 0xFE, (byte) 0xFF};
        byte[] buffer = new byte[length + 2];
        buffer[0] = head[0];
        buffer[1] = head[1];
        new DataInputStream(is).readFully(buffer, 2, buffer.length - 2);
        is.close();
        return new String(buffer, "Unicode");
    }
    
    // 读入TXT文件  
    public static String readPoetryFromFile() throws IOException {  
        // Same read as readTypeFromFile, applied to the poem asset.
        InputStream is = App.getInstance().getAssets().open("jpoetrys.txt");
        int length = is.available();
        byte[] head = new byte[]{(byte) 0xFE, (byte) 0xFF};
        byte[] buffer = new byte[length + 2];
        buffer[0] = head[0];
        buffer[1] = head[1];
        new DataInputStream(is).readFully(buffer, 2, buffer.length - 2);
        is.close();
        return new String(buffer, "Unicode");
    }
}
