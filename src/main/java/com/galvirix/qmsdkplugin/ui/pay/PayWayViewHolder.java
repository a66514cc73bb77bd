/*
 * Base holder tying a row view to its PayEntry. The adapter tags each view with its holder and
 * compares item.type to decide reuse, so subclasses must set item and view in their inflate
 * methods.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class PayWayViewHolder {
	final PayWayAdapter adapter;
	public View view;
	public PayEntry item;
	
	public PayWayViewHolder(PayWayAdapter realAdapter)
	{
		adapter = realAdapter;
	}
	
	public void setItem(PayEntry item)
	{
		this.item = item;
	}
	
	void bind()
	{
		
	}
	
	public Bitmap createBackground(int width, int height, String colorStr)
	{
		int color = 0xB4B4B4;
		try {
			// Parsed as plain hex with no prefix, e.g. FF8800; a prefixed, malformed or null
			// string keeps the fallback color.
			color = Integer.parseInt(colorStr, 16);
		} catch (Exception e) {
		}
		Bitmap output = Bitmap.createBitmap(width, height/* 宽高 */,
				Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		// 创建一个透明画笔
		final Paint paint0 = new Paint();
		paint0.setAlpha(0);
		canvas.drawRect(new RectF(0, 0, width, height), paint0);
		
        // 创建前景色
        final Paint paint = new Paint();
        // Forcing the alpha byte to FF makes the fill fully opaque; e.g. 0xFF8800 becomes
        // 0xFFFF8800.
        paint.setColor(color | 0xff000000);
        canvas.drawRoundRect(new RectF(0, 0, width, height), 8, 8, paint);
        
        //最终绘制
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
		
		return output;
	}
}
