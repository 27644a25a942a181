/*
 * Seeds the sutra type and poem stores from JSON files in the app assets, on a background task.
 * Each store is filled only when its count is zero. A full type table does not stop an empty poem
 * table from being filled. The two readers decode the asset bytes as UTF-16, and Gson maps them
 * onto wrapper classes whose lt list is then added row by row.
 */
package com.bravalix.entity;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Message;

import com.zalvatia.application.TaskExecutor;
import com.zalvatia.thread.WorkTask;
import com.google.gson.Gson;
import com.bravalix.application.Application;
import com.bravalix.dao.PoemStore;
import com.bravalix.dao.SutraTypeStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class Sutra {

	/**
	 * Holds the last types JSON read by importData; it stays empty if the table was already
	 * filled.
	 */
	static String jtypes = "";
	
	static String jpoetrys = "";
	
	public static void importData(final Context context){
		// Runs on the executor thread, so the caller returns before any rows are written.
		TaskExecutor.post(new WorkTask() {
			@Override
			protected void onWork(Message msg) throws IOException {
				SutraTypeStore typeStore = new SutraTypeStore(context);
				int count = typeStore.getCount();
				if(count == 0){
					jtypes = readTypesJson();
					SutraTypes types = new Gson().fromJson(jtypes, SutraTypes.class);
					// The JSON must hold an lt array; otherwise types.lt is null and the loop
					// throws.
					for (SutraType type : types.lt) {
						typeStore.add(type);
					}
				}
				PoemStore poemStore = new PoemStore(context);
				count = poemStore.getCount();
				if(count == 0){
					jpoetrys = readPoetrysJson();
					SutraPoetrys poetrys = new Gson().fromJson(jpoetrys, SutraPoetrys.class);
					for (SutraPoetry polrty : poetrys.lt) {
						poemStore.add(polrty);
					}
				}
			}
		});

	}
	
	public static String readTypesJson() throws IOException {
		AssetManager assets = Application.getInstance().getAssets();
		InputStream inputStream = assets.open("jtypes.txt");
		// The buffer is two bytes longer than the asset so the byte-order mark fits in front.
		byte[] source = new byte[inputStream.available() + 2];
		// 补上大端 BOM，再按 Unicode 解码
		source[0] = (byte) 0xFE;
		source[1] = (byte) 0xFF;
		inputStream.read(source, 2, source.length - 2);
		inputStream.close();
		return new String(source, "Unicode");
	}
	
	public static String readPoetrysJson() throws IOException {
		AssetManager assets = Application.getInstance().getAssets();
		InputStream inputStream = assets.open("jpoetrys.txt");
		byte[] source = new byte[inputStream.available() + 2];
		// 补上大端 BOM，再按 Unicode 解码
		source[0] = (byte) 0xFE;
		source[1] = (byte) 0xFF;
		inputStream.read(source, 2, source.length - 2);
		inputStream.close();
		return new String(source, "Unicode");
	}

	public static class SutraTypes {
		
		public List<SutraType> lt = null;

	}

	public static class SutraPoetrys {

		public List<SutraPoetry> lt = null;

	}
}
