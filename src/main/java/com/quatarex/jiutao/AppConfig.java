/*
 * Public, mutable static fields that act as process-wide shared state: storage paths, string keys,
 * integer change markers, image path and URL lists, and fixed integer type codes, all reset to
 * these values on each launch.
 */
package com.quatarex.jiutao;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {
	public static String defaultCode = "222222";
	public static String appDirectory = Environment.getExternalStorageDirectory() + "/jiutao";
	/**
	 * Built by appending to appDirectory, and ends with a slash so a file name can be appended
	 * directly.
	 */
	public static String imagesDirectory = appDirectory + "/images/";
	public static String actionKey = "action";
	public static String methodKey = "method";
	public static int newsListChanged = 0;
	public static int recommendListChanged = 0;
	public static int myReleasesChanged = 0;
	public static int findListChanged = 0;
	/**
	 * These lists are shared, so entries one screen adds stay visible to every other screen until
	 * something clears them.
	 */
	public static ArrayList<String> galleryImagePaths = new ArrayList<String>();
	public static ArrayList<String> selectedImagePaths = new ArrayList<String>();
	public static List<String> uploadedImageUrls = new ArrayList<String>();
	public static List<String> uploadedThumbnailUrls = new ArrayList<String>();
	
	public static String SORT_POSITION_KEY ="SORT_POSITION";
	public static String SORT_ALL_TITLE_KEY = "SORT_ALLTITLE";
	public static int	typeHome = 1,typeSort = 6,typeRelease = 3,typeFind = 4,typeMy = 5;
	public static int typeSeven = 7, typeEight = 8, typeNine = 9, typeTen = 10, typeEleven = 11, typeTwelve = 12, typeThirteen = 13,
			typeFourteen = 14,typeFifteen =15,typeFortyNine = 49;

}
