/*
 * Loads, scales, recompresses and saves Android bitmaps. Both loaders decode a file twice, first
 * with inJustDecodeBounds to read only its size, then with an inSampleSize derived from that size,
 * and both turn OutOfMemoryError into null. Both savers return the written path, or null on
 * failure, while compressBitmap works only in memory.
 */
package com.quatarex.jiutao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.DisplayMetrics;

import com.quatarex.jiutao.AppConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Example: a 4000×3000 image on a 1080×1920 screen gives widthScale ceil(3.70)=4 and
     * heightScale ceil(1.56)=2; the larger, 4, is used, so the 1000×750 result fits the screen.
     */
    public static Bitmap loadScaledBitmap(Context context,String filePath) {
        Bitmap bmp = null;
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            final int height = displayMetrics.heightPixels;
            final int width = displayMetrics.widthPixels;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(filePath, options);

            int heightScale = (int)Math.ceil(options.outHeight / (float)height);
            int widthScale = (int)Math.ceil(options.outWidth / (float)width);

            // When bounds decoding fails the sizes are not positive, the scales come out at most 0
            // and inSampleSize stays unset.
            if (heightScale >=1&& widthScale>=1) {
                if (widthScale > heightScale) {
                    options.inSampleSize = widthScale;
                } else {
                    options.inSampleSize = heightScale;
                }
            }

            // Without this reset the second decode would again return only bounds, not a bitmap.
            options.inJustDecodeBounds = false;
            bmp = BitmapFactory.decodeFile(filePath, options);

        } catch (OutOfMemoryError e) {
            bmp=null;
        }
        return bmp;
    }
    
	// 将生成的图片保存到手机上
	public static String saveBitmap(Bitmap bitmap,  String bitName) {
		File file = new File(AppConfig.imagesDirectory);
		if (!file.exists()) {
			file.mkdirs();
		}
		FileOutputStream fOut = null;
		String imagesPath = null;
		try {
			imagesPath=file.getPath() + "/" + bitName;
			fOut = new FileOutputStream(imagesPath);
			// Any name containing "png" in any case, such as "a.PNG", is written as PNG; all
			// others are written as JPEG.
			if(bitName.toLowerCase().indexOf("png")!=-1){
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			}else{
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			}
			
			System.out.println("saveBmp is here");
		} catch (Exception e) {
			e.printStackTrace();
			imagesPath = null;
		} finally {
			if (fOut != null) {
				try {
					fOut.flush();
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return imagesPath;
	}
	
    /**
     * Only the encoded size shrinks: the result is decoded from the last JPEG bytes, so it keeps
     * the width and height of image but at lower quality.
     */
    public static Bitmap compressBitmap(Bitmap image) {  
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中  
        int quality = 100;  
        // Integer division means the loop stops once the data is under 201 KB, that is, fewer than
        // 205824 bytes. Quality goes 100, 95, 90 and so on, and the loop also stops at 0.
        while ( baos.toByteArray().length / 1024>200 && quality > 0) {  //循环判断如果压缩后图片是否大于200kb,大于继续压缩          
            baos.reset();//重置baos即让下一次的写入覆盖之前的内容  
            quality += -5;//每次都减少5  
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);//这里压缩quality%，把压缩后的数据存放到baos中  
        }  
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中  
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片  
        return bitmap;  
    }
    public static Bitmap getThumbnail(File file, int w, int h, Context context) {
        Bitmap result = null;

        try {
        	String filePath = file.getPath();
            BitmapFactory.Options opts = new BitmapFactory.Options();

            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, opts);

            opts.inJustDecodeBounds = false;
            final int beWidth = opts.outWidth  / w;
            final int beHeight = opts.outHeight / h;

            int be = 1;
            // The smaller ratio keeps the decoded image at least w×h before cropping. Example:
            // 4000×3000 to 200×200 gives ratios 20 and 15, so be is 15; w and h must be positive,
            // since they are divisors above.
            if (beWidth < beHeight) {
                be = beWidth;
            } else {
                be = beHeight;
            }
            // A ratio is 0 when the image is smaller than w or h; 1 means no subsampling.
            if (be <= 0) {
                be = 1;
            }
            opts.inSampleSize = be;

            Bitmap b1 = BitmapFactory.decodeFile(filePath, opts);

            // With OPTIONS_RECYCLE_INPUT, b1 is recycled once the exact w×h crop is made.
            result = ThumbnailUtils.extractThumbnail(b1, w, h, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } catch (OutOfMemoryError e) {
            result=null;
        }
        return result;
    }

    /**
     * Returns dir + name with no separator added, so dir must end with one to match the file
     * written; returns null if bmp is null, storage is unavailable or a step throws.
     */
    public static String saveBitmapToDir(String dir, String name, Bitmap bmp, int quality) {
        String path = null;
        if (bmp == null || !StorageUtils.isExternalStorageAvailable()) {
            return null;
        }
        path = dir + name;
        FileOutputStream out = null;
        try {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(dir, name);
            file.createNewFile();
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // a failed close counts as a failed save
                    return null;
                }
            }
        }
        return path;
    }
}
