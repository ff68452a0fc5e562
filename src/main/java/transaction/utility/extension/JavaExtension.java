/*
 * Packs the on-screen bounds of thirteen views into a 104-byte array, eight bytes per view, as
 * four big-endian 16-bit values: top, right-mirrored left, bottom, right-mirrored right.
 */
package transaction.utility.extension;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import java.util.List;

public class JavaExtension {
	/**
	 * listView needs at least 13 views or get throws; the x1/y1/x2/y2 values are only logged.
	 */
	public static byte[] getKeyReverseLandScapeMode(Context context , List<View> listView)
	{
		byte[] keyList = new byte[13*8];
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		for(int i=0;i<13;i++)
		{
			int[] ls = new int[2];
			listView.get(i).getLocationOnScreen(ls);
			Log.d("keypad", "location="+ls[0]+","+ls[1]);
			Log.d("keypad", "w,h="+listView.get(i).getWidth()+","+listView.get(i).getHeight());
			Log.d("keypad", "Height"+dm.heightPixels);
			Log.d("keypad", "Width"+dm.widthPixels);
			int x1 = dm.heightPixels-ls[1]-listView.get(i).getHeight();
			int y1 = ls[0];
			keyList[i*8+0] = getHighByte(ls[1]);
			keyList[i*8+1] = getLowByte(ls[1]);
			// Mirrored against display width: widthPixels 1080, left 100, width 200 gives 780,
			// stored as 0x03, 0x0C.
			keyList[i*8+2] = getHighByte(dm.widthPixels-ls[0]-listView.get(i).getWidth());
			keyList[i*8+3] = getLowByte(dm.widthPixels-ls[0]-listView.get(i).getWidth());
			Log.d("keypad", "x1:"+x1+"y1:"+y1);
			int x2 = dm.heightPixels-ls[1];
			int y2 = ls[0]+listView.get(i).getWidth();;
			keyList[i*8+4] = getHighByte(ls[1]+listView.get(i).getHeight());
			keyList[i*8+5] = getLowByte(ls[1]+listView.get(i).getHeight());
			keyList[i*8+6] = getHighByte(dm.widthPixels-ls[0]);
			keyList[i*8+7] = getLowByte(dm.widthPixels-ls[0]);
			Log.d("keypad", "x2:"+x2+"y2:"+y2);
		}
		return keyList;
	}
	
	/**
	 * Keeps bits 8–15 only, so values above 65535 lose their upper bits.
	 */
	private static byte getHighByte(int x) {
		return (byte) ((x >> 8) & 0xFF);
	}

	private static byte getLowByte(int y) {
		return (byte) (y & 0xFF);
	}
}
